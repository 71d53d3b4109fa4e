/*
 * Stand-in for the Kuaishou content SDK's load manager (closed SDK): makes content pages. The page
 * is a fragment listing one page of plain feed items, marked as Kuaishou content; it reports
 * onLoadStart/onLoadFinish posted to the main looper once its view exists, then reports how many
 * extra items fit in the page and shows those the app adds (after every fifth feed item).
 */
package com.kwad.sdk.api;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class KsLoadManager {

    static final int PAGE_SIZE = 10;
    static final int ITEMS_PER_SUB = 5;

    KsLoadManager() {
    }

    public KsContentPage loadContentPage(KsScene scene) {
        if (scene == null || scene.getPosId() <= 0) {
            return null;
        }
        return new ContentPage(scene);
    }

    static final class ContentPage implements KsContentPage {
        private final KsScene scene;
        private final List<OnPageLoadListener> listeners = new ArrayList<>();
        private final List<SubShowItem> subItems = new ArrayList<>();
        private final Handler main = new Handler(Looper.getMainLooper());
        private boolean addSubEnable;
        private int loadedItems;
        private ContentFragment fragment;

        ContentPage(KsScene scene) {
            this.scene = scene;
        }

        @Override
        public void setAddSubEnable(boolean enable) {
            addSubEnable = enable;
        }

        @Override
        public synchronized Fragment getFragment() {
            if (fragment == null) {
                fragment = new ContentFragment();
                fragment.page = this;
            }
            return fragment;
        }

        @Override
        public void addPageLoadListener(OnPageLoadListener listener) {
            listeners.add(listener);
        }

        @Override
        public int getSubCountInPage() {
            return addSubEnable ? loadedItems / ITEMS_PER_SUB : 0;
        }

        @Override
        public void addSubItem(List<SubShowItem> items) {
            if (!addSubEnable || items == null) {
                return;
            }
            main.post(() -> {
                subItems.addAll(items);
                if (fragment != null) {
                    fragment.render();
                }
            });
        }

        /** Loads the first page once the fragment's list exists. */
        void load() {
            // The stub never reports onLoadError, because its load always succeeds: it posts
            // onLoadStart and then, on a later main-looper turn, onLoadFinish. The real SDK loads
            // its feed over the network and can fail.
            main.post(() -> {
                for (OnPageLoadListener listener : new ArrayList<>(listeners)) {
                    listener.onLoadStart(this, 0);
                }
                main.post(() -> {
                    // There is always exactly one page of PAGE_SIZE placeholder items, with no
                    // network request and no further pages, so getSubCountInPage gives 10 / 5 = 2
                    // once add-sub is enabled. The real SDK shows its own video content instead.
                    loadedItems = PAGE_SIZE;
                    fragment.render();
                    for (OnPageLoadListener listener : new ArrayList<>(listeners)) {
                        listener.onLoadFinish(this, 0);
                    }
                });
            });
        }
    }

    /** The content page's fragment: a scrolling list of the loaded feed items. */
    public static class ContentFragment extends Fragment {
        ContentPage page;
        private LinearLayout list;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ScrollView scroll = new ScrollView(inflater.getContext());
            list = new LinearLayout(inflater.getContext());
            list.setOrientation(LinearLayout.VERTICAL);
            scroll.addView(list);
            if (page != null) {
                page.load();
            }
            return scroll;
        }

        void render() {
            if (list == null) {
                return;
            }
            list.removeAllViews();
            int sub = 0;
            for (int i = 0; i < page.loadedItems; i++) {
                TextView item = new TextView(list.getContext());
                item.setText("快手内容 (stand-in) " + page.scene.getPosId() + " #" + (i + 1));
                item.setGravity(Gravity.CENTER);
                item.setTextColor(Color.WHITE);
                item.setBackgroundColor(i % 2 == 0 ? 0xFF37474F : 0xFF455A64);
                item.setHeight(240);
                list.addView(item);
                if ((i + 1) % ITEMS_PER_SUB == 0 && sub < page.subItems.size()) {
                    View view = page.subItems.get(sub++).getView();
                    if (view.getParent() instanceof ViewGroup) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                    list.addView(view);
                }
            }
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            list = null;
        }
    }
}
