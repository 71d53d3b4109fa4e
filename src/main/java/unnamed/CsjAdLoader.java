/*
 * Base for loaders built on TTAdSdk. It chooses a template-rendered (express) or plain AdSlot from
 * the position config and creates the TTAdNative that subclasses load through.
 */
package unnamed;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.obraren.sceneadsdk.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.ad.loader.AdLoader;
import com.obraren.sceneadsdk.ad.source.AdSource;
import com.obraren.sceneadsdk.core.AdWorkerParams;
import com.obraren.sceneadsdk.core.IAdListener;
import com.obraren.sceneadsdk.core.SceneAdSdk;
import com.obraren.sceneadsdk.util.device.Machine;

public abstract class CsjAdLoader extends AdLoader {

    /** 是否使用模板渲染的广告位 */
    private boolean useModule;

    /**
     * @param activity  activity
     * @param source    广告源
     * @param adPosition 广告参数
     * @param listener  广告的事件监听
     * @param params    广告加载所需要的参数
     * @param sceneAdId 场景广告id
     */
    protected CsjAdLoader(Activity activity, AdSource source, PositionConfigBean.PositionConfigItem adPosition, IAdListener listener, AdWorkerParams params,
                          String sceneAdId) {
        super(activity, source, adPosition, listener, params, sceneAdId);
        // Read once here, so the slot type chosen by createAdSlot() stays fixed for the loader's
        // lifetime.
        useModule = adPosition.isUseModule();
    }

    /**
     * 获取广告位
     * @return
     */
    protected AdSlot createAdSlot() {
        return useModule ? createExpressSlot() : createSlot();
    }

    AdSlot createSlot() {
        // Requests one ad with deep links, accepted image size 1080x1920, orientation 1, and a
        // user ID of the form "prdid:androidId".
        return new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(1080, 1920)
                .setUserID(String.format("%s:%s", SceneAdSdk.getPrdid(), Machine.getAndroidId(application)))
                .setOrientation(1)
                .build();
    }

    AdSlot createExpressSlot() {
        // Same settings as createSlot() plus an express view accepted size of 500x500; changes to
        // shared settings must be made in both builders.
        return new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(1080, 1920)
                .setExpressViewAcceptedSize(500, 500)
                .setUserID(String.format("%s:%s", SceneAdSdk.getPrdid(), Machine.getAndroidId(application)))
                .setOrientation(1)
                .build();
    }

    TTAdNative createAdNative() {
        // Built from the activity, not the application context.
        return TTAdSdk.getAdManager().createAdNative(activity);
    }
}
