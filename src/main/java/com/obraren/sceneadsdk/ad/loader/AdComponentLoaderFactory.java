package com.obraren.sceneadsdk.ad.loader;

import com.obraren.sceneadsdk.ad.source.AdSource;
import com.obraren.sceneadsdk.ad.source.PlatformAdSource;
import com.obraren.sceneadsdk.core.SceneAdParams;

/**
 * Creates the AdSource of a platform whose SDK module is part of the app (GDT, CSJ, baidu).
 */
public class AdComponentLoaderFactory {

    /** null when the platform's module is not in the app. */
    public static AdSource tryCreateAdSource(String sourceType) {
        // reward videos (GDT 6, baidu 6) and GDT full-screen videos (12) stay valid after loading
        if ("GDT".equals(sourceType)) {
            return new PlatformAdSource(sourceType, SceneAdParams::getGdtAppId, 6, 12);
        }
        if ("CSJ".equals(sourceType)) {
            return new PlatformAdSource(sourceType, SceneAdParams::getCsjAppId);
        }
        if ("baidu".equals(sourceType)) {
            return new PlatformAdSource(sourceType, SceneAdParams::getBaiduAppId, 6);
        }
        return null;
    }
}
