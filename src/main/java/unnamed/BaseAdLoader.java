/*
 * Abstract loader base that adds nothing to AdLoader. Its protected constructor passes the
 * activity, ad source, position config, listener, worker params and scene ad id straight to the
 * superclass.
 */
package unnamed;

import android.app.Activity;

import com.obraren.sceneadsdk.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.ad.loader.AdLoader;
import com.obraren.sceneadsdk.ad.source.AdSource;
import com.obraren.sceneadsdk.core.AdWorkerParams;
import com.obraren.sceneadsdk.core.IAdListener;

/**
 * Base of the GDT loaders (and the loaders of deleted GDT ad types).
 */
public abstract class BaseAdLoader extends AdLoader {

    protected BaseAdLoader(Activity activity, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
                           IAdListener listener, AdWorkerParams params, String sceneAdId) {
        super(activity, source, positionConfigItem, listener, params, sceneAdId);
    }
}
