/*
 * Hosts the app's five tab pages in a ViewPager and builds the bottom tab bar in code, one
 * equal-width TextView per title. TAB_TITLES sets both the page count and the tab order, and
 * createPage must return the matching page for each index. Tapping a tab switches the pager, and
 * the page-change listener recolours the tabs, so the bar follows both taps and swipes. The
 * store-check-hide flag from the start intent is copied into the application before the adapter is
 * attached.
 */
package com.obraren.callshow.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obraren.callshow.R;
import com.obraren.callshow.base.CallShowApplication;
import com.obraren.callshow.base.base.BaseActivity;
import com.obraren.callshow.bean.MainTab;
import com.obraren.callshow.fragment.SimpleKSShortVideoFragment;
import com.obraren.callshow.fragment.SimpleMineFragment;
import com.obraren.callshow.fragment.StoreCustomSettingFragment;
import com.obraren.callshow.fragment.StoreHomeFragment;
import com.obraren.callshow.fragment.TabWebFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 主界面: one page per tab in a ViewPager with a bottom tab bar. The pager marks the shown page
 * visible through setUserVisibleHint, which the tab fragments act on.
 */
public class MainActivity extends BaseActivity {

    public static final String EXTRA_STORE_CHECK_HIDE = "storeCheckHide";
    public static final String EXTRA_MAIN_TABS = "mainTabs";

    /**
     * The index order must match createPage: 0 home, 1 custom, 2 video, 3 web, 4 mine.
     */
    private static final int[] TAB_TITLES = {R.string.app_tab_home, R.string.app_tab_custom,
            R.string.app_tab_video, R.string.app_tab_web, R.string.app_tab_mine};

    private ViewPager viewPager;
    private LinearLayout tabBar;

    /**
     * Opens the main screen. The start intent's extras (such as "phone") go along with the
     * store-check-hide flag and the tab list from the start-up sync.
     */
    public static void start(Activity activity, boolean storeCheckHide, List<MainTab> tabs, Intent launchIntent) {
        Intent intent = new Intent(activity, MainActivity.class);
        // The launch extras are copied first, so the two extras put after them override any extra
        // with the same key.
        if (launchIntent != null && launchIntent.getExtras() != null) {
            intent.putExtras(launchIntent.getExtras());
        }
        intent.putExtra(EXTRA_STORE_CHECK_HIDE, storeCheckHide);
        if (tabs != null) {
            // Copied into an ArrayList, which is Serializable, so the extra holds a plain list
            // whatever List type was passed in.
            intent.putExtra(EXTRA_MAIN_TABS, (Serializable) new ArrayList<>(tabs));
        }
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Set before the adapter is attached, so pages that read this flag see the value from this
        // start.
        CallShowApplication.getCallShowApplication()
                .setIsStoreCheckHide(getIntent().getBooleanExtra(EXTRA_STORE_CHECK_HIDE, false));
        viewPager = findViewById(R.id.main_view_pager);
        tabBar = findViewById(R.id.main_tab_bar);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return createPage(position);
            }

            @Override
            public int getCount() {
                return TAB_TITLES.length;
            }
        });
        for (int i = 0; i < TAB_TITLES.length; i++) {
            final int position = i;
            TextView tab = new TextView(this);
            tab.setText(TAB_TITLES[i]);
            tab.setGravity(Gravity.CENTER);
            // Passing false skips the scroll animation; the page-change listener then recolours
            // the tabs.
            tab.setOnClickListener(v -> viewPager.setCurrentItem(position, false));
            tabBar.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markSelectedTab(position);
            }
        });
        // onPageSelected does not fire for the initial page, so the first tab is marked here.
        markSelectedTab(0);
    }

    private static Fragment createPage(int position) {
        switch (position) {
            case 0:
                return new StoreHomeFragment();
            case 1:
                return new StoreCustomSettingFragment();
            case 2:
                return new SimpleKSShortVideoFragment();
            case 3:
                return new TabWebFragment();
            default:
                // Position 4, and any other index, falls through to the mine page.
                return new SimpleMineFragment();
        }
    }

    /**
     * Gives the accent colour only to the tab at position and the secondary colour to all the
     * others. It assumes every child of the bar is a TextView.
     */
    private void markSelectedTab(int position) {
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            ((TextView) tabBar.getChildAt(i)).setTextColor(ContextCompat.getColor(this,
                    i == position ? R.color.app_accent : R.color.app_text_secondary));
        }
    }
}
