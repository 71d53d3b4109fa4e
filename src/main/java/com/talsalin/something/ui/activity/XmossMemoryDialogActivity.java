package com.talsalin.something.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talsalin.something.R;
import com.talsalin.something.XmossSdk;
import com.talsalin.something.ui.base.XmossBaseActivity;
import com.talsalin.something.utils.CleanerUtils;
import com.talsalin.something.utils.DisplayUtils;
import com.talsalin.something.utils.GlideUtils;
import com.talsalin.something.utils.RandomUtil;
import com.talsalin.something.utils.ToastUtils;
import com.talsalin.something.utils.XmossLogUtils;
import com.talsalin.something.utils.XmossSensorUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.sceneadsdk.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.core.AdWorkerParams;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import unnamed.AdListenerAdapter;
import unnamed.AdWorker;

/**
 * 后台清理内存弹窗
 */
public class XmossMemoryDialogActivity extends XmossBaseActivity implements View.OnClickListener {

    private ConstraintLayout clContentLayout;   //  内容
    private ImageView ivClose;  //  关闭
    private TextView tvTitle;   //  标题：手机占用{memory}%
    private TextView tvConfirm; //  按钮：立即加速

    private ConstraintLayout clAdLayout;    //  广告布局
    private ImageView ivAdImage;    //  广告图
    private ImageView ivAdClose;    //  关闭按钮
    private ImageView ivAdTag;  //  广告标签
    private TextView tvAdTitle; //  广告标题

    private ConstraintLayout clDialogLayout;    //  弹窗
    private ImageView ivDialogClose;    //  关闭
    private TextView tvDialogConfirm;   //  按钮：立即加速

    private AdWorker mAdWorker; //  信息流广告
    private AdWorker mVideoAdWorker; //  视频
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        //  加载动画
        overridePendingTransition(R.anim.xmoss_bottom_in,R.anim.xmoss_bottom_silent);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.xmoss_activity_memory_dialog;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        clContentLayout = findViewById(R.id.cl_content);
        ivClose = findViewById(R.id.iv_close);
        tvTitle = findViewById(R.id.tv_title);
        tvConfirm = findViewById(R.id.tv_confirm);

        clAdLayout = findViewById(R.id.cl_ad_container);
        ivAdImage = findViewById(R.id.iv_ad_image);
        ivAdClose = findViewById(R.id.iv_ad_close);
        ivAdTag = findViewById(R.id.iv_ad_tag);
        tvAdTitle = findViewById(R.id.tv_ad_title);

        clDialogLayout = findViewById(R.id.cl_dialog);
        ivDialogClose = findViewById(R.id.iv_dialog_close);
        tvDialogConfirm = findViewById(R.id.tv_dialog_confirm);

        //  内存占用
        int memory = CleanerUtils.getInstance().getCurrentMemoryPercent();
        //  内存使用大于0时生效，否则随机显示
        if(memory <= 0) {
            memory = RandomUtil.nextInt(50, 80);
        }
        String htmlText = "手机占用内存<font color=\"#FD5443\">" + memory + "%</font>";
        tvTitle.setText(Html.fromHtml(htmlText));
        //  广告展示
        showDialogAd();

        //  点击事件
        ivClose.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        ivAdClose.setOnClickListener(this);
        ivDialogClose.setOnClickListener(this);
        tvDialogConfirm.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mAdWorker != null) {
            mAdWorker.destroy();
        }
        if(mVideoAdWorker != null) {
            mVideoAdWorker.destroy();
        }
    }

    //  关闭页面动画
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.xmoss_bottom_silent,R.anim.xmoss_bottom_out);
    }

    /**
     * 展示弹窗广告
     */
    private void showDialogAd() {
        //  设置加载广告位
        String adPosition = "583";
        //  设置参数
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(null);
        //  加载广告
        mAdWorker = new AdWorker(this, adPosition, params, new AdListenerAdapter() {
            @Override
            public void onAdLoaded() {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                NativeAd nativeAd = mAdWorker.getNativeAd();
                if (nativeAd != null && !TextUtils.isEmpty(nativeAd.getDescription())
                        && nativeAd.getImageUrlList() != null && nativeAd.getImageUrlList().size() > 0) {
                    //  显示广告
                    clAdLayout.setVisibility(View.VISIBLE);
                    ivAdClose.setVisibility(View.VISIBLE);
                    tvAdTitle.setText(nativeAd.getDescription()); //  广告描述
                    //  广告封面
                    String mediaUrl = nativeAd.getImageUrlList().get(0).toString();
                    GlideUtils.INSTANCE.loadCustRoundCircleImage(XmossMemoryDialogActivity.this, mediaUrl, ivAdImage, R.color.color_9e9e9e, DisplayUtils.dp2px(6.0f), 0, RoundedCornersTransformation.CornerType.ALL);
                    //  广告标签
                    int tagRes = nativeAd.getAdTag();
                    if (tagRes > 0) {
                        ivAdTag.setImageResource(tagRes);
                        ivAdTag.setVisibility(View.VISIBLE);
                    }
                    //  注册广告
                    nativeAd.registerView(clAdLayout, clAdLayout);
                    //  日志统计
                    XmossLogUtils.writeLogFile("内存清理广告弹窗广告展示成功");
                    XmossSensorUtils.trackCSAppExposure("应用外广告", 5, 1, adPosition, 21, "");
                    XmossSensorUtils.trackCSAppSceneAdResult(29, "应用外广告", "", adPosition, 1);
                }else {
                    clAdLayout.setVisibility(View.GONE);
                    //  日志统计
                    XmossSensorUtils.trackCSAppSceneAdResult(29, "应用外广告", "", adPosition, 0);
                    XmossLogUtils.writeLogFile("内存清理广告弹窗广告展示失败，关闭：" + adPosition);
                }
            }

            @Override
            public void onAdFailed(String errorMsg) {
                clAdLayout.setVisibility(View.GONE);
                //  日志统计
                XmossSensorUtils.trackCSAppSceneAdResult(29, "应用外广告", "", adPosition, 0);
                XmossLogUtils.writeLogFile("内存清理广告弹窗广告展示失败，关闭：" + adPosition);
            }

            @Override
            public void onAdClicked() {
                XmossSensorUtils.trackCSAppExposureClick("应用外广告", 5, 1, adPosition, 21, "");
            }
        });
        mAdWorker.load();
    }

    /**
     * 展示视频
     */
    private void showVideoAd() {
        String adPosition = "585";
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(null);
        // 广告加载
        if (mVideoAdWorker != null) {
            mVideoAdWorker.destroy();
        }
        mVideoAdWorker = new AdWorker(this, adPosition, params, new AdListenerAdapter() {
            @Override
            public void onAdLoaded() {
                if(isDestroyed() || isFinishing()) return;
                mVideoAdWorker.show();
            }

            @Override
            public void onAdFailed(String s) {
                //  展示清理动画
                showMemoryClean();
                //  日志统计
                XmossSensorUtils.trackCSAppSceneAdResult(38, "应用外弹窗", "", adPosition, 0);
                XmossLogUtils.writeLogFile("内存清理弹窗广告展示失败：" + adPosition);
            }

            @Override
            public void onAdShowed() {
                ToastUtils.toast("请勿退出\n看完视频即可完成内存清理", Toast.LENGTH_LONG);
                //  日志统计
                XmossSensorUtils.trackCSAppSceneAdResult(38, "应用外弹窗", "", adPosition, 1);
                XmossSensorUtils.trackCSAppExposure("应用外弹窗", 5, 1, adPosition, 30, "");
            }

            @Override
            public void onVideoFinish() {
                XmossSensorUtils.trackOutVideoFinished(adPosition);
            }

            @Override
            public void onAdClicked() {
                XmossSensorUtils.trackCSAppExposureClick("应用外弹窗", 5, 1, adPosition, 30, "");
            }

            @Override
            public void onAdClosed() {
                //  展示清理动画
                showMemoryClean();
            }
        });
        mVideoAdWorker.load();
    }

    /**
     * 展示清理动画
     */
    private void showMemoryClean() {
        Intent intent = new Intent(XmossSdk.getApplication(), XmossMemoryCleanActivity.class);
        startActivity(intent);
        finishActivity();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            finishActivity();
            XmossSensorUtils.trackCSAppDialogClick("应用外弹窗", 32, "关闭");
        } else if (id == R.id.iv_dialog_close) {
            finishActivity();
            XmossSensorUtils.trackCSAppDialogClick("应用外弹窗", 34, "关闭");
        } else if (id == R.id.tv_confirm) {
            //  关闭当前内容，展示弹窗内容
            clContentLayout.setVisibility(View.GONE);
            clDialogLayout.setVisibility(View.VISIBLE);
            //  日志埋点
            XmossSensorUtils.trackCSAppDialogClick("应用外弹窗", 32, "立即加速");
            XmossSensorUtils.trackDialog("应用外弹窗", 34);
        } else if (id == R.id.tv_dialog_confirm) {
            //  展示视频广告
            showVideoAd();
            //  日志埋点
            XmossSensorUtils.trackCSAppDialogClick("应用外弹窗", 34, "立即加速");
        } else if (id == R.id.iv_ad_close) {
            clAdLayout.setVisibility(View.INVISIBLE);
            XmossSensorUtils.trackCSAppDialogClick("应用外弹窗", 32, "关闭广告");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
