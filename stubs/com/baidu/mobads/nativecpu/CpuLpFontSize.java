/* Stand-in for the closed Baidu content (cpu) SDK (com.baidu.mobads): only the members the app calls; content comes from standin.SdkAds. */
package com.baidu.mobads.nativecpu;

/** Font size of the content pages. */
public enum CpuLpFontSize {
    REGULAR(16);

    final int sp;

    CpuLpFontSize(int sp) {
        this.sp = sp;
    }

    public int getSp() {
        return sp;
    }
}
