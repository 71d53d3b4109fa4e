/*
 * Builds a home page with a three-column category grid and a horizontal recommended-theme list.
 * initData sets up both lists, then requests the tab list with tabType 2. The first tab becomes
 * firstTab and seeds a ThemeController keyed "999", whose results replace the themes list backing
 * the recommend adapter. Scrolling to the last fully visible item asks the controller for more,
 * and a tap opens ThemeDetailsActivity at a position corrected for ads. The static selectedTabId
 * records the last category tapped, and onDestroy releases the "999" controller.
 */
package com.obraren.callshow.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obraren.callshow.R;
import com.obraren.callshow.activity.ThemeDetailsActivity;
import com.obraren.callshow.adapter.ClassifyAdapter;
import com.obraren.callshow.adapter.RecomendListAdapter;
import com.obraren.callshow.base.base.BaseFragment;
import com.obraren.callshow.base.base.BaseModel;
import com.obraren.callshow.base.bean.ThemeData;
import com.obraren.callshow.bean.MainTab;
import com.obraren.callshow.bean.TabData;
import com.obraren.callshow.bean.ThemeListData;
import com.obraren.callshow.bean.VideoActivityData;
import com.obraren.callshow.util.RequestUtil;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import unnamed.PreferenceStore;
import unnamed.HttpResult;
import unnamed.ThemeController;
import unnamed.ToastUtil;

/**
 * 首页
 */

public class StoreHomeFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Static, so it outlives this fragment and is shared by every instance; it stays empty until a
     * category is tapped.
     */
    public static String selectedTabId = "";

    @BindView(R.id.recommend_list)
    RecyclerView recomendList;

    @BindView(R.id.rcy_classify)
    RecyclerView classifyList;
    private ClassifyAdapter classifyAdapter;
    private MainTab firstTab;
    private RecomendListAdapter recomendAdapter;
    private ThemeController themeController;
    /**
     * The same list instance is handed to RecomendListAdapter, so it must be changed in place and
     * followed by notifyDataSetChanged, never replaced.
     */
    private List<ThemeData> themes = new LinkedList<>();

    @Override
    public int getLayoutId() {
        return R.layout.store_fragment_layout;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setupViews();
        loadTabs();
    }

    private void setupViews() {
        // 首次进入专辑详情界面引导弹窗的key值
        PreferenceStore.putBoolean("key_ThemeDetailsGuidelines", true);
        // 加载分类列表
        classifyList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Starts with no data; showTabs fills it once the tab list arrives.
        classifyAdapter = ClassifyAdapter.create(null);
        classifyList.setAdapter(classifyAdapter);

        classifyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MainTab tabItem = (MainTab) adapter.getItem(position);
                String id = tabItem.getId();
                selectedTabId = id;
                String title = "分类-" + tabItem.getTabName();
                // Each tab needs a non-null getRedirectDto here, and the details screen opens at
                // position 0.
                ThemeDetailsActivity.start(StoreHomeFragment.this,
                        new VideoActivityData(id, title, tabItem.getRedirectDto().getRefClassifyid()), 0);
            }
        });
        // 加载推荐列表
        recomendAdapter = new RecomendListAdapter(R.layout.recomendlist_item, themes);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recomendList.setLayoutManager(layoutManager);
        recomendList.setAdapter(recomendAdapter);
        recomendList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Checks only when scrolling stops. For example, with 10 items and index 9 fully
                // visible, 9 == 10 - 1 triggers loadMore; while themeController is still null,
                // before tabs load, nothing happens.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 获取最后一个完全显示的itemPosition
                    int lastItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                    // 获取布局管理中item的数量
                    int itemCount = layoutManager.getItemCount();

                    // 判断是否滑动到了最后一个item
                    if (lastItemPosition == (itemCount - 1) && themeController != null) {
                        // 加载更多
                        themeController.loadMore();
                    }
                }
            }
        });
        recomendAdapter.setOnItemClickListener(this);
    }

    /**
     * 加载分类列表
     */
    private void loadTabs() {
        RequestUtil.request("/callshow-account/api/app/tab/list",
                TabData.class,
                StoreHomeFragment::addTabTypeParam,
                this::handleTabResponse);
    }

    private static void addTabTypeParam(Map params) {
        params.put("tabType", "2");
    }

    private void handleTabResponse(HttpResult<TabData> result) {
        // Unwraps the response's data and then its mainTab list before showTabs; the error path
        // shows a toast.
        result.map(TabData::getData)
                .map(TabData.Data::getMainTab)
                .then(this::showTabs)
                .onError(StoreHomeFragment::showLoadError);
    }

    private static void showLoadError() {
        ToastUtil.show("无法加载数据，请检查网络是否正常连接");
    }

    private void showTabs(List<MainTab> data) {
        // A null or empty tab list leaves firstTab null, so no controller is created and
        // recommended taps do nothing.
        if (data == null || data.isEmpty()) {
            return;
        }
        firstTab = data.get(0);
        classifyAdapter.setNewData(data);
        // 初始化推荐列表
        initThemeController(data);
    }

    /**
     * 初始化推荐列表
     */
    private void initThemeController(List<MainTab> data) {
        themeController = ThemeController.create("999");
        themeController.setRecommend(true);
        // The recommended list uses the first tab's classify id.
        String refClassifyid = data.get(0).getRedirectDto().getRefClassifyid();
        themeController.setClassifyId(refClassifyid);
        themeController.bind(getLifecycleOwner(), this::onThemeListLoaded);
        themeController.load();
    }

    public void onThemeListLoaded(HttpResult<ThemeListData> result) {
        // A failed or empty result leaves the current themes untouched.
        if (result.mapToBoolean(BaseModel::isFailure).orElse(false) || result.isEmpty()) {
            return;
        }
        // Each successful result replaces the whole list with getThemes(true) instead of appending
        // to it.
        themes.clear();
        List<ThemeData> items = themeController.getThemes(true);

        themes.addAll(items);
        recomendAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        openRecommendDetails(adjustedPosition(position));
    }

    private void openRecommendDetails(int position) {
        if (firstTab == null) {
            return;
        }
        // Recommended details always use controller id "999" and a title of "推荐" plus the first
        // tab's name.
        ThemeDetailsActivity.start(this, new VideoActivityData("999", "推荐" + firstTab.getTabName()), position);
    }

    /**
     * 计算在专辑详情中应访问的位置
     */
    private int adjustedPosition(int position) {
        // Counts ads from the start up to and including the tapped index. For themes [theme, ad,
        // theme, theme] and position 3, the loop stops at index 3 with adCount 1, giving 2 when
        // the first item is not an ad slot.
        int adCount = 0;
        int index = -1;
        for (ThemeData theme : themes) {
            if (theme.isAd()) {
                adCount++;
            }
            if ((++index) == position) {
                break;
            }
        }
        // With a leading ad slot the result is shifted down by one more, and never below 0.
        if (themes != null && !themes.isEmpty() && themes.get(0).isAdPosition()) {
            return Math.max(0, position - adCount - 1);
        }
        return Math.max(0, position - adCount);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the controller keyed "999" that initThemeController created.
        ThemeController.release("999");
    }
}
