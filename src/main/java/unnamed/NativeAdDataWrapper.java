/*
 * Adapts a unified native ad object from the ad SDK to the NativeAd base. The description and
 * image URLs come straight from the ad data, and the tag drawable is fixed. registerView connects
 * the SDK's exposure and click events to the IAdListener, and each event is also logged under a
 * tag built from the scene ad id, source type and position id.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.core.IAdListener;
import com.obraren.sceneadsdk.log.LogUtils;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.util.Collections;
import java.util.List;

/**
 * 广点通信息流广告数据: the SDK reports the exposure and the clicks of the bound views, which go on
 * to the listener as onAdShowed and onAdClicked.
 */
public class NativeAdDataWrapper extends NativeAd<NativeUnifiedADData> {

    private final String logTag;

    public NativeAdDataWrapper(NativeUnifiedADData adData, String sceneAdId, String sourceType, String positionId, IAdListener adListener) {
        super(adData, adListener);
        // For example, the ids "a", "b" and "c" give the tag "xmscenesdk_a_b_c".
        this.logTag = "xmscenesdk_" + sceneAdId + "_" + sourceType + "_" + positionId;
    }

    @Override
    public String getDescription() {
        return adData.getDesc();
    }

    @Override
    public List<String> getImageUrlList() {
        return adData.getImgList();
    }

    @Override
    public int getAdTag() {
        return R.drawable.sceneadsdk_ad_tag_gdt;
    }

    @Override
    public void registerView(ViewGroup container, View clickView) {
        // The event listener is set before bindAdToView, and calling registerView again replaces
        // it.
        adData.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                LogUtils.logi(logTag, "GDT native onADExposed");
                // adListener may be null; the event is then only logged.
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADClicked() {
                LogUtils.logi(logTag, "GDT native onADClicked");
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }
        });
        // Only clickView is passed as the clickable view inside container.
        adData.bindAdToView(container, Collections.singletonList(clickView));
    }
}
