/*
 * Callback contract for ad results; AdLoader wraps the caller's implementation so events stop once
 * the loader is destroyed.
 */
package com.obraren.sceneadsdk.core;

/**
 * 广告加载和展示的回调，AdWorker 和各个平台的 loader 通过它把结果交给调用方
 */
public interface IAdListener {

    void onAdLoaded();

    void onAdFailed(String msg);

    void onAdShowed();

    void onAdClicked();

    void onAdShowFailed();

    void onAdClosed();

    void onRewardFinish();

    void onVideoFinish();

    void onSkippedVideo();

    void onStimulateSuccess();
}
