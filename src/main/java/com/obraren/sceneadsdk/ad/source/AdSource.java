package com.obraren.sceneadsdk.ad.source;

import android.app.Activity;
import android.content.Context;

import com.obraren.sceneadsdk.core.SceneAdParams;

/**
 * 广告源: one ad platform (its name in the position config, e.g. "GDT", "CSJ", "baidu"), set up
 * once with the app's keys for it. SourceManager keeps one per configured platform.
 */
public abstract class AdSource {

    /** The platform name the position config uses for this source. */
    public abstract String getSourceType();

    public abstract boolean isReady();

    /** Sets the platform up with its keys from params; a loader calls it before its first load. */
    public abstract void init(Context context, SceneAdParams params);

    /**
     * Whether a loaded ad of this type may be kept and shown later (AdLoaderCache). None can by
     * default.
     */
    public boolean canCache(int adType) {
        return false;
    }

    /** Called for each activity start (SceneAdSdk.onActivityStart); a source that needs no activity does nothing. */
    public void initWhenActivityStart(Activity activity) {
    }
}
