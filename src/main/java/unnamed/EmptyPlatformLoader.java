/*
 * Variant of the placeholder loader that keeps the parent's failure record and hand-off to the
 * next loader. It also writes debug-tag logs and shows a debug toast naming the source type and
 * platform. Its failure handler only logs an error asking for the matching ad module dependency.
 */
package unnamed;

import android.app.Activity;

import com.obraren.sceneadsdk.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.ad.source.AdSource;
import com.obraren.sceneadsdk.core.AdWorkerParams;
import com.obraren.sceneadsdk.core.IAdListener;
import com.obraren.sceneadsdk.log.LogUtils;

/**
 * 广告源平台未集成的广告loader
 *
 */
public class EmptyPlatformLoader extends EmptyAdLoader {
    protected EmptyPlatformLoader(Activity activity,
                                 AdSource source,
                                 PositionConfigBean.PositionConfigItem adPosConfig,
                                 IAdListener adListener,
                                 AdWorkerParams params,
                                 String sceneAdId) {
        super(activity, source, adPosConfig, adListener,params,sceneAdId);
        LogUtils.logi("dbg"," EmptyComponentLoader constructor "+sourceType);
    }


    @Override
    public void loadAfterInit() {
        // The parent runs first, so loadNext has already been called when the debug log and toast
        // appear.
        super.loadAfterInit();
        LogUtils.logi("dbg"," EmptyComponentLoader loadAfterInit "+sourceType);
        DebugToast.show(activity, "" + "adSource : " + sourceType + ", adPlatform : " + adPlatform   + ", EmptyComponentLoader");
    }

    @Override
    public void onLoadAdFailed(String failedReason) {
        LogUtils.loge(AD_LOG_TAG, EmptyPlatformLoader.class.getSimpleName()
                + " sceneAdId: " + sceneAdId
                + ", positionId: " + positionId
                + "," + "调用第三方接口失败：请检查是否添加相应广告模块的依赖 : " + sourceType);
    }


}
