package unnamed;

import android.app.Activity;

import com.obraren.sceneadsdk.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.ad.loader.AdLoader;
import com.obraren.sceneadsdk.ad.source.AdSource;
import com.obraren.sceneadsdk.core.AdWorkerParams;
import com.obraren.sceneadsdk.core.IAdListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the loader of each configured ad source: by platform and ad type code (the codes of
 * PlatformAdTypes), EmptyAdLoader for a type this app has no loader for, and EmptyPlatformLoader
 * for a platform whose SDK is not in the app. Also the group and the ECPM chain of a slot.
 */
public class AdLoaderFactory {

    private interface LoaderConstructor {
        AdLoader create(Activity activity, AdSource source, PositionConfigBean.PositionConfigItem item,
                        IAdListener listener, AdWorkerParams params, String sceneAdId);
    }

    private static final Map<String, LoaderConstructor> LOADERS = new HashMap<>();

    static {
        LOADERS.put("GDT:1", DeletedAdTypeLoaderA::new);
        LOADERS.put("GDT:2", DeletedAdTypeLoaderB::new);
        LOADERS.put("GDT:3", GdtNativeLoader::new);
        LOADERS.put("GDT:6", GdtRewardVideoLoader::new);
        LOADERS.put("GDT:8", GdtSplashLoader::new);
        LOADERS.put("GDT:10", GdtBannerLoader::new);
        LOADERS.put("GDT:12", GdtInterstitialLoader::new);
        LOADERS.put("CSJ:1", CsjInteractionLoader::new);
        LOADERS.put("baidu:1", BaiduNativeInteractionLoader::new);
        LOADERS.put("baidu:2", BaiduSplashLoader::new);
        LOADERS.put("baidu:3", BaiduNativeViewLoader::new);
        LOADERS.put("baidu:4", BaiduUnsupportedTemplateLoader::new);
        LOADERS.put("baidu:5", BaiduNativeBannerLoader::new);
        LOADERS.put("baidu:6", BaiduRewardVideoLoader::new);
    }

    public static AdLoader createLoader(Activity activity, AdSource source, PositionConfigBean.PositionConfigItem item,
                                        IAdListener listener, AdWorkerParams params, String sceneAdId) {
        if (source instanceof MissingAdSource) {
            return new EmptyPlatformLoader(activity, source, item, listener, params, sceneAdId);
        }
        LoaderConstructor constructor = LOADERS.get(source.getSourceType() + ":" + item.getAdType());
        if (constructor == null) {
            return new EmptyAdLoader(activity, source, item, listener, params, sceneAdId);
        }
        return constructor.create(activity, source, item, listener, params, sceneAdId);
    }

    /** A group when the slot loads several sources at once, else null. */
    public static AdLoaderGroup createGroupLoader(List<AdLoader> loaders, int concurrentNumber, String sceneAdId) {
        return concurrentNumber > 1 ? new AdLoaderGroup(loaders, concurrentNumber, sceneAdId) : null;
    }

    /**
     * An ECPM chain around the first source configured as the ECPM target whose SDK tells the
     * price; null when there is none.
     */
    public static EcpmLoaderChain createSortedLoader(List<AdLoader> loaders, List<PositionConfigBean.PositionConfigItem> positions) {
        for (int i = 0; i < loaders.size(); i++) {
            if (positions.get(i).isEcpmTarget() && loaders.get(i).isSupportCalculateECPM()) {
                return EcpmLoaderChain.create(loaders.get(i), loaders);
            }
        }
        return null;
    }
}
