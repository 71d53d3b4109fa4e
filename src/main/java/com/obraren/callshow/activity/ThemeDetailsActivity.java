/*
 * Shows one theme list as full-screen vertical pages that snap one at a time, with a single
 * VideoPlayerView playing the settled page. Themes come from a ThemeController keyed by the data
 * id. An existing controller is reused and its themes are shown at once; otherwise this screen
 * creates, loads and later releases its own. Stopping near the end of the list loads more, and
 * each load refreshes the adapter.
 */
package com.obraren.callshow.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.obraren.callshow.R;
import com.obraren.callshow.adapter.ThemeDetailsAdapter;
import com.obraren.callshow.base.base.BaseActivity;
import com.obraren.callshow.base.bean.ThemeData;
import com.obraren.callshow.bean.ThemeListData;
import com.obraren.callshow.bean.VideoActivityData;
import com.obraren.callshow.view.VideoItemView;
import com.obraren.callshow.view.VideoPlayerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.CapacityList;
import unnamed.HttpResult;
import unnamed.ThemeController;

/**
 * 主题详情: pages through the themes of one list (the recommended list or a category), playing the
 * current page's video, starting at the given index.
 */
public class ThemeDetailsActivity extends BaseActivity implements ThemeDetailsAdapter.Host {

    public static final String EXTRA_DATA = "video_activity_data";
    public static final String EXTRA_POSITION = "position";
    /** Share event codes posted by VideoItemView: 24 on the details screen, 25 in the feed. */
    private static final int SHARE = 24;
    private static final int SHARE_IN_FEED = 25;

    private RecyclerView pager;
    private LinearLayoutManager layoutManager;
    private VideoPlayerView playerView;
    private ThemeDetailsAdapter adapter;
    private ThemeController controller;
    private String key;
    /**
     * True when this screen created the controller. Only then does it load the first page itself
     * and release the controller on destroy.
     */
    private boolean ownController;
    private int startPosition;
    /**
     * Index of the page being played, or -1 until the first select. showThemes uses the -1 to tell
     * that it still has to jump to the start position.
     */
    private int current = -1;

    public static void start(Fragment fragment, VideoActivityData data, int position) {
        Intent intent = new Intent(fragment.requireContext(), ThemeDetailsActivity.class);
        intent.putExtra(EXTRA_DATA, data);
        intent.putExtra(EXTRA_POSITION, position);
        fragment.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_theme_details;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        VideoActivityData data = (VideoActivityData) getIntent().getSerializableExtra(EXTRA_DATA);
        startPosition = getIntent().getIntExtra(EXTRA_POSITION, 0);
        playerView = findViewById(R.id.theme_details_player);
        pager = findViewById(R.id.theme_details_pager);
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        pager.setLayoutManager(layoutManager);
        // Snaps each fling to one whole page, so once scrolling stops one page is completely
        // visible.
        new PagerSnapHelper().attachToRecyclerView(pager);
        adapter = new ThemeDetailsAdapter(playerView, this);
        pager.setAdapter(adapter);
        pager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int position = layoutManager.findFirstCompletelyVisibleItemPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        select(position);
                    }
                    // With 10 themes, stopping on index 8 or 9 asks for more. NO_POSITION is -1,
                    // so with fewer than two themes this check also passes and loadMore runs.
                    if (position >= adapter.getItemCount() - 2) {
                        controller.loadMore();
                    }
                }
            }
        });

        key = data.getId();
        // Reuses the controller that another screen already holds for this key, together with the
        // themes it has loaded.
        controller = ThemeController.get(key);
        if (controller == null) {
            ownController = true;
            controller = ThemeController.create(key);
            controller.setClassifyId(data.getRefClassifyId());
        }
        // Each load result calls onThemesLoaded, which ignores the result and rereads the
        // controller's list instead.
        controller.bind(this, this::onThemesLoaded);
        if (ownController) {
            controller.load();
        } else {
            showThemes();
        }
        EventBus.getDefault().register(this);
    }

    private void onThemesLoaded(HttpResult<ThemeListData> result) {
        showThemes();
    }

    private void showThemes() {
        adapter.setThemes(controller.getThemes(false));
        // Runs only before the first page is played, so the jump to startPosition happens once
        // even though later loads call this again. A start index beyond the loaded themes waits
        // for a later load.
        if (current < 0 && startPosition < adapter.getItemCount()) {
            layoutManager.scrollToPosition(startPosition);
            // Posted so that the scroll is laid out before select looks up the page's view.
            pager.post(() -> select(startPosition));
        }
    }

    /** Plays the theme of this page. */
    private void select(int position) {
        ThemeData theme = adapter.getTheme(position);
        // Selecting the same page again, as happens after each scroll stop, does not restart the
        // video. An index outside the list does nothing.
        if (position == current || theme == null) {
            return;
        }
        current = position;
        playerView.setThemeAt(theme, position);
        playerView.play();
        // The page view may be null if it has not been laid out yet; in that case only the player
        // is updated.
        VideoItemView item = (VideoItemView) layoutManager.findViewByPosition(position);
        if (item != null) {
            item.setPlayerView(playerView);
        }
    }

    public int getCurrentPosition() {
        return current;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShare(CapacityList<?> event) {
        if ((event.getWhat() == SHARE || event.getWhat() == SHARE_IN_FEED) && event.getData() instanceof ThemeData) {
            ThemeData theme = (ThemeData) event.getData();
            if (TextUtils.isEmpty(theme.getShareUrl())) {
                return;
            }
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, theme.getTitle() + " " + theme.getShareUrl());
            startActivity(Intent.createChooser(send, "分享"));
        }
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (current >= 0) {
            playerView.play();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        playerView.pause();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        playerView.release();
        // A reused controller belongs to the screen that created it, so it is left for that screen
        // to release.
        if (ownController) {
            ThemeController.release(key);
        }
        super.onDestroy();
    }
}
