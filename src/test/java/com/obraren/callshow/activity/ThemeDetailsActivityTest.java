/*
 * Opens ThemeDetailsActivity on a category list at position 1 and exercises the page shown there.
 * ShadowMediaPlayer gets fixed media info so the video can prepare under the paused looper. The
 * test then follows playback through pause and resume. It also subscribes to EventBus to collect
 * CapacityList codes while the preview is toggled, and checks the like label for single clicks and
 * a double tap.
 */
package com.obraren.callshow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obraren.callshow.R;
import com.obraren.callshow.adapter.ThemeDetailsAdapter;
import com.obraren.callshow.base.bean.ThemeData;
import com.obraren.callshow.bean.VideoActivityData;
import com.obraren.callshow.view.VideoItemView;
import com.obraren.callshow.view.VideoPlayerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;
import unnamed.CapacityList;

/**
 * The theme details pager opened from a category: the video of the page plays once prepared and
 * pauses with the screen; a tap toggles the call preview, a tap on the heart or a double tap likes.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeDetailsActivityTest {

    /**
     * Collects the getWhat() code of every CapacityList event received while this test is
     * registered.
     */
    private final List<Integer> events = new ArrayList<>();

    @Subscribe
    public void onEvent(CapacityList<?> event) {
        events.add(event.getWhat());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void playsTheCurrentThemeTogglesPreviewAndLikes() throws Exception {
        StandInServer.start();
        // Every source reports a 10000 ms duration and a 100 ms preparation delay, which the 200
        // ms idle below covers.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 100));
        Intent intent = new Intent().putExtra(ThemeDetailsActivity.EXTRA_DATA,
                new VideoActivityData("3", "分类-萌宠", "c_cute")).putExtra(ThemeDetailsActivity.EXTRA_POSITION, 1);
        ActivityController<ThemeDetailsActivity> controller =
                Robolectric.buildActivity(ThemeDetailsActivity.class, intent).setup();
        ThemeDetailsActivity activity = controller.get();
        RecyclerView pager = activity.findViewById(R.id.theme_details_pager);
        // Up to 200 rounds of a 25 ms sleep plus an idle, about 5 s, until the activity reports a
        // position; a negative one means it has not settled yet.
        for (int i = 0; i < 200 && activity.getCurrentPosition() < 0; i++) {
            Thread.sleep(25);
            idle();
        }
        assertEquals(5, pager.getAdapter().getItemCount());
        assertEquals(1, activity.getCurrentPosition());

        VideoPlayerView player = activity.findViewById(R.id.theme_details_player);
        // Moves the looper 200 ms, past the 100 ms preparation delay, so playback has started.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        ThemeData theme = ((ThemeDetailsAdapter) pager.getAdapter()).getTheme(1);
        assertTrue(player.isPlayingTheme(theme));
        VideoItemView item = (VideoItemView) pager.getLayoutManager().findViewByPosition(1);
        assertEquals("柴犬微笑", ((TextView) item.findViewById(R.id.view_video_item_title)).getText());
        assertEquals("设为来电秀", ((TextView) item.findViewById(R.id.view_video_item_set_show)).getText());
        // Playback follows the lifecycle: pause stops the theme and resume starts the same one
        // again.
        controller.pause();
        assertFalse(player.isPlayingTheme(theme));
        controller.resume();
        assertTrue(player.isPlayingTheme(theme));

        // Registered only around the preview toggles and unregistered in finally, so a failed
        // assertion cannot leave the test subscribed.
        EventBus.getDefault().register(this);
        try {
            // Calls the item's click handler with the video parent's id, the same as a single tap
            // on the video.
            item.onClick(R.id.view_video_item_video_parent);
            assertTrue(VideoItemView.isPreviewing());
            assertEquals(View.VISIBLE, item.findViewById(R.id.view_video_item_call_group).getVisibility());
            assertEquals(View.GONE, item.findViewById(R.id.view_video_item_set_show_group).getVisibility());
            item.onClick(R.id.view_video_item_video_parent);
            assertFalse(VideoItemView.isPreviewing());
            assertEquals(View.VISIBLE, item.findViewById(R.id.view_video_item_author_group).getVisibility());
            // Together the two toggles must have produced events with codes 18 and 19.
            assertTrue(events.contains(18) && events.contains(19));
        } finally {
            EventBus.getDefault().unregister(this);
        }

        TextView like = item.findViewById(R.id.view_video_item_like);
        // The count is read from the label, so the test works with whatever count the server sent;
        // the second click takes the like back.
        int count = Integer.parseInt(like.getText().toString());
        like.performClick();
        assertEquals(String.valueOf(count + 1), like.getText().toString());
        assertEquals("可以在‘设置-我喜欢的’查看喜欢的视频", ShadowToast.getTextOfLatestToast());
        like.performClick();
        assertEquals(String.valueOf(count), like.getText().toString());

        // a double tap on the video likes and never unlikes
        View video = item.findViewById(R.id.view_video_item_video_parent);
        // Two down/up pairs 100 ms apart, each 50 ms long and all at the same point, are sent from
        // one base time so they read as a double tap.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < 2; i++) {
            video.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_DOWN, 10, 10, 0));
            video.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100 + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        }
        // Starting from the unliked state, the double tap leaves the count one higher.
        assertEquals(String.valueOf(count + 1), like.getText().toString());
        controller.pause().stop().destroy();
    }
}
