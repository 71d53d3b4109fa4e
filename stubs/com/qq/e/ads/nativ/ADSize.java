/* Stand-in for the closed GDT ad SDK (com.qq.e): only the members the app calls; ads come from standin.SdkAds. */
package com.qq.e.ads.nativ;

/** The size of an express ad view, in dp; -1 is match parent, -2 is wrap content. */
public class ADSize {
    final int width;
    final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
