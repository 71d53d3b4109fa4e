package com.obraren.sceneadsdk.global;

import android.os.Environment;

/**
 * SDK 常量.
 */
public interface IConstants {

    /** 文件路径 */
    interface Path {
        String ROOT_PATH = Environment.getExternalStorageDirectory().getPath() + "/sceneadsdk/";
        /** downloaded APKs, named <package>.apk */
        String APK_DOWNLOAD_PATH = ROOT_PATH + "apk/";
        /** the record of the packages downloaded in the app */
        String APP_OFFER_RECORD_PATH = ROOT_PATH + "appoffer/";
    }

    /** 百度内容频道 */
    enum BaiDuChannel {
        CHANNEL_RECOMMEND(1022);

        private final int value;

        BaiDuChannel(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
