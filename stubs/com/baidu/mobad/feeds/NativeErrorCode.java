/* Stand-in for the closed Baidu ad SDK (com.baidu.mobads / com.baidu.mobad): only the members the app calls; ads come from standin.SdkAds. */
package com.baidu.mobad.feeds;

public enum NativeErrorCode {
    LOAD_AD_FAILED,
    CONFIG_ERROR
}
