/*
 * Tests XmossSdk.init against the server from StandInServer.start(): the config request and its
 * cached result, a closed channel, and the retry after a failure. initSdk waits in three stages: a
 * new request on the server, a fixed stretch of main-looper runs for the reply, then the
 * "lastInitStatus" preference. The retry test swaps RxJava's computation scheduler for a
 * TestScheduler and points the SDK's base-URL property at an unreachable address, then restores
 * both in finally.
 */
package com.talsalin.something;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.SharedPreferences;
import android.os.Looper;

import com.talsalin.something.ui.receiver.XmossAppReceiver;
import com.talsalin.something.ui.receiver.XmossReceiver;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class XmossSdkTest {

    /** Waits for the OkHttp thread and the main-thread delivery of the config answer. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of 50 ms, about 10 s.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Inits the SDK against the stand-in server and waits until the config has arrived. */
    public static StandInServer initSdk(Application app, String channel) throws InterruptedException {
        StandInServer server = StandInServer.start();
        // Requests from earlier tests may already be recorded, so only a rise above this count
        // counts as the init request.
        int before = server.requests().size();
        XmossSdk.init(app, channel, "15213", true);
        await(() -> server.requests().size() > before);
        // the answer is parsed and handled on the main thread
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A closed channel gets no wait for the preference; that test checks the stored flag is
        // still false.
        if (!"closed".equals(channel)) {
            await(() -> app.getSharedPreferences("xmoss_sp", 0).contains("lastInitStatus"));
        }
        return server;
    }

    @Test
    public void initRequestsConfigCachesItAndRegistersTheReceivers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInServer server = initSdk(app, "demo-channel");

        // The channel and product id passed to init are sent in the request's "phead" object.
        JSONObject body = server.last("/callshow-account/api/osa/listV2").json();
        assertEquals("demo-channel", body.getJSONObject("phead").getString("channel"));
        assertEquals("15213", body.getJSONObject("phead").getString("prdid"));
        assertTrue(XmossSdk.isInitialized());
        // The config gives seven items, and item 11 is also in the unlimited list.
        assertEquals(7, XmossSdk.getAdParams().getXmossItems().size());
        assertTrue(XmossSdk.getAdParams().getUnlimitedXmossItem().contains(11));
        SharedPreferences sp = app.getSharedPreferences("xmoss_sp", 0);
        assertTrue(sp.getBoolean("lastInitStatus", false));
        assertTrue(sp.getLong("lastRequestConfigTime", 0) > 0);
        assertNotNull(sp.getString("outsideConfig", null));
        boolean outsideReceiver = false;
        boolean appReceiver = false;
        // Both receiver types must be among the receivers the application has registered.
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            BroadcastReceiver receiver = wrapper.getBroadcastReceiver();
            outsideReceiver |= receiver instanceof XmossReceiver;
            appReceiver |= receiver instanceof XmossAppReceiver;
        }
        assertTrue(outsideReceiver && appReceiver);

        // within 12 hours a second init uses the cached config and makes no request
        int requests = server.requests().size();
        XmossSdk.init(app, "demo-channel", "15213", true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(requests, server.requests().size());
        assertTrue(XmossSdk.isInitialized());
    }

    @Test
    public void aClosedChannelLeavesTheSdkOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        initSdk(app, "closed");
        assertFalse(XmossSdk.isInitialized());
        assertFalse(app.getSharedPreferences("xmoss_sp", 0).getBoolean("lastInitStatus", false));
    }

    @Test
    public void aFailedRequestIsRetriedAfterFifteenMinutes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInServer server = StandInServer.start();
        TestScheduler clock = new TestScheduler();
        // The retry delay runs only when this scheduler is advanced by hand.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            // Nothing listens on port 1, so the first config request fails.
            System.setProperty(StandInServer.PROPERTY, "http://127.0.0.1:1");
            int requests = server.requests().size();
            XmossSdk.init(app, "demo-channel", "15213", true);
            for (int i = 0; i < 10; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertFalse(XmossSdk.isInitialized());
            // Points back at the server before the retry comes due.
            System.setProperty(StandInServer.PROPERTY, server.baseUrl());
            // At 14 minutes the retry has not run, so the request count is unchanged.
            clock.advanceTimeBy(14, TimeUnit.MINUTES);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(requests, server.requests().size());
            // The fifteenth minute triggers the retry, which now succeeds.
            clock.advanceTimeBy(1, TimeUnit.MINUTES);
            await(() -> app.getSharedPreferences("xmoss_sp", 0).getBoolean("lastInitStatus", false));
            assertTrue(XmossSdk.isInitialized());
        } finally {
            // Restored even on failure, so later tests reach the server and use RxJava's real
            // schedulers.
            System.setProperty(StandInServer.PROPERTY, server.baseUrl());
            RxJavaPlugins.reset();
        }
    }
}
