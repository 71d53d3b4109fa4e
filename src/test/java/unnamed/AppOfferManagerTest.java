/*
 * The tests exercise AppOfferManager through the offer wall page's JavaScript bridge. handle
 * serialises a JSON call and passes it to the appOffer interface registered on the page's WebView,
 * and the manager answers by posting Object[] events whose element 0 is the event name. The
 * observer appends every posted event to events, and count, last, await and waitUntil read that
 * list while idling the main looper. setUp deletes the SDK's root directory so that download,
 * record and APK files start from nothing. Tracked statistics are read back from the server's
 * core.events array. Package broadcasts, release of the manager with its last observer, and
 * AppStartNotifier's self-start rules are covered as well.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;

import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.Utils;
import com.obraren.sceneadsdk.core.SceneAdSdk;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.global.IConstants;
import com.obraren.sceneadsdk.offerwall.OfferwallActivity;
import com.obraren.sceneadsdk.web.SceneWebFragment;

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

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.OfferRoutes;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AppOfferManagerTest {

    /**
     * These four package names serve as offered apps. The tests install some of them, record
     * others, or leave full or partial APKs on disk, so each one gets a different state.
     */
    private static final String READER = "com.standin.offer.reader";
    private static final String WEATHER = "com.standin.offer.weather";
    private static final String NOTES = "com.standin.offer.notes";
    private static final String CLOCK = "com.standin.offer.clock";

    /**
     * Every event the manager posts, in arrival order; element 0 is the name, and the remaining
     * elements depend on the event.
     */
    private final List<Object[]> events = new ArrayList<>();
    private final Observer<Object[]> observer = events::add;
    private StandInServer server;
    private Application app;
    private AppOfferManager manager;
    /** The offer wall page, whose bridge the calls go through as the page's script makes them. */
    private ActivityController<OfferwallActivity> page;
    private WebView web;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        AdStatistics.getInstance(app).start();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Removes everything under the SDK root so that files left by an earlier test do not
        // change any app's state.
        delete(new File(IConstants.Path.ROOT_PATH));
        manager = AppOfferManager.getInstance(app);
        manager.observeForever(observer);
        // The page must be set up before handle is called, since handle looks up the bridge on
        // this WebView.
        page = Robolectric.buildActivity(OfferwallActivity.class).setup();
        web = page.get().findViewById(R.id.core_web_view);
    }

    @After
    public void tearDown() {
        // Null when a test has already destroyed the page itself.
        if (page != null) {
            page.pause().stop().destroy();
        }
        manager.removeObserver(observer);
    }

    /**
     * Calls the bridge with the JSON text, just as the page's script would. The cast throws if
     * nothing is registered under appOffer.
     */
    private void handle(JSONObject call) {
        ((SceneWebFragment.AppOfferBridge) shadowOf(web).getJavascriptInterface("appOffer")).handle(call.toString());
    }

    /** The offer list from the server, and each app's state from what is installed, recorded and on disk. */
    @Test
    public void offerListGivesEachAppItsState() throws Exception {
        // This gives four apps four setups: WEATHER installed only, NOTES installed and recorded,
        // CLOCK with a finished APK, and READER with only a 1500-byte partial file.
        install(WEATHER);
        install(NOTES);
        write(new File(IConstants.Path.APP_OFFER_RECORD_PATH, "packageName"), "[\"" + NOTES + "\"]");
        write(new File(IConstants.Path.APK_DOWNLOAD_PATH, CLOCK + ".apk"), "apk");
        write(new File(IConstants.Path.APK_DOWNLOAD_PATH, READER + ".apk.temp"), new String(new char[1500]));

        handle(new JSONObject().put("action", "appInfo"));
        Object[] info = await("app_info");
        JSONArray apps = new JSONArray((String) info[1]);
        // The same answer is also pushed to the page as an onWebPageMessage call, with the list
        // JSON quoted inside a one-element array.
        assertEquals("javascript:onWebPageMessage(\"app_info\"," + JSONObject.quote(new JSONArray().put(info[1]).toString())
                + ")", shadowOf(web).getLastEvaluatedJavascript());

        assertEquals("POST", server.last("/commerce_distributed_service/api/dist/drainageIndex").method);
        assertEquals(4, apps.length());
        // A partial file counts as download_need. Its 1500 bytes show as a totalSize of 1.46kb
        // (1500 / 1024 ≈ 1.4648, cut to two places), while size reads 0b.
        assertEquals("{\"packName\":\"" + READER + "\",\"state\":\"download_need\",\"size\":\"0b\","
                + "\"totalSize\":\"1.46kb\"}", apps.get(0).toString());
        // An app that is installed but not recorded reads installed_app_outside, while one that is
        // installed and recorded reads installed_app.
        assertEquals("installed_app_outside", apps.getJSONObject(1).getString("state"));
        assertEquals("installed_app", apps.getJSONObject(2).getString("state"));
        assertEquals("download_finish", apps.getJSONObject(3).getString("state"));
    }

    /** A list without apps or user info still answers, with no apps. */
    @Test
    public void offerListWithoutAppsOrUserInfoIsEmpty() throws Exception {
        // Replaces the list route with an empty object. The finally block registers the usual
        // offer routes again even if an assert fails.
        server.route("/commerce_distributed_service/api/dist/drainageIndex", request -> StandInServer.ok(new JSONObject()));
        try {
            handle(new JSONObject().put("action", "appInfo"));
            assertEquals("[]", await("app_info")[1]);
        } finally {
            OfferRoutes.register(server);
        }
    }

    /** integralWallDownload: every listed app not yet downloaded is fetched with progress to the end. */
    @Test
    public void downloadFetchesTheApksWithProgress() throws Exception {
        install(WEATHER);
        SceneAdSdk.integralWallDownload();
        await("app_info");
        // WEATHER is installed, so only the other three apps are fetched. The wait ends once three
        // downloads have finished and the running count is back to 0.
        waitUntil(() -> count("download_finish") == 3 && last("download_number")[1].equals(0));

        assertFalse(new File(IConstants.Path.APK_DOWNLOAD_PATH, WEATHER + ".apk").exists());
        for (String pkg : new String[]{READER, NOTES, CLOCK}) {
            assertTrue(pkg, new File(IConstants.Path.APK_DOWNLOAD_PATH, pkg + ".apk").length() > 65536);
        }
        Object[] progress = last("download_ing");
        // A progress event has six elements: index 2 is the percent as a string, and index 5 is a
        // speed such as 12.34 kb/s.
        assertEquals(6, progress.length);
        assertEquals("100.0", progress[2]);
        for (Object[] event : events) { // callbacks come the engine's minimum interval apart: finite speeds
            if ("download_ing".equals(event[0])) {
                assertTrue((String) event[5], ((String) event[5]).matches("\\d+\\.\\d\\d [km]b/s"));
            }
        }
        // Tracking and the record file may trail the finish events, so each one is polled for
        // separately.
        waitUntil(() -> trackedEvents().contains("download_finish"));
        waitUntil(() -> trackedEvents().contains("download_start"));
        waitUntil(() -> FileUtil.readFile(IConstants.Path.APP_OFFER_RECORD_PATH + "packageName").contains(CLOCK));

        // an APK the server does not have is an error; cancelling a download that is not running changes nothing
        handle(new JSONObject().put("action", "download").put("packName", "x.y")
                .put("url", server.baseUrl() + "/offer/apk/x.y.apk"));
        // A URL the server has no file for yields exactly one download_error.
        waitUntil(() -> count("download_error") == 1);
        int before = events.size();
        handle(new JSONObject().put("action", "cancel").put("packName", READER));
        // READER has already finished, so cancelling it posts nothing and download_number stays at
        // 0.
        assertEquals(before, events.size());
        assertEquals(0, last("download_number")[1]);
    }

    /** A download's package reaches the record once the lock another holder keeps on it is free. */
    @Test
    public void recordIsWrittenOnceItsLockIsFree() throws Exception {
        File record = new File(IConstants.Path.APP_OFFER_RECORD_PATH, "packageName");
        write(record, "[]");
        // The record stays locked through a file channel while the task starts. The lock is
        // released at the end of the try block, and the test passes only if READER still lands in
        // the record after that.
        try (RandomAccessFile held = new RandomAccessFile(record, "rw"); FileLock lock = held.getChannel().lock()) {
            manager.startDownloadTask(READER, -1);
            Thread.sleep(300);
        }
        waitUntil(() -> FileUtil.readFile(record.getPath()).contains(READER));
    }

    /** install starts the installer on the downloaded APK; open starts the installed app, else posts the state. */
    @Test
    public void installAndOpenStartTheInstallerOrTheApp() throws Exception {
        write(new File(IConstants.Path.APK_DOWNLOAD_PATH, CLOCK + ".apk"), "apk");
        handle(new JSONObject().put("action", "install").put("packName", CLOCK));
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());

        install(WEATHER);
        // The package manager resolves a launch intent only when the app has an activity with a
        // MAIN and LAUNCHER filter, so both are registered.
        ComponentName main = new ComponentName(WEATHER, WEATHER + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        handle(new JSONObject().put("action", "open").put("packName", WEATHER));
        assertEquals(main, shadowOf(app).getNextStartedActivity().getComponent());

        // READER is neither installed nor downloaded, and NOTES has no APK. Both calls post state
        // events instead of starting an activity: open's event comes second to last, and install's
        // comes last as download_need.
        handle(new JSONObject().put("action", "open").put("packName", READER));
        handle(new JSONObject().put("action", "install").put("packName", NOTES));
        assertEquals(READER, events.get(events.size() - 2)[1]);
        assertEquals("download_need", last("download_need")[0]);
        assertEquals(NOTES, last("download_need")[1]);
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    /** The package receiver: an offered app installed posts installed_app and tracks Install_finish; a removal posts the state. */
    @Test
    public void packageReceiverFollowsInstallsAndRemovals() throws Exception {
        // The list is requested first so that the manager knows which packages are offered.
        // other.app is not among them and posts nothing.
        handle(new JSONObject().put("action", "appInfo"));
        await("app_info");

        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + READER)));
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:other.app")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, count("installed_app"));
        assertEquals(READER, last("installed_app")[1]);
        JSONObject installed = awaitTracked("Install_finish");
        assertEquals("5101", installed.getString("task_prd_id"));
        assertEquals("13", installed.getString("source_activity"));
        // The install event carries these fixed properties and no market_start, which the click
        // event in another test does have.
        assertFalse(installed.has("market_start"));

        // With an APK still on disk, removing the app sets its state back to download_finish.
        write(new File(IConstants.Path.APK_DOWNLOAD_PATH, NOTES + ".apk"), "apk");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + NOTES)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NOTES, last("download_finish")[1]);
    }

    /** Statistics of the page, the settings page, and the event stream released with its last observer. */
    @Test
    public void reportSettingsAndReleaseOnTheLastObserver() throws Exception {
        handle(new JSONObject().put("action", "appInfo"));
        await("app_info");
        // A report call tracks its param as the event name. The click carries its own task_prd_id
        // and market_start 0.
        handle(new JSONObject().put("action", "report").put("packName", WEATHER)
                .put("param", "app_click"));
        JSONObject click = awaitTracked("app_click");
        assertEquals("5102", click.getString("task_prd_id"));
        assertEquals(0, click.getInt("market_start"));
        assertTrue(click.has("duomi_is_first_day"));

        handle(new JSONObject().put("action", "settings"));
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());

        // the open page still observes; closing it releases the stream
        manager.removeObserver(observer);
        assertEquals(manager, AppOfferManager.getInstance(app));
        page.pause().stop().destroy();
        page = null;
        assertNotSame(manager, AppOfferManager.getInstance(app));
        // The released manager no longer posts anything for package broadcasts.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + READER)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, count("installed_app"));
        // A fresh manager gets the observer again so that tearDown has something to remove it
        // from.
        manager = AppOfferManager.getInstance(app);
        manager.observeForever(observer);
    }

    /** AppStartNotifier: the app that ranks higher in the lock-screen priorities starts itself. */
    @Test
    public void appStartNotifierLetsTheHigherPriorityStart() throws Exception {
        LockScreenTestSupport.startSdk();
        String own = app.getPackageName();
        // The priorities are loaded after startSdk returns, so the test waits until its own
        // package has one.
        waitUntil(() -> LockScreenUtils.getPriority(app, own) != null);
        int[] starts = {0};
        AppStartNotifier notifier = new AppStartNotifier(new NotifierListener() {
            @Override
            public void onSelfStart() {
                starts[0]++;
            }

            @Override
            public Context getContext() {
                return app;
            }
        });
        // start broadcasts a self-start notice naming its own package but does not start itself
        // yet.
        notifier.start();
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent notice = sent.get(sent.size() - 1);
        assertEquals("com.fafa.action_notice_self_start", notice.getAction());
        assertEquals(own, notice.getStringExtra("extra_start_pkgname"));
        assertEquals(0, starts[0]);

        // A self-start notice naming that other package triggers exactly one start.
        app.sendBroadcast(new Intent("com.fafa.action_notice_self_start")
                .putExtra("extra_start_pkgname", "com.obraren.cleaner"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, starts[0]);
        // Of these two low-priority-finish notices, one names another package and one names its
        // own; together they add exactly one more start.
        app.sendBroadcast(new Intent("com.fafa.action_notice_low_priority_finish")
                .putExtra("extra_low_priority_pkgname", "com.obraren.weather"));
        app.sendBroadcast(new Intent("com.fafa.action_notice_low_priority_finish")
                .putExtra("extra_low_priority_pkgname", own));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, starts[0]);

        // After stop, a further notice starts nothing.
        notifier.stop();
        app.sendBroadcast(new Intent("com.fafa.action_notice_low_priority_finish")
                .putExtra("extra_low_priority_pkgname", own));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, starts[0]);
    }

    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private List<String> trackedEvents() {
        List<String> names = new ArrayList<>();
        JSONArray all = (JSONArray) server.state.get("core.events");
        // The array is locked while it is read so that concurrent appends cannot interleave with
        // the loop.
        synchronized (all) {
            for (int i = 0; i < all.length(); i++) {
                names.add(all.optJSONObject(i).optString("event"));
            }
        }
        return names;
    }

    /** The properties of the last tracked event of that name that reached the server. */
    private JSONObject awaitTracked(String name) throws InterruptedException {
        waitUntil(() -> trackedEvents().contains(name));
        JSONArray all = (JSONArray) server.state.get("core.events");
        synchronized (all) {
            // The loop has no lower bound because waitUntil has already seen the name, so the
            // backward scan finds it before running past index 0.
            for (int i = all.length() - 1; ; i--) {
                if (name.equals(all.optJSONObject(i).optString("event"))) {
                    return all.optJSONObject(i).optJSONObject("properties");
                }
            }
        }
    }

    private int count(String name) {
        int n = 0;
        for (Object[] event : events) {
            n += name.equals(event[0]) ? 1 : 0;
        }
        return n;
    }

    /**
     * When nothing matches, it returns {name, null} so callers can read index 1 without a null
     * check; count tells a real match from this placeholder.
     */
    private Object[] last(String name) {
        for (int i = events.size() - 1; i >= 0; i--) {
            if (name.equals(events.get(i)[0])) {
                return events.get(i);
            }
        }
        return new Object[]{name, null};
    }

    private Object[] await(String name) throws InterruptedException {
        waitUntil(() -> count(name) > 0);
        return last(name);
    }

    /**
     * Waits up to 15 seconds. It idles before each check, so a condition that already holds
     * returns without any sleep.
     */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    private static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes("UTF-8"));
    }

    /**
     * Depth first, because File.delete fails on a directory that is not empty. A missing path has
     * no children, and deleting it just returns false.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
