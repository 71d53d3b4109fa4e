/* Stand-in for the closed Baidu ad SDK (com.baidu.mobads / com.baidu.mobad): only the members the app calls; ads come from standin.SdkAds. */
package com.baidu.mobad.feeds;

import android.view.View;

import java.util.List;

/** One feed ad: the app draws it, reports its impression and hands clicks to it. */
public interface NativeResponse {
    String getTitle();

    String getDesc();

    String getImageUrl();

    List<String> getMultiPicUrls();

    void recordImpression(View view);

    /** Opens the ad's landing page. */
    void handleClick(View view);
}
