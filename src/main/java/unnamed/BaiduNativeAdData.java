package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobad.feeds.NativeResponse;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.core.IAdListener;

import java.util.List;

/**
 * 百度信息流广告数据 (BaiduNativeManager): the feed listener hears no exposure or click, so this
 * records the impression and hands clicks to the SDK itself, and tells the listener.
 */
public class BaiduNativeAdData extends NativeAd<NativeResponse> {

    public BaiduNativeAdData(NativeResponse adData, IAdListener adListener) {
        super(adData, adListener);
    }

    @Override
    public String getDescription() {
        return adData.getDesc();
    }

    @Override
    public List<String> getImageUrlList() {
        return adData.getMultiPicUrls();
    }

    @Override
    public int getAdTag() {
        return R.drawable.sceneadsdk_ad_tag_baidu;
    }

    @Override
    public void registerView(ViewGroup container, View clickView) {
        adData.recordImpression(container);
        if (adListener != null) {
            adListener.onAdShowed();
        }
        clickView.setOnClickListener(v -> {
            adData.handleClick(v);
            if (adListener != null) {
                adListener.onAdClicked();
            }
        });
    }
}
