/*
 * Loader for an ad type that never yields an ad: starting a load records a failure statistic and
 * calls loadNext at once.
 */
package unnamed;

import android.app.Activity;

import com.obraren.sceneadsdk.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.ad.source.AdSource;
import com.obraren.sceneadsdk.core.AdWorkerParams;
import com.obraren.sceneadsdk.core.IAdListener;

public class DeletedAdTypeLoaderB extends BaseAdLoader {

    public DeletedAdTypeLoaderB(Activity activity, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(activity, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    @Override
    public void loadAfterInit() {
        // The failure is recorded with a fixed message saying this ad type was removed from the
        // newer SDK.
        loadFailStat("该广告类型在新版本sdk中已经删除，不再使用");
        loadNext();
    }

    @Override
    public void doShow() {

    }
}
