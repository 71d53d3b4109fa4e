package com.talsalin.something.ui.activity;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.talsalin.something.R;
import com.talsalin.something.ui.base.XmossBaseCompatActivity;
import com.talsalin.something.ui.widget.XmossTrafficFinishedView;
import com.talsalin.something.ui.widget.XmossTrafficNormalView;
import com.talsalin.something.ui.widget.XmossTrafficOngoingView;
import com.talsalin.something.ui.widget.XmossTrafficView;
import com.talsalin.something.utils.HandlerUtil;
import com.talsalin.something.utils.RandomUtil;
import com.talsalin.something.utils.XmossSensorUtils;
import com.talsalin.something.utils.statusbar.StatusBarUtil;
import com.obraren.sceneadsdk.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.core.AdWorkerParams;
import com.obraren.sceneadsdk.core.IAdListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AdWorker;
import unnamed.MessageEvent;

/**
 * Description: 移动网络使用警告
 */
public class XmossMobileTrafficActivity extends XmossBaseCompatActivity {

    private XmossTrafficNormalView mXmossTrafficNormalView;
    private XmossTrafficOngoingView mXmossTrafficOngoingView;
    private XmossTrafficFinishedView mXmossTrafficFinishedView;

    private List<String> mAppList = new ArrayList<>();
    private AdWorker mAdWorker;
    private NativeAd mNativeAd; //  中插广告

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //  EventBus
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //  反注册
        EventBus.getDefault().unregister(this);
        destroyAdWoker();
    }

    @Override
    public int getLayoutId() {
        return R.layout.xmoss_activity_mobile_traffic;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        StatusBarUtil.setTranslate(this, true);
        //  日志统计
        XmossSensorUtils.trackOutDialogShown(5);
        initView();
        getData();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mXmossTrafficNormalView = findViewById(R.id.traffic_normal_view);
        mXmossTrafficOngoingView = findViewById(R.id.traffic_ongoing_view);
        mXmossTrafficFinishedView = findViewById(R.id.traffic_finished_view);
        //  默认显示等待状态，展示即加载中插广告
        mXmossTrafficNormalView.show();
        loadAd(true, AdType.NORMAL);
    }

    /**
     * 获取数据
     */
    private void getData() {
        //  随机数量上限
        int n = RandomUtil.nextInt(9, 16);
        //  异步操作
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            //  获取所有已安装的包
            PackageManager packageManager = getPackageManager();
            List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);
            if (packageInfoList != null) {
                for (PackageInfo packageInfo : packageInfoList) {
                    //  过滤系统APP
                    if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                        continue;
                    }
                    //  过滤已更新的系统APP
                    if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                        continue;
                    }
                    //  判断是否多于随机数了
                    if (mAppList.size() > n) {
                        break;
                    }
                    mAppList.add(packageInfo.applicationInfo.loadLabel(packageManager).toString());
                }
                HandlerUtil.runInMainTheard(() -> {
                    //  更新控件
                    mXmossTrafficNormalView.setAppList(mAppList);
                    mXmossTrafficOngoingView.setAppList(mAppList);
                });
            }
        });
    }

    /**
     * 加载中插广告
     * @param showSoon 加载成功后是否立即展示
     * @param type 广告类型
     */
    private void loadAd(boolean showSoon, int type) {
        ViewGroup adContainer = null;
        String pageName = "";
        int sensor = 0;
        switch (type) {
            case AdType.NORMAL:
                //  广告加载成功就展示
                pageName = "314";
                adContainer = mXmossTrafficNormalView.getAdContainer();
                sensor = 26;
                break;
            case AdType.ONGOING:
                //  广告加载成功不展示，等待监听事件展示
                pageName = "345";
                adContainer = mXmossTrafficOngoingView.getAdContainer();
                sensor = 27;
                break;
            case AdType.FINISHED:
                pageName = "346";
                adContainer = mXmossTrafficFinishedView.getAdContainer();
                sensor = 28;
                break;
        }
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(adContainer);
        //  埋点参数
        int finalSensor = sensor;
        String finalPageName = pageName;
        //  上一阶段的广告已展示，本阶段只展示自己的广告
        mNativeAd = null;
        mAdWorker = new AdWorker(this, pageName, params, new IAdListener() {
            @Override
            public void onAdLoaded() {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                if (mAdWorker != null) {
                    mNativeAd = mAdWorker.getNativeAd();
                    if (showSoon) {
                        showAd(type);
                    }
                }
                //  日志埋点
                XmossSensorUtils.trackCSAppSceneAdResult(finalSensor, "应用外弹窗", "", finalPageName, 1);
            }

            @Override
            public void onAdFailed(String errorMsg) {
                destroyAdWoker();
                //  日志埋点
                XmossSensorUtils.trackCSAppSceneAdResult(finalSensor, "应用外弹窗", "", finalPageName, 0);
            }

            @Override
            public void onAdShowed() {

            }

            @Override
            public void onAdClicked() {
                XmossSensorUtils.trackCSAppExposureClick("应用外弹窗", 5, 1, finalPageName, 19, "");
            }

            @Override
            public void onAdShowFailed() {
                destroyOwnAdWorker();
            }

            @Override
            public void onAdClosed() {
                destroyOwnAdWorker();
            }

            @Override
            public void onRewardFinish() {

            }

            @Override
            public void onVideoFinish() {
                destroyOwnAdWorker();
            }

            @Override
            public void onSkippedVideo() {

            }

            @Override
            public void onStimulateSuccess() {

            }

            //  只销毁本阶段的广告，下一阶段的已替换 mAdWorker
            private void destroyOwnAdWorker() {
                if (mAdWorker != null && finalPageName.equals(mAdWorker.getSceneAdId())) {
                    destroyAdWoker();
                }
            }
        });
        if (mAdWorker != null) {
            mAdWorker.load();
        }
    }

    /**
     * 显示广告
     * @param position 广告类型
     */
    private void showAd(int position) {
        if (isDestroyed() || isFinishing() || mXmossTrafficNormalView == null) {
            return;
        }
        switch (position) {
            case AdType.NORMAL:
                mXmossTrafficNormalView.showAd(mNativeAd);
                loadAd(false, AdType.ONGOING);
                break;
            case AdType.ONGOING:
                //  加载下一个广告
                mXmossTrafficOngoingView.showAd(mNativeAd);
                loadAd(false, AdType.FINISHED);
                break;
            case AdType.FINISHED:
                mXmossTrafficFinishedView.showAd(mNativeAd);
                break;
            default:
                break;
        }
    }

    /**
     * 销毁广告
     */
    private void destroyAdWoker() {
        if (mAdWorker != null) {
            mAdWorker.destroy();
            mAdWorker = null;
        }
    }

    /**
     * EventBus
     * @param event 消息事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMessage(MessageEvent event) {
        switch (event.getType()) {
            case XmossTrafficView.EVENT_CLOSE:
                //  关闭
                finishActivity();
                break;
            case XmossTrafficView.EVENT_START_OPTIMIZE:
                mXmossTrafficNormalView.hide();
                mXmossTrafficOngoingView.show();
                showAd(AdType.ONGOING);
                break;
            case XmossTrafficView.EVENT_OPTIMIZE_FINISHED:
                //  延迟隐藏等待中
                mXmossTrafficOngoingView.hide(1000L);
                mXmossTrafficFinishedView.show(1000L);
                showAd(AdType.FINISHED);
                break;
        }
    }

    /**
     * 广告类型
     */
    interface AdType {
        int NORMAL = 0;
        int ONGOING = 1;
        int FINISHED = 2;
    }
}
