/* Stand-in for the closed GDT ad SDK (com.qq.e): only the members the app calls; ads come from standin.SdkAds. */
package com.qq.e.ads.cfg;

/** How the video of an ad plays; the stand-in's ads have no video, so nothing reads it. */
public class VideoOption {

    private VideoOption() {
    }

    public static class Builder {
        public Builder setAutoPlayPolicy(int autoPlayPolicy) {
            return this;
        }

        public Builder setAutoPlayMuted(boolean autoPlayMuted) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
