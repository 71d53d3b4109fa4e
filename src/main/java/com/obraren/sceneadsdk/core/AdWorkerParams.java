/*
 * Carries per-request display options to an ad loader; AdLoader reads the container through
 * getBannerContainer when it draws native ads.
 */
package com.obraren.sceneadsdk.core;

import android.view.ViewGroup;

/**
 * 广告加载器初始化对应的参数：展示广告的容器，以及是否只使用能缓存的广告源
 */
public class AdWorkerParams {

    /* banner、开屏和信息流广告放入的容器，可以为空 */
    private ViewGroup bannerContainer;
    /* 只选用能缓存该广告类型的广告源 */
    private boolean useCache;
    /* 使用缓存时，不能缓存的广告源也照样使用 */
    private boolean forceCache;

    /**
     * May be null; AdLoader.renderNativeView then reports a show failure instead of drawing.
     */
    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    public void setBannerContainer(ViewGroup bannerContainer) {
        this.bannerContainer = bannerContainer;
    }

    public boolean isUseCache() {
        return useCache;
    }

    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    public boolean isForceCache() {
        return forceCache;
    }
}
