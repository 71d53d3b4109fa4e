/*
 * Stand-in for the Kuaishou content SDK's entry point KsAdSDK (closed SDK): init with an app id,
 * then a load manager that hands out content pages. An empty app id fails the init.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.text.TextUtils;

public class KsAdSDK {

    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();
    private static volatile boolean initialized;

    public static synchronized boolean init(Context context, SdkConfig config) {
        initialized = context != null && config != null && !TextUtils.isEmpty(config.getAppId());
        return initialized;
    }

    /** The load manager, or null before a successful init (as the SDK answers). */
    public static KsLoadManager getLoadManager() {
        return initialized ? LOAD_MANAGER : null;
    }
}
