/*
 * A placeholder loader that does not request an ad. Instead it logs and records a load failure
 * naming the ad type, source type and platform, then hands control to the next loader, and showing
 * likewise passes to the next loader.
 */
package unnamed;

import android.app.Activity;

import com.obraren.sceneadsdk.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.ad.loader.AdLoader;
import com.obraren.sceneadsdk.ad.source.AdSource;
import com.obraren.sceneadsdk.core.AdWorkerParams;
import com.obraren.sceneadsdk.core.IAdListener;
import com.obraren.sceneadsdk.global.AdSourceType;
import com.obraren.sceneadsdk.log.LogUtils;

/**
 * 适配器部分模块未集成组件的 loader，
 * 打印日志
 *
 */

public class EmptyAdLoader extends AdLoader {

    protected String sourceType;
    protected String adPlatform;

    protected EmptyAdLoader(Activity activity, AdSource source,
                           PositionConfigBean.PositionConfigItem adPosConfig,
                           IAdListener adListener,
                           AdWorkerParams params,
                           String sceneAdId) {
        super(activity, source, adPosConfig, adListener, params, sceneAdId);
        // A null source yields an empty sourceType; adPosConfig, unlike source, must be non-null.
        this.sourceType = source != null ? source.getSourceType() : "";
        this.adPlatform = adPosConfig.getAdPlatform();
    }

    @Override
    public AdSourceType getAdSourceType() {
        // Returns null, so no AdSourceType is derived for this loader.
        return null;
    }

    @Override
    public void loadAfterInit() {
        LogUtils.logi(null, "空广告开始加载 " + "adType: " + adType);
        loadFailStat(
                "空广告开始加载 "
                        + "adType: " + adType
                        + " adSource : " + sourceType + ", adPlatform : " + adPlatform   + ", EmptyComponentLoader"
        );
        // loadNext runs right after the failure record, so the chain moves on without waiting for
        // any ad.
        loadNext();
    }

    @Override
    public void doShow() {
        showNext();
    }

}
