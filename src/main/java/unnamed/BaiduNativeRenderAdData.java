package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobad.feeds.NativeResponse;
import com.obraren.sceneadsdk.core.IAdListener;

/**
 * 百度信息流广告数据 (BaiduNative): the SDK's own listener reports the exposure and clicks
 * (BaiduNativeBannerLoader passes them on), so this only records the impression and hands
 * clicks to the SDK, whose landing page opens over the activity.
 */
public class BaiduNativeRenderAdData extends BaiduNativeAdData {

    private final Activity activity;

    public BaiduNativeRenderAdData(Activity activity, NativeResponse adData, IAdListener adListener) {
        super(adData, adListener);
        this.activity = activity;
    }

    @Override
    public void registerView(ViewGroup container, View clickView) {
        adData.recordImpression(container);
        clickView.setOnClickListener(v -> adData.handleClick(activity.getWindow().getDecorView()));
    }
}
