/* Stand-in for the closed Baidu content (cpu) SDK (com.baidu.mobads): only the members the app calls; content comes from standin.SdkAds. */
package com.baidu.mobads.production.cpu;

import com.baidu.mobads.nativecpu.CpuLpFontSize;

/** How the content feed is shown: the user, font size, dark mode and city of the local channel. */
public class CPUWebAdRequestParam {
    private final CpuLpFontSize lpFontSize;
    private final boolean lpDarkMode;

    private CPUWebAdRequestParam(Builder builder) {
        lpFontSize = builder.lpFontSize;
        lpDarkMode = builder.lpDarkMode;
    }

    public CpuLpFontSize getLpFontSize() {
        return lpFontSize;
    }

    public boolean isLpDarkMode() {
        return lpDarkMode;
    }

    public static class Builder {
        private CpuLpFontSize lpFontSize = CpuLpFontSize.REGULAR;
        private boolean lpDarkMode;

        /** The user id the content service sees; the stand-in's service needs none. */
        public Builder setCustomUserId(String customUserId) {
            return this;
        }

        public Builder setLpFontSize(CpuLpFontSize lpFontSize) {
            this.lpFontSize = lpFontSize;
            return this;
        }

        public Builder setLpDarkMode(boolean lpDarkMode) {
            this.lpDarkMode = lpDarkMode;
            return this;
        }

        /** The city of the local channel; the stand-in's content has no local channel. */
        public Builder setCityIfLocalChannel(String city) {
            return this;
        }

        public CPUWebAdRequestParam build() {
            return new CPUWebAdRequestParam(this);
        }
    }
}
