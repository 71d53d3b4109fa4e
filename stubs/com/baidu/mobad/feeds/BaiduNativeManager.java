/* Stand-in for the closed Baidu ad SDK (com.baidu.mobads / com.baidu.mobad): only the members the app calls; ads come from standin.SdkAds. */
package com.baidu.mobad.feeds;

import android.content.Context;

import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

/** Feed ad requests for one position; a failed request is reported through onLoadFail. */
public class BaiduNativeManager {
    private final String positionId;

    public interface NativeLoadListener {
        void onNativeLoad(List<NativeResponse> list);

        void onNativeFail(NativeErrorCode errorCode);

        void onLoadFail(String reason, String code);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    public BaiduNativeManager(Context context, String positionId) {
        this.positionId = positionId;
    }

    public void loadFeedAd(RequestParameters parameters, NativeLoadListener listener) {
        standin.SdkAds.fetch("baidu", positionId, new standin.SdkAds.Callback() {
            @Override
            public void onAd(JSONObject ad) {
                listener.onNativeLoad(Collections.singletonList(new XAdNativeResponse(ad, new XAdNativeResponse.Events() {
                    @Override
                    public void onImpression(NativeResponse response) {
                    }

                    @Override
                    public void onClick(NativeResponse response) {
                    }

                    @Override
                    public void onLpClosed() {
                        listener.onLpClosed();
                    }
                })));
            }

            @Override
            public void onNoAd(int code, String msg) {
                listener.onLoadFail(msg, String.valueOf(code));
            }
        });
    }
}
