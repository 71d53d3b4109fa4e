/* Stand-in for the closed CSJ (Pangle) ad SDK (com.bytedance.sdk.openadsdk): only the members the app calls; ads come from standin.SdkAds. */
package com.bytedance.sdk.openadsdk;

/** Download state of an ad that offers an app; onIdle comes when the listener is set. */
public interface TTAppDownloadListener {
    void onIdle();
}
