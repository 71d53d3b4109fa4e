package unnamed;

import android.app.Activity;

import com.obraren.sceneadsdk.core.AdWorkerParams;

/**
 * The AdWorker of a splash slot: its ad goes into the params' banner container.
 */
public class SplashAdWorker extends AdWorker {

    public SplashAdWorker(Activity activity, String sceneAdId, AdWorkerParams params, AdListenerAdapter listener) {
        super(activity, sceneAdId, params, listener);
    }
}
