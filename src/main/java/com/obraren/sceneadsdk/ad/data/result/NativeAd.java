package com.obraren.sceneadsdk.ad.data.result;

import android.view.View;
import android.view.ViewGroup;

import com.obraren.sceneadsdk.core.IAdListener;

import java.util.List;

/**
 * 信息流广告数据: one platform's native ad (T is the SDK's ad object), drawn by the app.
 * registerView tells the platform where the ad is shown; exposure and clicks then reach the
 * loader's listener.
 */
public abstract class NativeAd<T> {

    protected final T adData;
    protected final IAdListener adListener;

    protected NativeAd(T adData, IAdListener adListener) {
        this.adData = adData;
        this.adListener = adListener;
    }

    public abstract String getDescription();

    public abstract List<String> getImageUrlList();

    /** The drawable of the platform's "ad" tag. */
    public abstract int getAdTag();

    /** container shows the ad; clicks on clickView are clicks on the ad. */
    public abstract void registerView(ViewGroup container, View clickView);
}
