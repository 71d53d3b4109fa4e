/*
 * Fetches one unified native ad from the com.qq.e SDK and wraps it so the shared rendering code
 * can display it. The listener takes the first item, records its eCPM, builds a
 * NativeAdDataWrapper into the inherited nativeAdData and sets loadSucceed before notifying
 * adListener. Empty results and onNoAD both call loadNext. doShow defers to renderNativeView,
 * which works from the wrapped data.
 */
package unnamed;

import android.app.Activity;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.obraren.sceneadsdk.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.ad.source.AdSource;
import com.obraren.sceneadsdk.core.AdWorkerParams;
import com.obraren.sceneadsdk.core.IAdListener;
import com.obraren.sceneadsdk.log.LogUtils;

import java.util.List;

public class GdtNativeLoader extends BaseAdLoader {

    public GdtNativeLoader(Activity activity, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(activity, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    @Override
    public void loadAfterInit() {
        NativeUnifiedAD nativeUnifiedAD = new NativeUnifiedAD(application, positionId, new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                // A null or empty list calls loadNext without recording a failure statistic.
                if (list == null || list.isEmpty()) {
                    loadNext();
                    return;
                }
                NativeUnifiedADData adDataItem = list.get(0);
                try {
                    curADSourceEcpmPrice = Double.valueOf(adDataItem.getECPMLevel());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                //将广告数据转成本地数据
                nativeAdData = new NativeAdDataWrapper(adDataItem, sceneAdId, getSource().getSourceType(), positionId, adListener);
                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                LogUtils.loge(AD_LOG_TAG, "GDTLoader onADError: " + adError.getErrorCode() + ", " + adError.getErrorMsg());
                loadNext();
                // The failure statistic follows loadNext and is formatted as "code-message".
                loadFailStat(adError.getErrorCode() + "-" + adError.getErrorMsg());
            }
        });
        // Requests a single ad; only list.get(0) is used.
        nativeUnifiedAD.loadData(1);
    }

    @Override
    public void doShow() {
        renderNativeView();
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }
}
