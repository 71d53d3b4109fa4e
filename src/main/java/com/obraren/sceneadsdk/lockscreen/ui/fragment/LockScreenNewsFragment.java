/*
 * Shows a paged news feed on the lock screen in a RecyclerView inside a SmartRefreshLayout, mixing
 * news, ad and guide-coin items. initData registers on EventBus, shows the page loading view and
 * requests page 1. newsCallback then either replaces the list for page 1, with an optional
 * recommendation tip after a pull-to-refresh, or appends to it. Scrolling near the end requests
 * the next page, and the loading flag keeps a single request in flight. Tapping a guide-coin item
 * asks for a coin reward through coinCallback, which removes that item and shows a winning dialog;
 * GuideCoinEvent messages remove or redraw guide-coin items.
 */
package com.obraren.sceneadsdk.lockscreen.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.WinningDialog.data.GeneralWinningDialogBean;
import com.obraren.sceneadsdk.base.BaseFragment;
import com.obraren.sceneadsdk.coin.data.AddCoinDetailBean;
import com.obraren.sceneadsdk.coin.data.UserInfoBean;
import com.obraren.sceneadsdk.core.SceneAdSdk;
import com.obraren.sceneadsdk.news.home.adapter.NewsListAdapter;
import com.obraren.sceneadsdk.news.home.data.NewsListData;
import com.obraren.sceneadsdk.util.ViewUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.CoinRewardCallback;
import unnamed.GuideCoinEvent;
import unnamed.NewsAdHelper;
import unnamed.NewsDetailLauncher;
import unnamed.NewsListCallback;
import unnamed.NewsManager;

public class LockScreenNewsFragment extends BaseFragment implements OnRefreshListener {
    /**
     * Last page number confirmed by a successful load; the scroll listener requests page + 1.
     */
    private int page = 1;
    /**
     * True from the moment a request is sent until newsCallback answers; loadNews and the scroll
     * listener send no new request while it is set.
     */
    private boolean loading;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private NewsListAdapter newsAdapter;

    /**
     * Source tag passed to the news detail launcher and to the list-show report.
     */
    private final String source = "Lock";

    /**
     * 加载更多布局
     */
    private View loadMoreView;

    /**
     * 推荐内容标志位
     */
    private boolean pendingRefreshTip;

    /**
     * 刷新布局
     */
    private SmartRefreshLayout refreshLayout;

    /**
     * 等待处理的index
     */
    private int pendingNewsIndex = -1;


    private TextView updateNewsText;

    private View pageLoadingView;


    @Override
    public int getLayoutId() {
        return R.layout.sceneadsdk_lock_news_list_fragment;
    }

    @Override
    public void initViews() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.sceneadsdk_news_load_more_item, rootView, false);
        ViewUtils.hide(loadMoreView);
        updateNewsText = (TextView) findView(R.id.tv_update_news);
        refreshLayout = (SmartRefreshLayout) findView(R.id.news_list_refreshLayout);
        // Pull-to-refresh stays off until the first load succeeds or fails, when newsCallback
        // turns it on.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshListener(this);
        pageLoadingView = findView(R.id.news_page_pageloading);
        recyclerView = (RecyclerView) findView(R.id.news_home_recycle_view);
        initRecycler();
    }

    @Override
    public void initData() {
        // Registered here and unregistered in onDestroy, so handleAddGuideCoin receives events
        // only while the fragment lives.
        EventBus.getDefault().register(this);
        showPageLoading();
        loadNews(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (newsAdapter != null) {
            newsAdapter.destroy();
            newsAdapter = null;
        }
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(null);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Only set here, so the recommendation tip follows a pull-to-refresh and never the first
        // load from initData.
        pendingRefreshTip = true;
        // 刷新
        if (isDestroyed()) {
            return;
        }
        loadNews(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleAddGuideCoin(GuideCoinEvent event) {
        if (isDestroyed() || event == null) {
            return;
        }
        switch (event.getType()) {
            case GuideCoinEvent.TYPE_COIN_CHANGED:
                NewsManager newsManager = NewsManager.getInstance(getContext());
                // Once the guide-coin count reaches its limit, all guide-coin items are removed;
                // below the limit the list is only redrawn, and only while getUserVisibleHint is
                // false.
                if (newsManager.getGuideCoinCount() >= newsManager.getGuideCoinLimit()) {
                    newsAdapter.removeAllGuideCoinItems();
                } else if (newsAdapter != null && !this.getUserVisibleHint()) {
                    newsAdapter.notifyDataSetChanged();
                }
                break;
        }
        return;
    }

    /**
     * Shared by every guide-coin tap; pendingNewsIndex tells it which row to remove once the
     * reward request answers.
     */
    private final CoinRewardCallback coinCallback = new CoinRewardCallback() {
        @Override
        public void onSuccess(UserInfoBean result) {
            if (isDestroyed()) {
                return;
            }
            hideLoadingDialog();

            // The tapped row is removed and the index reset to -1 even when the result carries no
            // coin detail, so the same position is not removed twice.
            if (newsAdapter != null && pendingNewsIndex > -1) {
                newsAdapter.removeGuideCoinItem(pendingNewsIndex);
            }

            pendingNewsIndex = -1;

            if (result != null && result.getUserCoinDetail() != null) {
                AddCoinDetailBean addCoinDetailBean = result.getUserCoinDetail();

                // The dialog takes the reward amount, the detail id and the business types from
                // the result; the other setters are fixed values for this news entry point.
                GeneralWinningDialogBean winningDialogBean = new GeneralWinningDialogBean();
                winningDialogBean.setReward(addCoinDetailBean.getOperateCoin());
                winningDialogBean.setFromTitle("天天抽豪礼");
                winningDialogBean.setBusinessType(result.getDoubleBusinessType());
                winningDialogBean.setCoinDetailType(addCoinDetailBean.getBusinessType());
                winningDialogBean.setCoinDetailId(addCoinDetailBean.getId());
                winningDialogBean.setIsShowDoubleBtn(1);
                winningDialogBean.setPosition("51");
                winningDialogBean.setIsShowMoreBtn(0);
                winningDialogBean.setStartFrom("新闻");
                winningDialogBean.setCoinFrom("新闻点击阅读");
                winningDialogBean.setMoreBtnJumpType(-1);
                winningDialogBean.setIsShowAd(1);
                winningDialogBean.setFlowPosition("37");
                SceneAdSdk.showGeneralWinningDialog(winningDialogBean);
            }
        }

        @Override
        public void onFail(String errorMessage) {
            if (isDestroyed()) {
                return;
            }
            // On failure the row stays in the list and pendingNewsIndex keeps its value until the
            // next tap sets it again.
            hideLoadingDialog();
        }
    };

    private void initRecycler() {
        layoutManager = new LinearLayoutManager(getContext());
        newsAdapter = new NewsListAdapter(requireContext());
        newsAdapter.setFooterView(loadMoreView);
        newsAdapter.setOnItemClickListener(new NewsListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(NewsListData.NewsItemData newsItemData, int position) {
                if (newsItemData == null) {
                    return;
                }

                int type = newsItemData.getType();

                // Type 1 goes to the ad click handler, type 3 starts a coin reward request and
                // type 0 opens the news detail; any other type is ignored.
                if (type == 1) {
                    // 广告
                    NewsAdHelper.handleAdClick(getContext(), newsItemData.getNewsAdInfo());
                } else if (type == 3) {
                    showLoadingDialog();
                    // Saved before the request so coinCallback knows which row to remove.
                    pendingNewsIndex = position;
                    NewsManager.getInstance(getContext()).requestGuideCoin(coinCallback);
                } else if (type == 0) {
                    NewsDetailLauncher.launch(getContext(), newsItemData.getUrl(), position, source, getPageName(),
                            NewsManager.getItemExtra(newsItemData));
                }
            }
        });
        recyclerView.setAdapter(newsAdapter);
        // Animations are off, so inserted and removed rows change without transitions.
        recyclerView.setAnimation(null);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Prefetches while scrolling down once the last visible row is within three rows
                // of the end. Example: with 20 items and last visible position 16, 16 + 1 + 3 = 20
                // >= 20, so loadNews(page + 1) runs and the footer is shown.
                if (layoutManager.findLastVisibleItemPosition() + 1 + 3 >= layoutManager.getItemCount()
                        && dy > 0
                        && !loading) {
                    loadNews(page + 1);
                    ViewUtils.show(loadMoreView);
                }
            }
        });
    }

    /**
     * 加载新闻数据
     *
     * @param page 页数
     */
    private void loadNews(int page) {
        if (loading) {
            return;
        }
        // Page 1 is requested with news id 0, and later pages pass the adapter's last news id.
        int newsId = 0;
        if (page != 1 && newsAdapter != null) {
            newsId = newsAdapter.getLastNewsId();
        }
        NewsManager.getInstance(getContext()).loadNews(page, newsId, newsCallback);
        loading = true;
        // Pull-to-refresh is turned off while a later page loads, so a refresh cannot start
        // alongside it; newsCallback turns it on again.
        if (page > 1) {
            refreshLayout.setEnableRefresh(false);
        }
    }

    private final NewsListCallback newsCallback = new NewsListCallback() {
        @Override
        public void onSuccess(NewsListData result, int page) {
            if (isDestroyed()) {
                return;
            }
            // The page number comes from the callback, so page advances only when a load succeeds.
            LockScreenNewsFragment.this.page = page;
            loading = false;
            if (result != null && result.getData() != null) {
                // Pages above 1 are appended, while page 1 replaces the whole list and may show
                // the recommendation tip.
                if (page > 1) {
                    newsAdapter.addData(result.getData());
                } else {
                    newsAdapter.setData(result.getData());
                    showRecommendTip(result.getData());
                }
            }
            hidePageLoading();

            refreshLayout.setEnableRefresh(true);
            refreshLayout.finishRefresh();
            ViewUtils.hide(loadMoreView);

            // The scroll view is made visible only after a successful load; a failure leaves it
            // unchanged.
            findView(R.id.view_scroll_view).setVisibility(View.VISIBLE);
            NewsManager.getInstance(getContext()).reportListShow(getPageName(), page, source);
        }


        @Override
        public void onFail(String errorMessage) {
            // A failure resets the same loading state as a success but keeps the current page and
            // data, so the next scroll near the end retries page + 1.
            loading = false;
            hidePageLoading();
            refreshLayout.setEnableRefresh(true);
            refreshLayout.finishRefresh();
            ViewUtils.hide(loadMoreView);
        }
    };

    /**
     * 显示推荐提示
     *
     * @param data data
     */
    private void showRecommendTip(List<NewsListData.NewsItemData> data) {
        // The flag is cleared here, so each pull-to-refresh shows the tip at most once.
        if (!pendingRefreshTip) {
            return;
        }
        pendingRefreshTip = false;
        // The tip appears after 1 s and hides 2 s later. It counts items without ad info; for
        // example, 10 items of which 2 carry ad info give 8.
        updateNewsText.postDelayed(new Runnable() {
            @Override
            public void run() {
                int newsCount = 0;
                for (NewsListData.NewsItemData newsItemData : data) {
                    if (newsItemData.getNewsAdInfo() == null) {
                        newsCount++;
                    }
                }
                updateNewsText.setVisibility(View.VISIBLE);
                updateNewsText.setText(String.format("为您推荐%d条新内容", newsCount));
                updateNewsText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateNewsText.setVisibility(View.GONE);
                    }
                }, 2000);
            }
        }, 1000);
    }


    private void showPageLoading() {
        ViewUtils.show(pageLoadingView);
    }

    private void hidePageLoading() {
        ViewUtils.hide(pageLoadingView);
    }

}
