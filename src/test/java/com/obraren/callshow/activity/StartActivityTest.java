package com.obraren.callshow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.obraren.callshow.R;
import com.obraren.callshow.base.CallShowApplication;
import com.obraren.sceneadsdk.lockscreen.ui.fragment.LockScreenBaiDuFragment;
import com.talsalin.something.XmossSdk;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import standin.StandInServer;
import unnamed.AppEvent;
import unnamed.AppStateHolder;
import unnamed.NetUrlHelper;
import unnamed.SdkEventBus;

/**
 * The launcher screen driven as the system starts it, against the stand-in server: the normal
 * start into MainActivity, the start-up sync, the review channel's privacy dialog, the
 * splash-ad-only start, the user-group-A animation, the push channel and the early device trigger.
 */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /**
     * This is the device-registration path, and a request here under this test's device id shows
     * that the start reached registration.
     */
    private static final String DEVICE_INFO = "/callshow-account/api/user/setDeviceInfo";

    /**
     * Handle returned by StandInServer.start in setUp; sent() scans its request log.
     */
    private StandInServer server;
    private Application app;
    /**
     * Random for each test and written as ANDROID_ID, so the server sees a new device every time
     * and sent() can filter on it.
     */
    private String deviceId;
    /**
     * Holds every StartActivity built by launch() so tearDown can end it; a test may remove one to
     * end its lifecycle itself.
     */
    private final List<ActivityController<StartActivity>> launched = new ArrayList<>();

    @Before
    public void setUp() {
        server = StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        // a device the server has not seen yet, in user group B, with the phone permission granted
        deviceId = "test-" + UUID.randomUUID();
        // The app's requests carry this value as phead.deviceId, which is how sent() matches them.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, deviceId);
        // commit() writes synchronously, so the group is stored before any activity reads it.
        prefs().edit().putString("user_type", "B").commit();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Both flags are process-wide and some tests change them, so each test resets them to ads
        // on and not shielded.
        AppStateHolder.setAdClosed(false);
        CallShowApplication.getCallShowApplication().setIsAdvertShield(false);
    }

    @After
    public void tearDown() {
        for (ActivityController<StartActivity> controller : launched) {
            // Pause, stop and destroy in order, so each activity finishes its lifecycle before the
            // next test.
            controller.pause().stop().destroy();
        }
    }

    /**
     * Opens the same file name and mode the app uses, so the test seeds and reads the app's own
     * preferences.
     */
    private SharedPreferences prefs() {
        return app.getSharedPreferences("callshow", Context.MODE_PRIVATE);
    }

    /**
     * Counts looper time, not wall time. Each pass sleeps 20 ms for background threads and then
     * advances the main looper by 100 ms, so maxMillis 15000 gives at most 150 passes, about 3 s
     * of real sleep. It returns quietly on timeout, so callers assert afterwards.
     */
    private static void waitFor(BooleanSupplier done, long maxMillis) throws InterruptedException {
        for (long t = 0; t < maxMillis && !done.getAsBoolean(); t += 100) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
    }

    /** The last request this test's device sent to path, or null. */
    private StandInServer.Request sent(String path) {
        // found keeps being overwritten, so the latest match wins; requests without a phead object
        // or from another device are skipped.
        StandInServer.Request found = null;
        for (StandInServer.Request request : server.requests()) {
            JSONObject head = request.json().optJSONObject("phead");
            if (request.path.equals(path) && head != null && deviceId.equals(head.optString("deviceId"))) {
                found = request;
            }
        }
        return found;
    }

    private ActivityController<StartActivity> launch(Intent intent) {
        // setup() runs create, start, resume and visible, so the activity is already on screen
        // when it is returned.
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class, intent).setup();
        launched.add(controller);
        return controller;
    }

    private Intent startedMain() {
        // Consumes the next started intent from the application's queue, so each call moves on; an
        // intent for anything other than MainActivity yields null and is dropped.
        Intent next = shadowOf(app).getNextStartedActivity();
        return next != null && MainActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
    }

    @Test
    public void normalLaunchEndsInMainActivityWithTabs() throws Exception {
        StartActivity activity = launch(new Intent(app, StartActivity.class)).get();
        // The one-element array lets the lambda keep the intent it found, and the wait ends as
        // soon as a MainActivity intent appears.
        Intent[] main = new Intent[1];
        waitFor(() -> (main[0] = startedMain()) != null, 15000);

        assertNotNull("MainActivity started", main[0]);
        // A normal start hands over to the main screen and finishes itself.
        assertTrue(activity.isFinishing());
        // The flag defaults to true when it is absent, so false proves it was written.
        assertFalse(prefs().getBoolean("isFirstLoad", true));
        assertNotNull(sent(DEVICE_INFO));
        assertTrue(CallShowApplication.getCallShowApplication().isAgreePolicy);
        // the app's version and the Baidu lock-screen id reach the SDKs
        assertEquals("1.0.0", sent(DEVICE_INFO).json().getJSONObject("phead").getString("version"));
        assertEquals(1, NetUrlHelper.buildRequestHeader(app).getInt("appVersionCode"));
        assertNotNull(LockScreenBaiDuFragment.createBaiduExpressAd());
        // The main screen is built from the captured intent to see that it shows its five tabs.
        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main[0]).setup().get();
        assertEquals(5, ((android.view.ViewGroup) mainActivity.findViewById(R.id.main_tab_bar)).getChildCount());
    }

    @Test
    public void startUpSyncWritesPreferencesAndIsNewOnlyOnce() throws Exception {
        launch(new Intent(app, StartActivity.class));
        // Waits for all three keys, because a check on one alone could pass before the others are
        // stored.
        waitFor(() -> prefs().contains("key_ad_show_1159") && prefs().contains("new_user")
                && prefs().contains("ringSetAdSwitch"), 15000);

        // A device the server has not seen counts as a new user.
        assertTrue(prefs().getBoolean("new_user", false));
        assertTrue(AppStateHolder.isDialogShown());
        assertTrue(prefs().getBoolean("ringSetAdSwitch", false));
        assertFalse(prefs().getBoolean("ringSearchAdSwitch", true));
        // user group B's values of the remote config
        assertFalse(prefs().getBoolean("dialogOldUserCallShowRecommendUserType", true));
        assertTrue(prefs().getBoolean("setUserWallpaper", false));
        assertFalse(prefs().getBoolean("keyFirstSetCallShowAd", true));
        assertEquals("60", prefs().getString("key_keep_live_service_time", ""));
        assertTrue(prefs().getBoolean("key_ad_show_1158", false));
        assertFalse(prefs().getBoolean("key_ad_show_1159", true));
        JSONObject confList = sent("/callshow-account/api/sys/confList").json();
        // The config request asks for seven keys in one call.
        assertEquals(7, confList.getJSONArray("keyList").length());
        // The award request carries type 0, and the tab list asks for tabType "2", the same type
        // the home fragment sends.
        assertEquals(0, sent("/callshow-account/openapi/business/back_award").json().getInt("type"));
        assertEquals("2", sent("/callshow-account/api/app/tab/list").json().getString("tabType"));

        // the same device again: an old user now
        prefs().edit().remove("new_user").putBoolean("EarnCashTipsViewRookieToRookie", true).commit();
        // Removing new_user lets the wait below see the second start's write, and the rookie flag
        // is seeded true so its reset shows.
        launch(new Intent(app, StartActivity.class));
        waitFor(() -> prefs().contains("new_user"), 15000);
        assertFalse(prefs().getBoolean("new_user", true));
        // The start of an old user turns the rookie tip flag off.
        assertFalse(prefs().getBoolean("EarnCashTipsViewRookieToRookie", true));
    }

    @Test
    public void reviewChannelAsksForConsentAndKeepsAskingUntilAgreed() throws Exception {
        // a new process: the outside-scene SDK counts activities from the application's start
        ReflectionHelpers.setStaticField(XmossSdk.class, "sIsActivityCallbackRegistered", false);
        ReflectionHelpers.setStaticField(XmossSdk.class, "sIsForeground", false);
        ReflectionHelpers.setStaticField(XmossSdk.class, "mForegroundActivityCount", 0);
        // onCreate runs only after the reset, so the SDK starts from zero activities and not in
        // the foreground.
        app.onCreate();
        // the device first registered from an app store that reviews the app (hides the store)
        JSONObject head = new JSONObject().put("deviceId", deviceId).put("channel", 10002);
        // Sent straight to the server before the launch, so the device is already registered under
        // channel 10002 when StartActivity asks.
        new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + DEVICE_INFO)
                .post(RequestBody.create(MediaType.parse("application/json"),
                        new JSONObject().put("phead", head).toString())).build()).execute().close();

        StartActivity activity = launch(new Intent(app, StartActivity.class)).get();
        // Polls until any dialog has been shown; the latest one is then taken as the privacy
        // dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null, 15000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("privacy dialog", dialog);
        // Consent has not been given while the dialog is up.
        assertFalse(CallShowApplication.getCallShowApplication().isAgreePolicy);

        // Disagreeing only shows a toast: the dialog stays open and MainActivity is not started.
        dialog.findViewById(R.id.btn_privacy_disagree).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请您同意授权，否则将无法使用"));
        assertTrue(dialog.isShowing());
        assertNull(startedMain());

        // Agreeing closes the dialog, stores agree_policy and lets the start go on to
        // MainActivity.
        dialog.findViewById(R.id.btn_privacy_agree).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(prefs().getBoolean("agree_policy", false));
        Intent[] main = new Intent[1];
        waitFor(() -> (main[0] = startedMain()) != null, 15000);
        assertNotNull("MainActivity started", main[0]);
        // The start for this channel passes the store-check-hide extra on to the main screen.
        assertTrue(main[0].getBooleanExtra(MainActivity.EXTRA_STORE_CHECK_HIDE, false));
        assertTrue(activity.isFinishing());

        // the main screen in front is the app in the foreground, leaving it the background
        ActivityController<MainActivity> mainScreen = Robolectric.buildActivity(MainActivity.class, main[0]).setup();
        // Ends StartActivity here and takes it out of launched, so only the main screen stays
        // started.
        launched.remove(0).pause().stop().destroy();
        assertFalse(XmossSdk.isBackground());
        // Stopping the only started activity brings the SDK's count to zero, which it reports as
        // being in the background.
        mainScreen.pause().stop();
        assertTrue(XmossSdk.isBackground());
        mainScreen.destroy();
    }

    @Test
    public void splashAdOnlyStartFinishesWithoutMainActivity() throws Exception {
        // The boolean type extra selects the start that shows only the splash ad.
        Intent intent = new Intent(app, StartActivity.class).putExtra("type", true);
        StartActivity withAd = launch(intent).get();
        // It finishes by itself, without starting MainActivity and without registering the device.
        waitFor(withAd::isFinishing, 15000);
        assertTrue("finished after the ad", withAd.isFinishing());
        assertNull(startedMain());
        assertNull(sent(DEVICE_INFO));

        // With ads closed there is no ad to wait for, so this start gets only 5 s.
        AppStateHolder.setAdClosed(true);
        StartActivity adsOff = launch(intent).get();
        waitFor(adsOff::isFinishing, 5000);
        assertTrue("finished with ads off", adsOff.isFinishing());
        assertNull(startedMain());
    }

    @Test
    public void userGroupAPlaysTheStartAnimationAndTracksTheSkipLabel() throws Exception {
        prefs().edit().putString("user_type", "A").commit();
        AppStateHolder.setAdClosed(true);
        // The server appends tracked events to this shared array, and the length taken now lets
        // trackedSince ignore events from earlier tests.
        JSONArray events = (JSONArray) server.state.get("core.events");
        int before;
        synchronized (events) { // the server appends from its own threads
            before = events.length();
        }
        StartActivity activity = launch(new Intent(app, StartActivity.class)).get();
        TextView loading = activity.findViewById(R.id.tv_start_loading);
        // The loading label shows its start text once the group-A animation is running.
        waitFor(() -> loading.getText().toString().startsWith("加载配置中"), 5000);

        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.iv_start_slogan).getVisibility());
        View skip = activity.findViewById(R.id.tv_start_animation_skip);
        assertEquals(View.VISIBLE, skip.getVisibility());
        // The skip click should send a tracked event whose element is the skip label, matched
        // against the raw JSON under the same lock.
        skip.performClick();
        BooleanSupplier tracked = () -> {
            synchronized (events) {
                return events.toString().contains("\"element\":\"跳过\"");
            }
        };
        waitFor(tracked, 5000);
        assertTrue(tracked.getAsBoolean());
        // no splash ad was started: the splash statistic's ad time is 0
        JSONObject[] splash = new JSONObject[1];
        // Searches from before onward, so an older splash_ad event cannot satisfy the wait.
        waitFor(() -> (splash[0] = trackedSince(events, before, "splash_ad")) != null, 5000);
        assertNotNull("splash_ad tracked", splash[0]);
        assertEquals(0, splash[0].getJSONObject("properties").getLong("duration"));
    }

    /** The first event of that name that the server received at index from or later, or null. */
    private static JSONObject trackedSince(JSONArray events, int from, String name) {
        // Holds the lock for the whole scan, because server threads may append while it runs.
        synchronized (events) {
            for (int i = from; i < events.length(); i++) {
                if (name.equals(events.optJSONObject(i).optString("event"))) {
                    return events.optJSONObject(i);
                }
            }
        }
        return null;
    }

    @Test
    public void consentReportsPushStateAndCreatesTheNotificationChannel() throws Exception {
        launch(new Intent(app, StartActivity.class));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Polls the notification service until channel "1000" exists.
        waitFor(() -> manager.getNotificationChannel("1000") != null, 15000);

        NotificationChannel channel = manager.getNotificationChannel("1000");
        assertNotNull(channel);
        // The channel has the app's notification name and high importance, and push registration
        // is recorded in preferences.
        assertEquals("顺心来电秀通知", channel.getName().toString());
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.getImportance());
        assertTrue(prefs().getBoolean("push_registered", false));
    }

    @Test
    public void deviceReadyEventRegistersTheDeviceWithoutTheDelay() throws Exception {
        launch(new Intent(app, StartActivity.class));
        // The ready event is posted directly, and registration should follow it at once rather
        // than after the activity's own delay.
        SdkEventBus.getDefault().post(new AppEvent(AppEvent.CODE_DEVICE_READY));
        // Uses only real sleeps and never idles the main looper, so work posted with a delay there
        // cannot run; at most 50 × 20 ms, about 1 s.
        for (int i = 0; i < 50 && sent(DEVICE_INFO) == null; i++) {
            Thread.sleep(20);
        }
        assertNotNull("registered before the 1 s delay ran", sent(DEVICE_INFO));
    }
}
