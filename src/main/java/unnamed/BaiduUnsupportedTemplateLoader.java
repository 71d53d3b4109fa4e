/*
 * Handles a feed template type that this integration does not serve. Every load fails at once with
 * a fixed message and hands over to the next source, without any request.
 */
package unnamed;

import android.app.Activity;

import com.obraren.sceneadsdk.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.ad.loader.AdLoader;
import com.obraren.sceneadsdk.ad.source.AdSource;
import com.obraren.sceneadsdk.core.AdWorkerParams;
import com.obraren.sceneadsdk.core.IAdListener;
import com.obraren.sceneadsdk.global.AdSourceType;

/**
 * 百度
 */
public class BaiduUnsupportedTemplateLoader extends AdLoader {
    public BaiduUnsupportedTemplateLoader(Activity activity, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener
            adListener, AdWorkerParams params, String sceneAdId) {
        super(activity, adSource, positionConfigItem, adListener, params, sceneAdId);
    }

    @Override
    public void loadAfterInit() {

        // The message asks for the placement type to be changed.
        loadFailStat("不支持信息流选取模板 类型，请换成智能优选 类型");

        // Called right after recording, so the chain never waits on this source.
        loadNext();
    }

    @Override
    public void doShow() {
        renderNativeView();
    }

    @Override
    public AdSourceType getAdSourceType() {
        return PlatformAdTypes.resolveAdSourceType(this);
    }
}
