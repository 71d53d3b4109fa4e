package unnamed;

import com.obraren.sceneadsdk.ad.loader.AdLoader;
import com.obraren.sceneadsdk.log.LogUtils;

import java.util.List;

/**
 * Loads a slot's sources concurrentNumber at a time, in config order: each failure starts the
 * next source. The first source in config order that loads wins, once every source before it
 * has failed; when all fail the slot fails.
 */
public class AdLoaderGroup {

    private final List<AdLoader> loaders;
    private final int concurrentNumber;
    private final String logTag;
    private int started;
    private boolean finished;

    AdLoaderGroup(List<AdLoader> loaders, int concurrentNumber, String sceneAdId) {
        this.loaders = loaders;
        this.concurrentNumber = concurrentNumber;
        this.logTag = "xmscenesdk_group_" + sceneAdId;
        for (AdLoader loader : loaders) {
            loader.setLoaderGroup(this);
        }
    }

    public void startLoad() {
        while (started < concurrentNumber && started < loaders.size()) {
            loaders.get(started++).load();
        }
    }

    /** A loader of the group has its result (mHasLoadResult / loadSucceed). */
    public void onLoadResult(AdLoader loader) {
        if (finished) {
            return;
        }
        if (!loader.loadSucceed && started < loaders.size()) {
            loaders.get(started++).load();
        }
        for (AdLoader candidate : loaders) {
            if (!candidate.mHasLoadResult) {
                return;
            }
            if (candidate.loadSucceed) {
                finished = true;
                LogUtils.logi(logTag, "广告组加载成功 positionId:" + candidate.positionId);
                if (candidate.getSourceListener() != null) {
                    candidate.getSourceListener().onAdLoaded();
                }
                return;
            }
        }
        finished = true;
        loader.notifyAllFailed();
    }

    public void destroy() {
        finished = true;
        for (AdLoader loader : loaders) {
            loader.destroy();
        }
    }
}
