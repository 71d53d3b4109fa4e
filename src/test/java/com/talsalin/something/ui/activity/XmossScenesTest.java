package com.talsalin.something.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.obraren.sceneadsdk.core.SceneAdParams;
import com.obraren.sceneadsdk.core.SceneAdSdk;
import com.talsalin.something.R;
import com.talsalin.something.XmossSdk;
import com.talsalin.something.XmossSdkTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.AdRoutes;
import standin.StandInServer;
import unnamed.AdWorker;
import unnamed.SourceManager;

/**
 * Each scene opened the way the SDK opens it: a system broadcast reaches XmossReceiver /
 * XmossAppReceiver, XmossOutsManager picks the scene from the config, and the started screen shows
 * its texts. Screens are closed again so the app counts as in the background for the next trigger.
 */
@RunWith(RobolectricTestRunner.class)
public class XmossScenesTest {

    private Application app;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void initSdk() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the SDK's foreground count is static: screens another test left open on an earlier
        // application must not make this one count as in the foreground
        ReflectionHelpers.setStaticField(XmossSdk.class, "sIsForeground", false);
        ReflectionHelpers.setStaticField(XmossSdk.class, "mForegroundActivityCount", 0);
        XmossSdkTest.initSdk(app, "demo-channel");
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    private Intent broadcast(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void close(Activity activity) {
        ActivityController<?> controller = opened.remove(opened.size() - 1);
        assertEquals(activity, controller.get());
        controller.pause().stop().destroy();
    }

    @Test
    public void unpluggingOpensTheBatteryDialogAndItsFixFlow() {
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 30)
                .putExtra(BatteryManager.EXTRA_SCALE, 100);
        assertEquals(null, broadcast(battery));
        Intent started = broadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        assertEquals(0.3f, started.getFloatExtra("battery_percent", 0), 0.001f);

        XmossBatteryDialogActivity dialog = open(XmossBatteryDialogActivity.class, started);
        assertEquals("电量消耗过快", text(dialog, R.id.tv_title));
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.cl_dialog).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.cl_content).getVisibility());
        close(dialog);

        // the fix flow the dialog hands over to, with its extras
        Intent fix = new Intent(app, XmossLockScreenBatteryActivity.class).putExtra("battery_percent", 0.3f)
                .putExtra("batteryShowFixing", true);
        XmossLockScreenBatteryActivity fixing = open(XmossLockScreenBatteryActivity.class, fix);
        assertEquals("正在修复电量消耗…", text(fixing, R.id.tv_tips));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, fixing.findViewById(R.id.cl_battery_step_3).getVisibility());
        assertEquals("90分", text(fixing, R.id.tv_point));
    }

    @Test
    public void theFixScreenLeavesNoAdWorkerOfAnEarlierStageRunning() throws Exception {
        // the fixing ad (312) answers only once step 3 has taken over and its own ad (313) has failed
        StandInServer server = StandInServer.start();
        server.state.put(AdRoutes.NO_FILL, Collections.singleton("bd-interaction-313"));
        Map<String, StandInServer.Route> routes = ReflectionHelpers.getField(server, "routes");
        StandInServer.Route ads = routes.get("/standin/ad/*");
        CountDownLatch step3 = new CountDownLatch(1);
        routes.put("/standin/ad/baidu", request -> {
            if ("bd-native-312".equals(request.query.get("id"))) {
                step3.await(10, TimeUnit.SECONDS);
            }
            return ads.handle(request);
        });
        ReflectionHelpers.setStaticField(SceneAdSdk.class, "sIsInit", false);
        ReflectionHelpers.setStaticField(SourceManager.class, "instance", null);
        SceneAdSdk.init(app, SceneAdParams.builder().gdtAppId("gdt-app").csjAppId("csj-app").baiduAppId("baidu-app").build());
        try {
            Intent fix = new Intent(app, XmossLockScreenBatteryActivity.class).putExtra("batteryShowFixing", true);
            XmossLockScreenBatteryActivity fixing = open(XmossLockScreenBatteryActivity.class, fix);
            assertEquals(View.VISIBLE, fixing.findViewById(R.id.cl_battery_step_3).getVisibility());
            XmossSdkTest.await(() -> ReflectionHelpers.getField(fixing, "mAdWorker") == null);
            step3.countDown();
            for (int i = 0; i < 20; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }

            // closed mid-fix (frames held): the cancelled animation's next stage must not leave a
            // worker loading
            ShadowChoreographer.setPaused(true);
            XmossLockScreenBatteryActivity closed = open(XmossLockScreenBatteryActivity.class, fix);
            close(closed);
            AdWorker left = ReflectionHelpers.getField(closed, "mAdWorker");
            assertTrue(left == null || left.isDestroyed());
        } finally {
            ShadowChoreographer.setPaused(false);
            step3.countDown();
            routes.remove("/standin/ad/baidu");
            server.state.remove(AdRoutes.NO_FILL);
            ReflectionHelpers.setStaticField(SceneAdSdk.class, "sIsInit", false);
        }
    }

    @Test
    public void unlockingOpensTheMemoryDialog() {
        Intent started = broadcast(new Intent(Intent.ACTION_USER_PRESENT));
        XmossMemoryDialogActivity dialog = open(XmossMemoryDialogActivity.class, started);
        assertTrue(text(dialog, R.id.tv_title).matches("手机占用内存\\d+%"));
    }

    @Test
    public void wifiAndMobileNetworkOpenTheirScenes() {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        Intent started = broadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, wifi));
        XmossWifiAccelerateActivity accelerate = open(XmossWifiAccelerateActivity.class, started);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        XmossWifiAccelerateResultActivity result = open(XmossWifiAccelerateResultActivity.class,
                shadowOf(accelerate).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("100分", text(result, R.id.tv_score_result));
        assertTrue(text(result, R.id.tv_bottom_clean_tips).matches("有\\d+\\.\\d+MB手机垃圾待清理"));
        result.findViewById(R.id.tv_bottom_clean).performClick();
        assertEquals(XmossJunkCleanActivity.class.getName(),
                shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        close(result);
        close(accelerate);

        NetworkInfo lost = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
        started = broadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, lost));
        XmossMobileTrafficActivity traffic = open(XmossMobileTrafficActivity.class, started);
        assertEquals(View.VISIBLE, traffic.findViewById(R.id.traffic_normal_view).getVisibility());
        traffic.findViewById(R.id.tv_traffic_optimize).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, traffic.findViewById(R.id.traffic_ongoing_view).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(View.VISIBLE, traffic.findViewById(R.id.traffic_finished_view).getVisibility());
        traffic.findViewById(R.id.tv_traffic_done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(traffic.isFinishing());
    }

    @Test
    public void removingAnAppOpensTheUninstallPopup() {
        Intent started = broadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.gone")));
        XmossSysActivity popup = open(XmossSysActivity.class, started);
        assertEquals("卸载完成", text(popup, R.id.tv_title));
        popup.findViewById(R.id.tv_confirm).performClick();
        assertEquals(XmossJunkCleanActivity.class.getName(),
                shadowOf(popup).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void demoButtonsOpenTheScenesAndTheBatteryResult() {
        XmossDemoActivity demo = open(XmossDemoActivity.class, new Intent(app, XmossDemoActivity.class));
        assertEquals(View.GONE, demo.findViewById(R.id.tv_no_initialized_tips).getVisibility());
        demo.findViewById(R.id.btn_battery_new).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        XmossSysActivity popup = open(XmossSysActivity.class, shadowOf(app).getNextStartedActivity());
        assertEquals("电池优化", text(popup, R.id.tv_title));
        popup.findViewById(R.id.tv_confirm).performClick();
        XmossBatteryResultActivity result = open(XmossBatteryResultActivity.class,
                shadowOf(popup).getNextStartedActivity());
        assertTrue(text(result, R.id.tv_complete_tips).matches("已优化完成，手机续航延长\\d+分钟"));

        demo.findViewById(R.id.btn_cleaner).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(XmossMemoryDialogActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
