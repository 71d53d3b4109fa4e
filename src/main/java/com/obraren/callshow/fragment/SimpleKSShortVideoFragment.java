/*
 * Hosts the content page from KsAdSDK inside this fragment and runs a widget timer while the page
 * is visible. initData calls loadKsPage, which builds a KsScene either at once or after
 * initialising the SDK on the io scheduler. setupContentPage then obtains the content page and its
 * Fragment, and showContentFragment polls until that Fragment exists and adds it once. When the
 * page finishes loading, loadSubItems adds one sub-item view per slot reported by
 * getSubCountInPage. Visibility changes drive WidgetController and the timer through timerStarted
 * and timerPaused, while onResume and onPause resume and pause the timer.
 */
package com.obraren.callshow.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.LogUtils;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsScene;
import com.obraren.callshow.R;
import com.obraren.callshow.base.CallShowApplication;
import com.obraren.callshow.base.base.BaseFragment;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import unnamed.NetworkUtils;
import unnamed.SubShowItemView;
import unnamed.UiThreadRunner;
import unnamed.WidgetController;
import unnamed.WidgetTimer;
import unnamed.HttpResult;

public class SimpleKSShortVideoFragment extends BaseFragment {

    /**
     * Set by setupContentPage and stays null if loadContentPage returns null; addSubItems
     * dereferences it, relying on being reached only from this page's load listener.
     */
    private KsContentPage contentPage;

    /**
     * Null until setupContentPage succeeds; showContentFragment keeps rescheduling itself while it
     * is null.
     */
    private Fragment contentFragment;

    /**
     * Guards against adding the content fragment twice, and gates WidgetController.show in
     * setUserVisibleHint.
     */
    private boolean fragmentAdded = false;
    private final WidgetTimer widgetTimer = new WidgetTimer(this, "趣味视频");
    /**
     * Set when the fragment becomes visible and cleared when it becomes hidden, so onResume only
     * resumes a timer started by visibility.
     */
    private boolean timerStarted = false;
    /**
     * Only ever set to true in this class, so finish(true) runs at most once per fragment
     * instance.
     */
    private boolean timerPaused = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_simple_ks_short_video;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        loadKsPage();
    }

    @SuppressLint("checkResult")
    private void loadKsPage() {
        // If the SDK is not ready yet, it is initialised on the io scheduler before the scene is
        // built. In that path setupContentPage is posted to the main thread from the subscriber.
        if (CallShowApplication.ksSDKInit) {
            // With the SDK already initialised, the scene is built and handed to setupContentPage
            // on the current thread.
            HttpResult.success(new KsScene.Builder(1234567890L).build())
                    .ifPresent(this::setupContentPage);
        } else {
            Observable.just("").subscribeOn(Schedulers.io())
                    .subscribe(new Consumer() {
                        @Override
                        public void accept(Object s) throws Exception {
                            // initKSSDK runs off the main thread here, and the scene is only built
                            // after it returns.
                            CallShowApplication.getCallShowApplication().initKSSDK();
                            HttpResult.success(new KsScene.Builder(1234567890L).build())
                                    .ifPresent(this::onSceneReady);
                        }

                        private void onSceneReady(KsScene scene) {
                            UiThreadRunner.postDelayed(() -> setupContentPage(scene), 0L);
                        }
                    });
        }
    }

    public void setupContentPage(KsScene scene) {
        // 获取ContentPage实例
        contentPage = KsAdSDK.getLoadManager().loadContentPage(scene);
        // If loadContentPage returns null no listener is registered, so sub-items are never added
        // and showContentFragment keeps retrying.
        if (contentPage != null) {
            // 获取到contentPage实例后，可进行页面回调监听的相关设置；
            contentPage.setAddSubEnable(true);
            // 获取到contentPage实例后，调用getFragment方法即可获得Fragment
            contentFragment = contentPage.getFragment();
            contentPage.addPageLoadListener(new KsContentPage.OnPageLoadListener() {
                @Override
                public void onLoadError(KsContentPage contentPage) {
                }

                @Override
                public void onLoadStart(KsContentPage contentPage, int type) {
                }

                @Override
                public void onLoadFinish(KsContentPage contentPage, int type) {
                    // Sub-items are only requested once the page reports a finished load; the
                    // error and start callbacks do nothing.
                    loadSubItems();
                }
            });
        }
    }

    @Override
    public void showContentFragment() {
        super.showContentFragment();
        // Retries every 600 ms until the content fragment exists, while this fragment is added.
        if (contentFragment == null) {
            // 内容页尚未就绪，稍后重试
            if (isAdded()) UiThreadRunner.postDelayed(this::showContentFragment, 600L);
        } else if (!fragmentAdded && isAdded()) {
            // 获得Fragment，并添加到您的界面中
            getChildFragmentManager().beginTransaction().add(R.id.fragment_container, contentFragment, "simple_ks").commitAllowingStateLoss();
            fragmentAdded = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only a timer that visibility has started and not stopped since.
        if (timerStarted && widgetTimer != null) {
            widgetTimer.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses unconditionally, even when the timer was never started.
        if (widgetTimer != null) {
            widgetTimer.pause();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The widget is shown only after the content fragment has been attached; before that,
            // becoming visible only starts the timer.
            if (fragmentAdded) {
                WidgetController.show();
                LogUtils.e("showWidgetTimer visible");
            }
            if (widgetTimer != null) {
                widgetTimer.start();
                timerStarted = true;
            }
        } else {
            // On hiding, the timer is paused and, the first time a started timer is hidden,
            // finished with true; timerStarted is then cleared so onResume won't resume it.
            WidgetController.hide();
            LogUtils.e("showWidgetTimer unvisible");
            if (widgetTimer != null) {
                widgetTimer.pause();
            }
            if (widgetTimer != null && timerStarted && !timerPaused) {
                timerPaused = true;
                widgetTimer.finish(true);
            }
            timerStarted = false;
        }
    }

    @SuppressLint("checkResult")
    private void loadSubItems() {
        // Returns early when the activity is missing, finishing or destroyed, or the network is
        // unavailable, so no sub-items are added then.
        if (getActivity() == null || (getActivity() != null && getActivity().isFinishing()) || (getActivity() != null && getActivity().isDestroyed()) || !NetworkUtils.isNetworkAvailable()) {
            return;
        }
        // Emits one empty string on the io scheduler only to run addSubItems off the main thread;
        // the string itself is ignored.
        Observable.just("").subscribeOn(Schedulers.io())
                .subscribe(this::addSubItems);
    }

    private void addSubItems(String data) throws Exception {
        List<KsContentPage.SubShowItem> demoItemList = new ArrayList<>();
        // Exactly getSubCountInPage views are created; a count of 0 passes an empty list to
        // addSubItem.
        int count = contentPage.getSubCountInPage();
        for (int i = 0; i < count; i++) {
            demoItemList.add(new SubShowItemView(getActivity()));
        }
        contentPage.addSubItem(demoItemList);
    }
}
