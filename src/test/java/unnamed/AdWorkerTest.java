/*
 * The tests drive AdWorker end to end on a live activity whose FrameLayout serves as the banner
 * container. Each test builds a worker, calls load, and waits until the Events listener records
 * its first callback. It then checks which loader won, calls show, and advances the main looper so
 * timers and close actions run. The NO_FILL set on the StandInServer lets a test mark positions as
 * unfilled, which pushes the worker on to the next loader for that slot. Assertions compare the
 * ordered list of callback names, so the order of load, show, clicks and looper idling matters.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import com.obraren.sceneadsdk.core.AdWorkerParams;
import com.obraren.sceneadsdk.core.SceneAdParams;
import com.obraren.sceneadsdk.core.SceneAdSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import standin.AdPageActivity;
import standin.AdRoutes;
import standin.SdkAds;
import standin.StandInServer;

/**
 * Ad slots loaded and shown through AdWorker against the stand-in server (position configs) and
 * the ad SDK stand-ins: every platform loader, the fall-through, the ECPM pick, the init check
 * and destroy.
 */
@RunWith(RobolectricTestRunner.class)
public class AdWorkerTest {

    private StandInServer server;
    private Activity activity;
    private FrameLayout container;

    /** The caller's events, in order. */
    private static class Events extends AdListenerAdapter {
        final List<String> list = new ArrayList<>();

        @Override
        public void onAdLoaded() {
            list.add("loaded");
        }

        @Override
        public void onAdFailed(String msg) {
            // The message is kept after the prefix so a test can match the code it expects, as the
            // no-fill case does with 5004.
            list.add("failed:" + msg);
        }

        @Override
        public void onAdShowed() {
            list.add("showed");
        }

        @Override
        public void onAdClosed() {
            list.add("closed");
        }

        @Override
        public void onRewardFinish() {
            list.add("reward");
        }

        @Override
        public void onVideoFinish() {
            list.add("video");
        }
    }

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        // noFill casts this entry to a Set and adds to it, so the entry must exist before any test
        // runs. An empty set means every position fills until a test says otherwise.
        server.state.put(AdRoutes.NO_FILL, ConcurrentHashMap.newKeySet());
        initSdk();
        // setup() drives the activity through create, start and resume, so the container belongs
        // to a resumed activity before ads render into it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        // Runs whatever the content change posted to the main looper, so a test starts with an
        // empty queue.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The SDK and the source registry keep their state in statics, which outlive a test. */
    private static void initSdk() throws Exception {
        // Both statics are cleared so that state from an earlier test is dropped before init runs
        // again with this test's app ids.
        setStatic(SceneAdSdk.class, "sIsInit", false);
        setStatic(SourceManager.class, "instance", null);
        SceneAdSdk.init(RuntimeEnvironment.getApplication(), SceneAdParams.builder()
                .gdtAppId("gdt-app").csjAppId("csj-app").baiduAppId("baidu-app").build());
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        // setAccessible is needed because the fields are not public. Passing null as the target to
        // set works only for static fields.
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Additions accumulate within a test, so a later load skips every position named so far; the
     * fall-through tests rely on this to walk down a slot's chain.
     */
    @SuppressWarnings("unchecked")
    private void noFill(String... positionIds) {
        ((java.util.Set<String>) server.state.get(AdRoutes.NO_FILL)).addAll(Arrays.asList(positionIds));
    }

    /**
     * Polls for up to 10 seconds, idling the main looper between checks so callbacks posted to it
     * get to run. The final assert fails with "timed out" if the condition still does not hold.
     */
    private static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Loads the slot with the container as banner container and waits for the result. */
    private AdWorker load(String sceneAdId, Events events) {
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(container);
        AdWorker worker = new AdWorker(activity, sceneAdId, params, events);
        worker.load();
        // Returns at the first recorded event, whether it is loaded or failed, so callers check
        // the list themselves.
        await(() -> !events.list.isEmpty());
        return worker;
    }

    /**
     * Clicks the view tagged CLOSE inside the most recently shown dialog, then idles so the closed
     * callback is delivered. If no dialog has been shown, getLatestDialog gives null and this
     * throws.
     */
    private static void closeLatestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.getWindow().getDecorView().findViewWithTag(SdkAds.CLOSE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Identifies the winning loader by its class's simple name, which the tests compare with the
     * loader names they expect.
     */
    private String loader(AdWorker worker) {
        return worker.getSucceedLoader().getClass().getSimpleName();
    }

    @Test
    public void gdtSplashShowsInContainerAndCloses() {
        Events events = new Events();
        AdWorker worker = load("20", events);
        assertEquals("GdtSplashLoader", loader(worker));
        worker.show();
        assertEquals(SdkAds.AD_MARK, container.getChildAt(0).getContentDescription());
        // Advancing five seconds lets the splash run out on its own, with no click. This delivers
        // video and closed and removes its view from the container.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(Arrays.asList("loaded", "showed", "video", "closed"), events.list);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void fallsThroughToBaiduSplashThenGdtBanner() {
        // With the first splash position unfilled, the next loader in the chain wins.
        noFill("gdt-splash-20");
        Events events = new Events();
        AdWorker worker = load("20", events);
        assertEquals("BaiduSplashLoader", loader(worker));
        worker.show();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(Arrays.asList("loaded", "showed", "closed"), events.list);

        // This adds a second unfilled position in the same test, so the worker moves on again,
        // this time to the banner loader.
        noFill("bd-splash-20");
        events = new Events();
        worker = load("20", events);
        assertEquals("GdtBannerLoader", loader(worker));
        worker.show();
        shadowOf(Looper.getMainLooper()).idle();
        // The banner has no timer here; it closes only when its close view is clicked.
        container.findViewWithTag(SdkAds.CLOSE).performClick();
        assertEquals(Arrays.asList("loaded", "showed", "closed"), events.list);
    }

    @Test
    public void gdtRewardVideoPlaysOnItsPage() {
        Events events = new Events();
        AdWorker worker = load("585", events);
        assertEquals("GdtRewardVideoLoader", loader(worker));
        worker.show();
        // The reward video shows on its own activity. Robolectric records the intent but does not
        // launch it, so the test builds that page itself from the started intent.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<AdPageActivity> controller = Robolectric.buildActivity(AdPageActivity.class, page).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        // Finishing and then destroying the page is what delivers closed after video and reward.
        controller.get().finish();
        controller.pause().stop().destroy();
        assertEquals(Arrays.asList("loaded", "showed", "video", "reward", "closed"), events.list);
    }

    @Test
    public void fullScreenVideosOfGdtThenBaidu() {
        Events events = new Events();
        AdWorker worker = load("586", events);
        assertEquals("GdtInterstitialLoader", loader(worker));
        worker.show();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        // The full-screen video is still up after fifteen seconds; closed comes only from clicking
        // the dialog's close view.
        closeLatestDialog();
        assertEquals(Arrays.asList("loaded", "showed", "video", "reward", "closed"), events.list);

        noFill("gdt-fullvideo-586");
        events = new Events();
        worker = load("586", events);
        assertEquals("BaiduRewardVideoLoader", loader(worker));
        worker.show();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        closeLatestDialog();
        // Unlike the first loader, this one reports no video event.
        assertEquals(Arrays.asList("loaded", "showed", "reward", "closed"), events.list);
    }

    @Test
    public void nativeAdsRenderIntoTheContainer() {
        // Each row holds the slot id, the winning loader's simple name, and the expected event
        // list in the format List.toString() prints.
        for (String[] slot : new String[][]{{"282", "GdtNativeLoader", "[loaded, showed]"},
                {"560", "BaiduNativeViewLoader", "[loaded, showed, closed]"}, {"312", "BaiduNativeBannerLoader", "[loaded, showed]"}}) {
            // Cleared each round because the checks read child 0 and the container's own
            // description.
            container.removeAllViews();
            Events events = new Events();
            AdWorker worker = load(slot[0], events);
            assertEquals(slot[1], loader(worker));
            // The first image URL must point at the server's base URL, showing the native data
            // came from its response.
            assertTrue(worker.getNativeAd().getImageUrlList().get(0).startsWith(server.baseUrl()));
            worker.show();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(SdkAds.AD_MARK, container.getContentDescription());
            container.getChildAt(0).performClick();
            Dialog landingPage = ShadowDialog.getLatestDialog();
            // A click may open a landing-page dialog. It is dismissed when present so the next row
            // starts without it; only the second row expects closed afterwards.
            if (landingPage != null && landingPage.isShowing()) {
                landingPage.dismiss();
            }
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(slot[0], slot[2], events.list.toString());
        }
    }

    @Test
    public void interactionAdsShowAsPopupsAndClose() {
        // Both slots show their ad as a dialog, and dismissing that dialog, rather than clicking a
        // close view, yields closed.
        for (String[] slot : new String[][]{{"313", "BaiduNativeInteractionLoader"}, {"561", "CsjInteractionLoader"}}) {
            Events events = new Events();
            AdWorker worker = load(slot[0], events);
            assertEquals(slot[1], loader(worker));
            worker.show();
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.dismiss();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(slot[0], Arrays.asList("loaded", "showed", "closed"), events.list);
        }
    }

    @Test
    public void loadersThatOnlyFailPassToTheNextOrFailTheSlot() {
        // Before any position is unfilled, each of these slots must be won by the expected loader.
        for (String[] slot : new String[][]{{"583", "GdtNativeLoader"}, {"584", "BaiduNativeViewLoader"}, {"585", "GdtRewardVideoLoader"}}) {
            Events events = new Events();
            assertEquals(slot[0], slot[1], loader(load(slot[0], events)));
        }
        // With this position unfilled, slot 583 ends with exactly one event, whose message starts
        // with 5004.
        noFill("gdt-native-583");
        Events events = new Events();
        load("583", events);
        assertEquals(1, events.list.size());
        assertTrue(events.list.get(0), events.list.get(0).startsWith("failed:5004"));
        // Slot 584 likewise records exactly one event once its position has no fill.
        noFill("bd-feed-584");
        events = new Events();
        load("584", events);
        assertEquals(1, events.list.size());
    }

    @Test
    public void ecpmChainPicksTheHigherPrice() {
        Events events = new Events();
        AdWorker worker = load("562", events);
        assertEquals("GdtNativeLoader", loader(worker));
        // The winning loader reports an ECPM of 80.0, and the caller sees a single loaded event
        // however many sources were compared.
        assertEquals(80.0, worker.getAdInfo().getEcpm(), 0);
        assertEquals(Arrays.asList("loaded"), events.list);
    }

    @Test
    public void preloadedAdIsTakenFromTheCacheUntilShown() {
        // Preloading fills AdLoaderCache for slot 742. The test waits until the entry exists
        // before counting config requests.
        AdPreloader.getInstance().preload(activity, "742", true);
        await(() -> AdLoaderCache.getInstance().get("742") != null);
        long configRequests = configRequests();
        Events events = new Events();
        AdWorker worker = load("742", events);
        // Taking the ad from the cache makes no new position-config request.
        assertEquals(configRequests, configRequests());
        assertEquals("GdtRewardVideoLoader", loader(worker));
        worker.show();
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // After show, the cached entry is no longer used, so this load fetches the config again
        // and the count rises by exactly one.
        load("742", new Events());
        assertEquals(configRequests + 1, configRequests());
    }

    private long configRequests() {
        // Counts only requests whose path ends with the position-config endpoint; all other
        // traffic is ignored.
        return server.requests().stream().filter(r -> r.path.endsWith("/api/ad/positionConfig")).count();
    }

    @Test
    public void loadBeforeInitFails() throws Exception {
        // Clearing the flag after setUp's init makes load fail at once. No await is needed because
        // the failure is already recorded when load returns.
        setStatic(SceneAdSdk.class, "sIsInit", false);
        Events events = new Events();
        new AdWorker(activity, "20", new AdWorkerParams(), events).load();
        assertEquals(Arrays.asList("failed:pleases init sdk first"), events.list);
    }

    @Test
    public void destroyStopsLaterCallbacks() {
        Events early = new Events();
        AdWorker destroyedBeforeConfig = new AdWorker(activity, "282", new AdWorkerParams(), early);
        destroyedBeforeConfig.load();
        // This worker is destroyed right after load, before its config arrives, so no later
        // callback may reach early.
        destroyedBeforeConfig.destroy();

        Events events = new Events();
        AdWorker worker = load("20", events);
        worker.show();
        // Destroying after show drops the splash's timed video and closed events. The second show
        // below then adds nothing.
        worker.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        worker.show();
        assertEquals(Arrays.asList("loaded", "showed"), events.list);
        assertTrue(early.list.isEmpty());
    }
}
