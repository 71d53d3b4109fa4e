/* Stand-in for the closed GDT ad SDK (com.qq.e): only the members the app calls; ads come from standin.SdkAds. */
package com.qq.e.comm.pi;

/** The data bound to an express ad view. */
public interface AdData {
    /** The ad's price level; never null. */
    String getECPMLevel();
}
