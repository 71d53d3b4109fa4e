/* Stand-in for the closed Baidu ad SDK (com.baidu.mobads / com.baidu.mobad): only the members the app calls; ads come from standin.SdkAds. */
package com.baidu.mobad.feeds;

import android.content.Context;

import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

/** Feed ad requests whose listener also hears each ad's exposure and clicks. */
public class BaiduNative {
    private final String positionId;
    private BaiduNativeLoadAdListener listener;

    public interface BaiduNativeLoadAdListener {
        void onLoadFail(String reason, String code);

        void onADExposed(NativeResponse response);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();

        void onAdClick(NativeResponse response);

        void onNativeLoad(List<NativeResponse> list);

        void onNativeFail(NativeErrorCode errorCode);
    }

    public BaiduNative(Context context, String positionId, BaiduNativeLoadAdListener listener, boolean isCacheVideo) {
        this.positionId = positionId;
        this.listener = listener;
    }

    /** The stand-in's ads have no video, so this changes nothing. */
    public void setCacheVideoOnlyWifi(boolean onlyWifi) {
    }

    public void makeRequest(RequestParameters parameters) {
        standin.SdkAds.fetch("baidu", positionId, new standin.SdkAds.Callback() {
            @Override
            public void onAd(JSONObject ad) {
                if (listener == null) {
                    return;
                }
                listener.onNativeLoad(Collections.singletonList(new XAdNativeResponse(ad, new XAdNativeResponse.Events() {
                    @Override
                    public void onImpression(NativeResponse response) {
                        if (listener != null) {
                            listener.onADExposed(response);
                        }
                    }

                    @Override
                    public void onClick(NativeResponse response) {
                        if (listener != null) {
                            listener.onAdClick(response);
                        }
                    }

                    @Override
                    public void onLpClosed() {
                        if (listener != null) {
                            listener.onLpClosed();
                        }
                    }
                })));
            }

            @Override
            public void onNoAd(int code, String msg) {
                if (listener != null) {
                    listener.onNativeFail(code == 4001 ? NativeErrorCode.CONFIG_ERROR : NativeErrorCode.LOAD_AD_FAILED);
                }
            }
        });
    }

    /** No callbacks come after destroy. */
    public void destroy() {
        listener = null;
    }
}
