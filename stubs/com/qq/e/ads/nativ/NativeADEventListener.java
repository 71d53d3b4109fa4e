/* Stand-in for the closed GDT ad SDK (com.qq.e): only the members the app calls; ads come from standin.SdkAds. */
package com.qq.e.ads.nativ;

/** Events of a native ad bound to the app's own views. */
public interface NativeADEventListener {
    void onADExposed();

    void onADClicked();
}
