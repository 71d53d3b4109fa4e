package com.obraren.sceneadsdk.ad.source;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.sceneadsdk.core.SceneAdParams;
import com.obraren.sceneadsdk.log.LogUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Function;

/**
 * The source of a platform whose SDK is in the app: ready once the app's id for that platform is
 * known; the ad types it names stay valid after loading and may be cached.
 */
public class PlatformAdSource extends AdSource {

    private final String sourceType;
    private final Function<SceneAdParams, String> appIdOf;
    private final Set<Integer> cacheableTypes;
    private String appId;

    public PlatformAdSource(String sourceType, Function<SceneAdParams, String> appIdOf, Integer... cacheableTypes) {
        this.sourceType = sourceType;
        this.appIdOf = appIdOf;
        this.cacheableTypes = new HashSet<>(Arrays.asList(cacheableTypes));
    }

    @Override
    public String getSourceType() {
        return sourceType;
    }

    @Override
    public boolean isReady() {
        return !TextUtils.isEmpty(appId);
    }

    @Override
    public void init(Context context, SceneAdParams params) {
        appId = params != null ? appIdOf.apply(params) : null;
        LogUtils.logi(null, sourceType + " 广告源初始化 appId: " + appId);
    }

    @Override
    public boolean canCache(int adType) {
        return cacheableTypes.contains(adType);
    }
}
