/*
 * Tests drive the static SceneAdSdk facade under Robolectric and check its effects from three
 * places: events collected from SdkEventBus, intents, receivers and windows held by Robolectric
 * shadows, and requests recorded by the server from StandInServer.start(). setUp must run before
 * each test. It puts the SDK's private static flags and references back to their unset values by
 * reflection, removes the activity tracker the application's own startup registered, and
 * subscribes this instance to SdkEventBus. From then on, onEvent stores every CapacityList event
 * in events, where count filters them by class and what code. Work that finishes off the main
 * thread is polled with await, which also runs pending main-looper tasks.
 */
package com.obraren.sceneadsdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.WinningDialog.GeneralWinningDialog;
import com.obraren.sceneadsdk.WinningDialog.data.GeneralWinningDialogBean;
import com.obraren.sceneadsdk.coin.data.CoinBean;
import com.obraren.sceneadsdk.coin.data.UserInfoBean;
import com.obraren.sceneadsdk.encode.EncodeUtils;
import com.obraren.sceneadsdk.offerwall.OfferwallActivity;
import com.obraren.sceneadsdk.videoad_floating_window.VideoAdFloatController;
import com.obraren.sceneadsdk.web.SceneWebActivity;
import com.obraren.sceneadsdk.wheel.WheelActivity;
import com.obraren.sceneadsdk.zjtxSignInDialog.ZjtxSignInDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;
import unnamed.AdSourceKeyStore;
import unnamed.CapacityList;
import unnamed.Checker;
import unnamed.CoinEvent;
import unnamed.CoinListener;
import unnamed.EmptyExpressView;
import unnamed.ExpressView;
import unnamed.GameSdkHandler;
import unnamed.IntegerOption;
import unnamed.LaunchPageGuard;
import unnamed.SceneAdFacadeEvents;
import unnamed.SdkEventBus;
import unnamed.SourceManager;
import unnamed.StringOption;
import unnamed.WebPageMessageEvent;

/**
 * JUnit 4 creates a new instance of this class for each test method, so events starts empty in
 * every test, while the SDK statics have to be reset by hand.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneAdSdkTest {

    /**
     * Filled only by onEvent, in the order the events arrive.
     */
    private final List<Object> events = new ArrayList<>();
    private Application app;
    /**
     * Records the requests the SDK sends; tests query it with last(path) or requests().
     */
    private StandInServer server;

    /**
     * Receives each CapacityList posted on SdkEventBus while this instance is registered; count
     * then casts them back to read getWhat.
     */
    @Subscribe
    public void onEvent(CapacityList<?> event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        // the SDK's statics outlive one test's application, whose onCreate already pre-inits it
        for (String name : new String[]{"sIsInit", "sIsOnlyPreInit", "sIsRegisterInstallReceiver",
                "sIsRegisterRewardAppInstallReceiver"}) {
            // Clearing the init flags makes the next preInit or init take its full first-time path
            // instead of returning early.
            field(name).set(null, false);
        }
        // Clears the cached application, params, top activity, facade list, channel cache and
        // process name, so a channel cached in one test cannot reach another test's init.
        for (String name : new String[]{"sApplication", "params", "topActivityWf", "sceneAdFacadList",
                "sActivityChannelCache", "sCurrentProcessName"}) {
            field(name).set(null, null);
        }
        server = StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        // The lifecycle-callback list is a private field of Application, so it is reached by
        // reflection and filtered by the tracker's simple class name. This leaves only the tracker
        // added by the init under test reporting activity changes, which the foreground and
        // background counts depend on.
        Field callbacks = Application.class.getDeclaredField("mActivityLifecycleCallbacks");
        callbacks.setAccessible(true);
        ((List<?>) callbacks.get(app)).removeIf(c -> c.getClass().getSimpleName().equals("TopActivityTracker"));
        // Registered only after the reset, so events from the reset state are not collected.
        SdkEventBus.register(this);
    }

    @After
    public void tearDown() {
        // Stops this instance from collecting events once its test ends; the next test registers
        // its own instance.
        SdkEventBus.unregister(this);
    }

    /**
     * Looks up a field declared on SceneAdSdk itself, even a private one, and makes it writable. A
     * renamed field throws NoSuchFieldException and fails setUp.
     */
    private static Field field(String name) throws NoSuchFieldException {
        Field field = SceneAdSdk.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /**
     * Product id "2001" is what the header test expects, and gdtAppId becomes the single key
     * listed for the "GDT" source.
     */
    private static SceneAdParams params() {
        return SceneAdParams.builder().prdid("2001").channel("test").gdtAppId("gdt-app").build();
    }

    /**
     * The condition is checked before each sleep, so a condition that is already true returns at
     * once. Otherwise it makes up to 100 rounds of 50 ms, about 5 s, running main-looper tasks in
     * each round, and the final assert fails the test on timeout.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Counts collected events that are instances of type and carry the given what code; for
     * example, count(IntegerOption.class, 2) after the stop below is 1.
     */
    private long count(Class<?> type, int what) {
        return events.stream().filter(e -> type.isInstance(e) && ((CapacityList<?>) e).getWhat() == what).count();
    }

    /** Init after two preInits; one foreground and one background event per change. */
    @Test
    public void initTracksActivitiesAndPostsForegroundOnce() throws Exception {
        // Calling preInit twice must not amount to init; hasSdkInit stays false until init itself
        // runs.
        SceneAdSdk.preInit(app, params());
        SceneAdSdk.preInit(app, params());
        assertFalse(SceneAdSdk.hasSdkInit());
        SceneAdSdk.init(app, params());
        assertTrue(SceneAdSdk.hasSdkInit());
        assertEqualsList(SceneAdSdk.getParams().getKeysByAdSource("GDT"), "gdt-app");
        // Init sends a statistics upload in the background; waiting for it keeps that request from
        // spilling into later steps.
        await(() -> server.last("/scenead_core_service/api/statistics/upload") != null);

        // setup() takes the activity through create, start and resume, so the tracker records it
        // as top and posts exactly one what-1 event.
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        assertSame(page.get(), SceneAdSdk.getTopActivity());
        assertEquals(1, count(IntegerOption.class, 1));
        // Going to the background through pause and stop posts a single what-2 event.
        page.pause().stop();
        assertEquals(1, count(IntegerOption.class, 2));
    }

    /**
     * Requires exactly one element, so a duplicated key also fails.
     */
    private static void assertEqualsList(List<String> list, String value) {
        assertEquals(1, list.size());
        assertEquals(value, list.get(0));
    }

    /** Identity, the channel cached before init, and the signed request header. */
    @Test
    public void identityChannelAndSignedHeader() throws Exception {
        // Set before init, so the value can only come from the channel cache that init reads.
        SceneAdSdk.updateActivityChannel("spring");
        SceneAdSdk.init(app, params());
        assertEquals("spring", SceneAdSdk.getActivityChannel());

        SceneAdSdk.updateUserIdentify("u1");
        // Repeating the same identity posts no second StringOption with what 1.
        SceneAdSdk.updateUserIdentify("u1");
        assertEquals(1, count(StringOption.class, 1));
        assertTrue(SceneAdSdk.isLogin());

        // The device id passed here replaces the one the SDK would work out, and it appears as is
        // in the header.
        SceneAdSdk.deviceId("dev-9");
        JSONObject header = new JSONObject(SceneAdSdk.createRequestHeaderStr(app));
        assertEquals("dev-9", header.getString("deviceId"));
        assertEquals("2001", header.getString("prdid"));
        // JSONObject.remove returns the removed value. Signing the header without that field must
        // give the same value, so the signature covers every other header field.
        String signature = (String) header.remove("signature");
        assertEquals(EncodeUtils.generateSignature(header), signature);
    }

    /** Each page opens with the extras passed and shows them. */
    @Test
    public void pagesOpenWithTheirExtras() throws Exception {
        SceneAdSdk.init(app, params());
        GeneralWinningDialogBean bean = new GeneralWinningDialogBean();
        bean.setReward(88);
        SceneAdSdk.showGeneralWinningDialog(bean);
        // getNextStartedActivity takes the intent off Robolectric's queue, so each later call sees
        // only the pages started after it.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(GeneralWinningDialog.class.getName(), intent.getComponent().getClassName());
        Activity dialog = Robolectric.buildActivity(GeneralWinningDialog.class, intent).setup().get();
        assertTrue(((TextView) dialog.findViewById(R.id.core_dialog_content)).getText().toString().contains("reward: 88"));

        // The config field holds JSON as a string; the dialog gets it unparsed as the
        // "configString" extra, here {"day":3}.
        SceneAdSdk.showSignInDialog("{\"type\":1,\"config\":\"{\\\"day\\\":3}\"}");
        intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ZjtxSignInDialog.class.getName(), intent.getComponent().getClassName());
        assertEquals("{\"day\":3}", intent.getStringExtra("configString"));

        SceneAdSdk.openWheel("task");
        intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WheelActivity.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildActivity(WheelActivity.class, intent).setup();
        // The boolean argument ends up as the "extra_enable_btn_back" fragment argument.
        assertFalse(SceneAdSdk.generateWheelFragment("task", false).getArguments().getBoolean("extra_enable_btn_back"));

        SceneAdSdk.openOfferWall();
        intent = shadowOf(app).getNextStartedActivity();
        assertEquals(OfferwallActivity.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildActivity(OfferwallActivity.class, intent).setup();

        // openLogoutPage needs a live activity to start the page from.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SceneAdSdk.openLogoutPage(host);
        intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SceneWebActivity.class.getName(), intent.getComponent().getClassName());
        // The agreement address is built on the server's base URL.
        assertTrue(intent.getStringExtra("htmlUrl").startsWith(server.baseUrl() + "/scenead-frontend/logout/agreement"));
        Robolectric.buildActivity(SceneWebActivity.class, intent).setup();

        SceneAdSdk.showJddFirstDialog();
        assertNotNull(shadowOf(app).getNextStartedActivity());
        // The first dialog opens only once; the second call starts nothing, so the queue is empty.
        SceneAdSdk.showJddFirstDialog();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** The coin facade routes coin events until it is unregistered. */
    @Test
    public void coinFacadeRoutesEventsUntilUnregistered() throws Exception {
        SceneAdSdk.init(app, params());
        List<String> calls = new ArrayList<>();
        SceneAdFacadeEvents facade = SceneAdSdk.registerFacade(app, new CoinListener() {
            public void onCoinResult(CoinBean coinBean) { calls.add("coin" + coinBean.getCoin()); }
            public void onUserInfo(UserInfoBean userInfoBean) { calls.add("user"); }
            public void onCoinChanged() { calls.add("changed"); }
            public void onTaskStarted() { calls.add("started"); }
            public void onTaskCompleted() { calls.add("completed"); }
            public void onTaskFailed() { calls.add("failed"); }
        });
        // One reported event runs a whole task flow. The listener sees "started" first and the
        // coin result last, and waiting for "completed" lets the flow finish.
        facade.reportEvent(1, 1, "read");
        await(() -> calls.contains("completed"));
        assertEquals("started", calls.get(0));
        assertTrue(calls.get(calls.size() - 1).startsWith("coin"));

        SceneAdSdk.unRegisterFacade(facade);
        calls.clear();
        // Posted on the default EventBus, the bus the facade listened to. Running the main looper
        // afterwards lets any main-thread delivery happen before the empty check.
        EventBus.getDefault().post(new CoinEvent(CoinEvent.TASK_FAILED));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(calls.isEmpty());
    }

    /** A closed account is told at start and can be restored. */
    @Test
    public void closedAccountIsNoticedAndRestored() throws Exception {
        SceneAdSdk.preInit(app, params());
        Activity start = Robolectric.buildActivity(Activity.class).setup().get();
        // Clears the server's recorded logouts before this device is logged out again.
        server.state.remove("core.logouts");
        String device = SceneAdSdk.getDeviceId(app);
        // The logout is posted straight to the server, so the SDK learns of it only through
        // checkUserLogout.
        postJson("/scenead_core_service/api/user/logout", new JSONObject().put("deviceId", device));

        SceneAdSdk.checkUserLogout(start);
        // The flag turns true once the background check has found the closed account.
        await(SceneAdSdk::checkUserLogoutOffline);
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        // Pressing the notice's positive button starts the restore, after which the flag goes back
        // to false.
        notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> !SceneAdSdk.checkUserLogoutOffline());
    }

    /**
     * Writing to the output stream with doOutput set makes HttpURLConnection send a POST.
     * getResponseCode sends the request and waits for the reply, which must be 200.
     */
    private void postJson(String path, JSONObject body) throws Exception {
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + path).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(body.toString().getBytes("UTF-8"));
        assertEquals(200, connection.getResponseCode());
    }

    /** Lock-screen switch, page statistics, web-page messages, status and side-SDK hooks. */
    @Test
    public void switchesStatisticsAndHooks() throws Exception {
        SceneAdSdk.init(app, params());
        SceneAdSdk.setNeedLockerScreen(true);
        assertTrue(SceneAdSdk.needLockerScreen());
        SceneAdSdk.pageShowStatistic("wheel");
        // The page statistic is sent in the background, and its body carries both the "page_show"
        // event and the page name.
        await(() -> server.requests().stream().anyMatch(r -> r.body.contains("page_show") && r.body.contains("wheel")));
        // Posts exactly one WebPageMessageEvent with what code 0.
        SceneAdSdk.notifyWebPageMessage("coin", "10");
        assertEquals(1, count(WebPageMessageEvent.class, 0));
        assertTrue(new JSONObject(SceneAdSdk.getSDKStatusJson(app)).getBoolean("init"));
        // An empty id leaves that side SDK uninitialised.
        SceneAdSdk.initKuaiShouCallbackSdk("", 1L);
        assertFalse(SceneAdSdk.hasInitKuaiShouCallbackSdk());
        // A null second argument still counts as initialised.
        SceneAdSdk.initCsjUroiSdk("csj", null);
        assertTrue(SceneAdSdk.hasCsjUroiSdkInit());
    }

    /** The reward-app receiver is registered once and unregistered; installs reach the reward helper. */
    @Test
    public void installReceiversFollowRegistration() {
        SceneAdSdk.init(app, params());
        SceneAdSdk.registerRewardAppInstallReceiver();
        // A second registration adds no second receiver, so exactly one matches PACKAGE_ADDED.
        SceneAdSdk.registerRewardAppInstallReceiver();
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game"));
        // getReceiversForIntent lists only registered receivers whose filters match this intent.
        assertEquals(1, shadowOf(app).getReceiversForIntent(added).size());
        SceneAdSdk.unregisterRewardAppInstallReceiver();
        assertEquals(0, shadowOf(app).getReceiversForIntent(added).size());
    }

    /** "baidu" gives the Baidu content view; other platforms the empty view the lock page skips. */
    @Test
    public void expressViewByPlatform() {
        SceneAdSdk.init(app, params());
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        ExpressView baidu = SceneAdSdk.createExpressView("baidu");
        assertNotNull(baidu.createView(page, ExpressView.Params.Builder.create(1022, "bd").build()));
        // Creating the view stores a 16-character "outer_id" in the "xmsdk_outer_id" preferences.
        assertEquals(16, app.getSharedPreferences("xmsdk_outer_id", 0).getString("outer_id", "").length());
        // Any platform key other than "baidu" gives an EmptyExpressView.
        assertTrue(SceneAdSdk.createExpressView("other") instanceof EmptyExpressView);
    }

    /** Sources set up from keys learnt while running stay when found plugin sources rebuild the list. */
    @Test
    public void dynamicSourcesStayAfterPluginRebuild() throws Exception {
        // Drops the SourceManager singleton so getInstance builds a new one from this test's
        // params.
        Field instance = SourceManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        SceneAdSdk.init(app, params());
        // Keys stored at runtime; initDynamicSources builds a "baidu" source from them.
        AdSourceKeyStore.getInstance().putSourceKeys("baidu", java.util.Collections.singletonList("baidu-app"));
        SourceManager.getInstance().initDynamicSources();
        assertNotNull(SourceManager.getInstance().getSource("baidu"));
        // An empty plugin list rebuilds the source list; the dynamic source and the params' "GDT"
        // source are both still there afterwards.
        SourceManager.getInstance().onPluginSourcesFound(new ArrayList<>());
        assertNotNull(SourceManager.getInstance().getSource("baidu"));
        assertNotNull(SourceManager.getInstance().getSource("GDT"));
    }

    /**
     * Given to the SDK as a Class, so it is a public static class with a no-argument constructor.
     * It runs the task at once and always allows it.
     */
    public static class RunChecker implements Checker<Runnable> {
        @Override
        public boolean check(Runnable runnable) {
            runnable.run();
            return true;
        }
    }

    /** The video tip shows the configured text and goes after the configured time; launch guard; game warning. */
    @Test
    public void videoTipLaunchGuardAndGameWarning() throws Exception {
        SceneAdSdk.init(app, SceneAdParams.builder().prdid("2001").launchPageChecker(RunChecker.class).build());
        Activity top = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowWindowManagerImpl windows = Shadow.extract(top.getWindowManager());
        // With null, the tip shows its default message.
        VideoAdFloatController.getIns(app).showTip(null);
        await(() -> windows.getViews().stream().anyMatch(v -> v.findViewById(R.id.tv_message) != null));
        android.view.View tip = windows.getViews().stream().filter(v -> v.findViewById(R.id.tv_message) != null)
                .findFirst().get();
        assertEquals("奖励发放中，请看完视频", ((TextView) tip.findViewById(R.id.tv_message)).getText().toString());
        // Five seconds of main-looper time carry the tip past its display time, and it is removed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(windows.getViews().contains(tip));
        // No timer is left queued after the tip goes.
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());

        List<String> ran = new ArrayList<>();
        // The guard runs the task through RunChecker exactly once and returns true.
        assertTrue(LaunchPageGuard.checkLaunchPage(() -> ran.add("run")));
        assertEquals(1, ran.size());
        // With an empty string the warning still appears, as a toast that mentions "android 5.0".
        GameSdkHandler.warnUnsupportedOs(app, "");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("android 5.0"));
    }
}
