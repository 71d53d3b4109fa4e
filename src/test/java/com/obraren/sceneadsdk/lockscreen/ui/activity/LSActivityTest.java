/*
 * Tests build LSActivity under Robolectric after LockScreenTestSupport.startSdk and choose the
 * lock fragment through LockScreenManager prefs: the default LockScreenFragment, style 1 with the
 * news list, or style 2 with LockScreenBaiDuFragment. Prefs and params have to be set before
 * setup(), because the layout is chosen when the activity is created. Tests act through
 * broadcasts, touch events and clicks, poll background loads with LockScreenTestSupport.await, and
 * move the main looper forward to test timed views.
 */
package com.obraren.sceneadsdk.lockscreen.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.core.SceneAdParams;
import com.obraren.sceneadsdk.core.SceneAdSdk;
import com.obraren.sceneadsdk.lockscreen.ui.fragment.LockScreenBaiDuFragment;
import com.obraren.sceneadsdk.lockscreen.ui.fragment.LockScreenFragment;
import com.obraren.sceneadsdk.lockscreen.ui.fragment.LockScreenNewsFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

import standin.StandInServer;
import unnamed.LockScreenManager;
import unnamed.LockScreenTestSupport;

/**
 * Each test starts the SDK again with its own Robolectric application.
 */
@RunWith(RobolectricTestRunner.class)
public class LSActivityTest {

    /** The default page: battery from the in-page receiver, the style config saved, a swipe right unlocks. */
    @Test
    public void lockPageShowsBatteryAndUnlocksOnSwipe() throws Exception {
        Application app = LockScreenTestSupport.startSdk();
        // With the welfare entrance off, the right-hand button is GONE.
        SceneAdSdk.setShowLockWelfareEntrance(false);
        ActivityController<LSActivity> controller = Robolectric.buildActivity(LSActivity.class,
                LSActivity.createIntent(app)).setup();
        LSActivity activity = controller.get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.ls_layout_lock) instanceof LockScreenFragment);
        assertTrue(LockScreenManager.getController().isShowing());
        // While a lock page is showing, no second one may start; canStart turns true again only
        // after the page is destroyed.
        assertFalse(LSActivity.canStart());
        assertEquals(View.GONE, activity.findViewById(R.id.lock_screen_view_btn_right).getVisibility());

        // The activity's own receiver reads level 45 of scale 100 while charging, and the label
        // shows the charging text followed by "45%". Running the main looper delivers the
        // broadcast.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 45)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("充电中 45%", ((TextView) activity.findViewById(R.id.lock_screen_view_tv_battery)).getText().toString());
        // The style config fetched at start is saved, which sets getAdShowNews to 1.
        LockScreenTestSupport.await(() -> LockScreenManager.getPrefs().getAdShowNews() == 1);

        // A press at x=10, a move to 60, then a move of half the content width further right
        // before release: a right swipe longer than half the view.
        View content = activity.findViewById(R.id.lock_screen_view_content);
        int width = content.getWidth();
        long now = SystemClock.uptimeMillis();
        content.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 300, 0));
        content.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 60, 300, 0));
        content.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 60 + width / 2f, 300, 0));
        content.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 60 + width / 2f, 300, 0));
        // The swipe starts an animation on the content. It is initialised with the view's size and
        // stepped from its start to 1000 ms later so it reaches its end; running the looper then
        // lets the end handling finish the activity.
        Animation animation = content.getAnimation();
        animation.initialize(width, content.getHeight(), width, content.getHeight());
        animation.getTransformation(now, new Transformation());
        animation.getTransformation(now + 1000, new Transformation());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // Destroying the page clears the showing state, so canStart is true again.
        controller.pause().destroy();
        assertTrue(LSActivity.canStart());
    }

    /** The drink-water image of the current time range opens its page once a day. */
    @Test
    public void extraImageOpensItsPageAndIsMarkedShown() throws Exception {
        Application app = LockScreenTestSupport.startSdk();
        // Sets Robolectric's clock to real wall time so the time range picked for the extra image
        // matches today's date checks.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        LSActivity activity = Robolectric.buildActivity(LSActivity.class, LSActivity.createIntent(app)).setup().get();
        View extra = activity.findViewById(R.id.lock_screen_view_extra);
        // The click listener is attached only after the image for the current range has loaded.
        LockScreenTestSupport.await(extra::hasOnClickListeners);
        extra.performClick();
        assertTrue(activity.isFinishing());
        // The click time is stored as JSON keyed by time range; the first key is the range that
        // was just clicked.
        String range = new JSONObject(app.getSharedPreferences("scenesdkother", Context.MODE_PRIVATE)
                .getString("lock_extra_display_click_time", "{}")).keys().next();
        assertTrue(DateUtils.isToday(LockScreenManager.getPrefs().getClickTime(range)));
    }

    /** With the article switch on, the news list loads, a guide coin pays once, a pull refreshes with a tip. */
    @Test
    public void newsListLoadsPaysGuideCoinAndRefreshes() throws Exception {
        // Clears the server's record of paid guide coins, so the coin can be paid in this test.
        StandInServer.start().state.remove("lockscreen.guideCoins");
        Application app = LockScreenTestSupport.startSdk();
        // Style 1 with news on must be set before the activity is built to get the news fragment.
        LockScreenManager.getPrefs().setAdStyle(1);
        LockScreenManager.getPrefs().setAdShowNews(1);
        LSActivity activity = Robolectric.buildActivity(LSActivity.class, LSActivity.createIntent(app)).setup().get();
        LockScreenNewsFragment news = (LockScreenNewsFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.ls_layout_news);
        RecyclerView list = news.requireView().findViewById(R.id.news_home_recycle_view);
        // The first load fills nine items.
        LockScreenTestSupport.await(() -> list.getAdapter().getItemCount() == 9);
        // Without a measure and layout the list binds no view holders, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);

        // Clicking position 1 pays the guide coin, and that item then leaves the list: nine items
        // become eight.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        String coin = "/scenead_news_service/api/news/guideCoin";
        LockScreenTestSupport.await(() -> StandInServer.start().last(coin) != null && list.getAdapter().getItemCount() == 8);

        TextView tip = news.requireView().findViewById(R.id.tv_update_news);
        // A pull refresh brings the list back to nine items and shows the tip with the number of
        // new items.
        news.onRefresh(news.requireView().findViewById(R.id.news_list_refreshLayout));
        LockScreenTestSupport.await(() -> list.getAdapter().getItemCount() == 9);
        // The tip is visible after 1 s and gone 3 s later.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertTrue(tip.getText().toString().matches("为您推荐\\d+条新内容"));
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertEquals(View.GONE, tip.getVisibility());
    }

    /** Style 2: the Baidu page shows the content ad, the clock with the lunar date; back closes the ad's page first. */
    @Test
    public void baiduPageShowsTheAdAndTheLunarDate() throws Exception {
        Application app = LockScreenTestSupport.startSdk();
        // Style 2 selects the content-ad fragment.
        LockScreenManager.getPrefs().setAdStyle(2);
        LSActivity activity = Robolectric.buildActivity(LSActivity.class, LSActivity.createIntent(app)).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.ls_layout_lock) instanceof LockScreenBaiDuFragment);
        // The clock shows two-digit hours and minutes; the lines below start with the lunar-date
        // and weekday prefixes.
        assertTrue(((TextView) activity.findViewById(R.id.lock_screen_bai_du_tv_time)).getText().toString().matches("\\d\\d:\\d\\d"));
        assertTrue(((TextView) activity.findViewById(R.id.lock_screen_bai_du_tv_date_old)).getText().toString().startsWith("农历"));
        assertTrue(((TextView) activity.findViewById(R.id.lock_screen_bai_du_tv_day)).getText().toString().startsWith("星期"));

        // The ad view sits as the first child of the content layout and fills in asynchronously.
        ViewGroup ad = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.lock_screen_bai_du_layout_content)).getChildAt(0);
        LockScreenTestSupport.await(() -> ad.getChildCount() > 0);
        ad.getChildAt(0).performClick();
        // Opening the content adds its page as a second child of the ad view.
        assertEquals("the content's page opens", 2, ad.getChildCount());
        // Back returns true because it closes the content's page before the lock page.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        activity.findViewById(R.id.lock_screen_bai_du_layout_unlock).performClick();
        assertTrue(activity.isFinishing());
    }

    /** Style 2 with no Baidu lock-screen id: no ad, but the clock and the date lines still show. */
    @Test
    public void baiduPageWithoutAnAdStillShowsTheClock() throws Exception {
        Application app = LockScreenTestSupport.startSdk();
        LockScreenManager.getPrefs().setAdStyle(2);
        // setParams replaces the params with only an app id, so no lock-screen id is set and no ad
        // view is added.
        SceneAdSdk.setParams(SceneAdParams.builder().baiduAppId("baidu-app").build());
        LSActivity activity = Robolectric.buildActivity(LSActivity.class, LSActivity.createIntent(app)).setup().get();
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.lock_screen_bai_du_layout_content)).getChildCount());
        assertTrue(((TextView) activity.findViewById(R.id.lock_screen_bai_du_tv_time)).getText().toString().matches("\\d\\d:\\d\\d"));
        assertTrue(((TextView) activity.findViewById(R.id.lock_screen_bai_du_tv_date_old)).getText().toString().startsWith("农历"));
    }
}
