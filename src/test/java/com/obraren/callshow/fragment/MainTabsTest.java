package com.obraren.callshow.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obraren.callshow.R;
import com.obraren.callshow.activity.EditCustomCallViewActivity;
import com.obraren.callshow.activity.FeedbackActivity;
import com.obraren.callshow.activity.FixToolActivity;
import com.obraren.callshow.activity.LocalVideoUploadActivity;
import com.obraren.callshow.activity.SettingActivity;
import com.obraren.callshow.activity.ThemeDetailsActivity;
import com.obraren.callshow.activity.WebPageActivity;
import com.obraren.callshow.bean.VideoActivityData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.StandInServer;
import unnamed.SubShowItemView;
import unnamed.ThemeController;
import unnamed.WidgetController;

/**
 * The tab pages of the main screen, each in a host activity as the main screen adds them.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    /**
     * Replaced by every show() call, and tests read started intents and results from it.
     */
    private FragmentActivity host;

    private <T extends Fragment> T show(T fragment) {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the transaction synchronously, so the fragment's view exists when show
        // returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /**
     * Up to 600 rounds of a 25 ms sleep plus 25 ms of looper time, about 15 s. It then asserts, so
     * a timeout fails the test instead of passing quietly.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void storeHomeShowsTabsAndThemesPagesOnAndOpensDetailsAtTheClickedItem() throws Exception {
        StandInServer server = StandInServer.start();
        StoreHomeFragment home = show(new StoreHomeFragment());
        RecyclerView grid = home.getView().findViewById(R.id.rcy_classify);
        RecyclerView row = home.getView().findViewById(R.id.recommend_list);
        // Six categories and a first page of ten recommended themes.
        await(() -> grid.getAdapter().getItemCount() == 6 && row.getAdapter().getItemCount() == 10);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // The home page asks for tab type "2", and its first themes request is the recommended
        // list of c_hot.
        assertEquals("2", server.last("/callshow-account/api/app/tab/list").json().getString("tabType"));
        JSONObject page = server.last(ThemeController.PATH).json();
        assertTrue(page.getBoolean("recommend"));
        assertEquals("c_hot", page.getString("classifyId"));

        // the row's end loads the next page
        row.fling(20000, 0);
        // The second page adds two items, taking the count from 10 to 12, and the last themes
        // request carries pageNo 2.
        await(() -> row.getAdapter().getItemCount() == 12);
        assertEquals(2, server.last(ThemeController.PATH).json().getInt("pageNo"));

        ShadowActivity shadow = shadowOf(host);
        // Scrolled and laid out first, because findViewHolderForAdapterPosition returns null for a
        // position whose view is not attached.
        row.scrollToPosition(3);
        shadowOf(Looper.getMainLooper()).idle();
        row.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent details = shadow.getNextStartedActivity();
        assertEquals(ThemeDetailsActivity.class.getName(), details.getComponent().getClassName());
        // A recommended item opens details at its own adapter position, 3, with the recommended
        // list's id and title.
        assertEquals(3, details.getIntExtra(ThemeDetailsActivity.EXTRA_POSITION, -1));
        VideoActivityData data = (VideoActivityData) details.getSerializableExtra(ThemeDetailsActivity.EXTRA_DATA);
        assertEquals("999", data.getId());
        assertEquals("推荐热门", data.getTitle());

        // a category opens its own list from the start
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        details = shadow.getNextStartedActivity();
        // A category click starts at position 0 and stores that category as the selected tab id.
        assertEquals(0, details.getIntExtra(ThemeDetailsActivity.EXTRA_POSITION, -1));
        data = (VideoActivityData) details.getSerializableExtra(ThemeDetailsActivity.EXTRA_DATA);
        assertEquals("分类-萌宠", data.getTitle());
        assertEquals("c_cute", data.getRefClassifyId());
        assertEquals("3", StoreHomeFragment.selectedTabId);
    }

    @Test
    public void storeHomeToastsWhenTheTabsCannotLoad() throws Exception {
        StandInServer.start();
        // With this address in the property the tabs cannot load, which the toast below shows.
        System.setProperty(StandInServer.PROPERTY, "http://127.0.0.1:9");
        try {
            show(new StoreHomeFragment());
            await(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("无法加载数据，请检查网络是否正常连接", ShadowToast.getTextOfLatestToast());
        } finally {
            // Runs even when the assertion fails, so start() is called again before later tests.
            StandInServer.start();
        }
    }

    @Test
    public void customSettingEditorResultOpensTheUpload() {
        StoreCustomSettingFragment custom = show(new StoreCustomSettingFragment());
        custom.getView().findViewById(R.id.custom_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The custom button starts the editor for a result with edit_type 2.
        ShadowActivity.IntentForResult editorIntent = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(EditCustomCallViewActivity.class.getName(), editorIntent.intent.getComponent().getClassName());
        assertEquals(2, editorIntent.intent.getIntExtra("edit_type", 0));

        // the editor picks a video and hands its path back
        ActivityController<EditCustomCallViewActivity> editor =
                Robolectric.buildActivity(EditCustomCallViewActivity.class, editorIntent.intent).setup();
        assertEquals("自定义来电秀", ((TextView) editor.get().findViewById(R.id.edit_custom_title)).getText());
        editor.get().findViewById(R.id.edit_custom_choose_video).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(editor.get()).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // Feeds a picked file URI back as the GET_CONTENT result, after which the editor finishes
        // with RESULT_OK and a result intent.
        shadowOf(editor.get()).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("file:///sdcard/Movies/mine.mp4")));
        assertTrue(editor.get().isFinishing());
        Intent result = shadowOf(editor.get()).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(editor.get()).getResultCode());

        shadowOf(host).receiveResult(editorIntent.intent, Activity.RESULT_OK, result);
        Intent upload = shadowOf(host).getNextStartedActivity();
        assertEquals(LocalVideoUploadActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals("/sdcard/Movies/mine.mp4", upload.getStringExtra("path"));
    }

    @Test
    public void mineShowsTheVersionAndOpensEachEntry() {
        SimpleMineFragment mine = show(new SimpleMineFragment());
        View root = mine.getView();
        assertTrue(((TextView) root.findViewById(R.id.item_mine_app_version)).getText().toString().startsWith("版本号 v"));
        // The three arrays line up by index: the entry's view id, the activity it should open and,
        // for web pages, the ending expected on EXTRA_URL; a null skips the URL check.
        int[] ids = {R.id.mine_setting, R.id.mine_user_treaty, R.id.mine_privacy_policy, R.id.mine_feedback,
                R.id.mine_fix_tool};
        Class<?>[] pages = {SettingActivity.class, WebPageActivity.class, WebPageActivity.class,
                FeedbackActivity.class, FixToolActivity.class};
        String[] urls = {null, "callshow-account/h5/user-treaty", "callshow-account/h5/privacy-policy", null, null};
        for (int i = 0; i < ids.length; i++) {
            root.findViewById(ids[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Each click's intent is consumed here, so the next round reads its own.
            Intent page = shadowOf(host).getNextStartedActivity();
            assertEquals(pages[i].getName(), page.getComponent().getClassName());
            if (urls[i] != null) {
                assertTrue(page.getStringExtra(WebPageActivity.EXTRA_URL).endsWith(urls[i]));
            }
        }
    }

    @Test
    public void shortVideoPutsTheContentPageInAndTheWidgetFollowsVisibility() throws Exception {
        SimpleKSShortVideoFragment ks = show(new SimpleKSShortVideoFragment());
        // The content page arrives as a child fragment tagged simple_ks, so it is awaited rather
        // than read at once.
        await(() -> ks.getChildFragmentManager().findFragmentByTag("simple_ks") != null);
        Fragment content = ks.getChildFragmentManager().findFragmentByTag("simple_ks");
        assertEquals(R.id.fragment_container, ((View) content.getView().getParent()).getId());
        // Counts SubShowItemView views at any depth until two are present.
        await(() -> countSubItems((ViewGroup) content.getView()) == 2);

        // The widget follows the visible hint: it shows when the page becomes visible and hides
        // again when it does not.
        ks.setUserVisibleHint(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(WidgetController.isShown());
        ks.setUserVisibleHint(false);
        assertFalse(WidgetController.isShown());

        // Left, then the app goes to the background and back: the hidden page's timer stays stopped.
        ViewGroup root = (ViewGroup) ks.getView();
        // The widget is taken to be the root's last child, and its text is what a running timer
        // would change.
        TextView widget = (TextView) root.getChildAt(root.getChildCount() - 1);
        String watched = widget.getText().toString();
        // Capping the lifecycle at STARTED and then RESUMED pauses and resumes the fragment as a
        // trip to the background does, while its hint stays false.
        host.getSupportFragmentManager().beginTransaction().setMaxLifecycle(ks, Lifecycle.State.STARTED).commitNow();
        host.getSupportFragmentManager().beginTransaction().setMaxLifecycle(ks, Lifecycle.State.RESUMED).commitNow();
        // Three seconds of looper time pass and the text is unchanged, so the hidden page did not
        // restart its timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(watched, widget.getText().toString());
    }

    /**
     * Depth-first count: a SubShowItemView is counted but not searched inside, so any nested
     * within it are not counted.
     */
    private static int countSubItems(ViewGroup group) {
        int count = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof SubShowItemView) {
                count++;
            } else if (child instanceof ViewGroup) {
                count += countSubItems((ViewGroup) child);
            }
        }
        return count;
    }

    @Test
    public void webTabLoadsTheTabPageBelowTheStatusBar() {
        StandInServer server = StandInServer.start();
        TabWebFragment web = show(new TabWebFragment());
        View root = web.getView().findViewById(R.id.layout_root);
        // Looks up the platform's status_bar_height, which must be positive for the padding check
        // to mean anything.
        int statusBar = web.getResources().getDimensionPixelSize(
                web.getResources().getIdentifier("status_bar_height", "dimen", "android"));
        assertTrue(statusBar > 0);
        // A top padding equal to it keeps the page below the status bar.
        assertEquals(statusBar, root.getPaddingTop());
        WebView webView = root.findViewById(R.id.web_view);
        assertNotNull(webView);
        // The loaded URL is the server base, a slash, then WebFragment.TAB_PAGE.
        assertEquals(server.baseUrl() + "/" + WebFragment.TAB_PAGE, shadowOf(webView).getLastLoadedUrl());
    }
}
