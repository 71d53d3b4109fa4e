package unnamed;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.obraren.sceneadsdk.ad.loader.AdLoader;
import com.obraren.sceneadsdk.log.LogUtils;

/**
 * Download state of a CSJ ad that offers an app, logged with its loader's slot and position.
 */
public class CsjDownloadListener implements TTAppDownloadListener {

    private final AdLoader loader;

    public CsjDownloadListener(AdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onIdle() {
        LogUtils.logi("xmscenesdk", "CSJLoader download onIdle sceneAdId:" + loader.sceneAdId + ",position:" + loader.positionId);
    }
}
