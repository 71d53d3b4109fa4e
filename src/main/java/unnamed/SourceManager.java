/*
 * Singleton registry of ad sources. A build creates, through AdComponentLoaderFactory, each named
 * source whose keys in SceneAdParams are all non-empty, and stores a MissingAdSource when the
 * factory returns none. onPluginSourcesFound rebuilds the whole list, adding sources with keys
 * from AdSourceKeyStore and plugin sources with configured keys. After every build the created
 * names go to statistics and the default CSJ source is initialized if not ready. Callers such as
 * AdWorker look sources up by type through getSource().
 */
package unnamed;

import android.text.TextUtils;

import com.obraren.sceneadsdk.ad.loader.AdComponentLoaderFactory;
import com.obraren.sceneadsdk.ad.source.AdSource;
import com.obraren.sceneadsdk.core.SceneAdParams;
import com.obraren.sceneadsdk.core.SceneAdSdk;
import com.obraren.sceneadsdk.log.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SourceManager {

    /**
     * Initialized right after every build by initDefaultSources().
     */
    private String defaultSourceTypes[] = {"CSJ"};
    private SceneAdParams params;
    /**
     * Volatile for the double-checked locking in getInstance(params).
     */
    private static volatile SourceManager instance;
    private List<String> pluginSourceNames;
    /**
     * Names added successfully; initDynamicSources skips these so configured keys are not
     * replaced.
     */
    private Set<String> initializedSources;
    /**
     * Also holds MissingAdSource entries for sources whose SDK is absent.
     */
    private List<AdSource> sources;

    private SourceManager(SceneAdParams params) {
        this.params = params;
        initializedSources = new HashSet<>();
        // The first build never includes plugin or dynamic sources.
        initSources(false);
    }

    /**
     * params matter only on the first call; later calls return the existing instance and ignore
     * them.
     */
    public static SourceManager getInstance(SceneAdParams params) {
        if (instance == null) {
            synchronized (SourceManager.class) {
                if (instance == null) {
                    instance = new SourceManager(params);
                }
            }
        }
        return instance;
    }

    /**
     * Throws until getInstance(params) has run once.
     */
    public static SourceManager getInstance() {
        if (instance == null) {
            throw new RuntimeException("SourceManager is not initialized!");
        }
        return instance;
    }

    /**
     * 获取所有广告源
     * @return
     */
    public List<AdSource> getSources() {
        // Returns a copy, so callers cannot change the registry.
        return new ArrayList<>(sources);
    }

    /**
     * 获取单个广告源的信息
     * @param sourceType
     * @return
     */
    public AdSource getSource(String sourceType) {
        // Scans a copy and returns the first exact, case-sensitive match, which may be a
        // MissingAdSource.
        if (sources == null || sourceType == null) {
            return null;
        }
        List<AdSource> temp = new ArrayList<>(sources);
        for (int i = 0; i < temp.size(); i++) {
            AdSource source = temp.get(i);
            if (sourceType.equals(source.getSourceType())) {
                return source;
            }
        }
        return null;
    }

    /**
     * Clears and rebuilds the whole list, so a plugin rebuild also re-adds every configured
     * built-in source and every source with keys learnt while running.
     */
    private void initSources(boolean isLoadPlugin) {
        if (sources == null) {
            sources = new ArrayList<>();
        } else {
            sources.clear();
            // initializedSources is cleared with the list so the dynamic pass can add sources
            // again.
            initializedSources.clear();
        }
        // Collects only names whose source was created; MissingAdSource entries go into sources
        // but not here.
        ArrayList<String> names = new ArrayList<>();
        addSourceIfReady(names, "GDT", params.getGdtAppId());
        addSourceIfReady(names, "CSJ", params.getCsjAppId());
        addSourceIfReady(names, "CSJMediation", params.getCsjMediationAppId());
        // Sources with two keys are added only when both are non-empty.
        addSourceIfReady(names, "mobvista", params.getMobvistaAppId(), params.getMobvistaAppKey());
        addSourceIfReady(names, "TongWan", params.getTongWanAppKey());
        addSourceIfReady(names, "AdTalk", params.getAdTalkAppKey());
        addSourceIfReady(names, "KuaiShou", params.getKuaiShouAppId());
        addSourceIfReady(names, "Sigmob", params.getSigmobAppId(), params.getSigmobAppKey());
        addSourceIfReady(names, "Plb", params.getPlbAppKey());
        addSourceIfReady(names, "Vloveplay", params.getVloveplayerAppId(), params.getVloveplayerApiKey());
        addSourceIfReady(names, "YiXuan", params.getMercuryMediaId(), params.getMercuryMediaKey());
        addSourceIfReady(names, "tuia2", params.getTuiaAppKey());
        // tuia2 and TuiaFox share one key, so both are attempted or neither.
        addSourceIfReady(names, "TuiaFox", params.getTuiaAppKey());
        addSourceIfReady(names, "OneWay", params.getOneWayAppId());
        addSourceIfReady(names, "HongYi", params.getHongYiAppId());
        // A fixed non-empty key means these two are always attempted.
        addSourceIfReady(names, "HuDong", "1");
        addSourceIfReady(names, "commonad", "1");
        addSourceIfReady(names, "TopOn", params.getTopOnAppId(), params.getTopOnAppKey());
        addSourceIfReady(names, "baidu", params.getBaiduAppId());
        addSourceIfReady(names, "WangMai", params.getWangMaiAppKey(), params.getWangMaiApptoken());
        // Dynamic sources are added before plugins, so the plugin pass sees them as existing.
        if (isLoadPlugin){
            initDynamicSources();
            loadPluginSources(names);
        }
        AdStatistics.getInstance(SceneAdSdk.getApplication()).statSources(names);
        //初始化默认广告源
        initDefaultSources();
    }

    /**
     * 加载插件广告源
     * @param names
     */
    private void loadPluginSources(List<String> names) {
        // Nothing happens until onPluginSourcesFound has supplied names.
        if (pluginSourceNames == null || pluginSourceNames.size() <= 0) {
            return;
        }
        for (String source : pluginSourceNames) {
            LogUtils.logi(null, "start load source " + source);
            AdSource existingSource = getSource(source);
            // Only a real source blocks the plugin; an existing MissingAdSource or StubAdSource
            // does not.
            if(existingSource != null && !(existingSource instanceof MissingAdSource)
                    && !(existingSource instanceof StubAdSource)){
                if (TextUtils.isEmpty(source)) {
                    LogUtils.loge(null, "load source error : source is empty");
                } else {
                    LogUtils.loge(null, "load source error : source : " + source + " 已存在");
                }
                continue;
            }
            // A plugin is added only when params hold at least one key for it.
            List<String> pluginKeys = params.getKeysByAdSource(source);
            if (pluginKeys != null && pluginKeys.size() > 0){
                if (addSourceByName(source)){
                    names.add(source);
                }
            }else{
                LogUtils.loge(null, "load source error : key is null");
            }
        }
    }

    private void addSourceIfReady(List<String> names, String source, String... keys) {
        if(tryAddSource(source, keys)){
            names.add(source);
        }
    }

    /**
     * 尝试添加源
     * @param sourceType
     * @param keys
     */
    private boolean tryAddSource(String sourceType, String... keys) {
        // Adds only when no key is empty; a source added here is recorded in initializedSources.
        if (!hasEmptyKey(keys)){
            boolean isAdded = addSourceByName(sourceType);
            if (isAdded){
                initializedSources.add(sourceType);
            }
            return isAdded;
        }
        return false;
    }

    /**
     * 是否存在空key
     * @param strings
     * @return
     */
    private boolean hasEmptyKey(String... strings){
        // No keys counts as valid. Example: ("a", "") returns true, while () returns false.
        if (strings == null || strings.length == 0){
            return false;
        }
        boolean hasEmpty = false;
        for (String s : strings) {
            //true表示非法数据
            if(TextUtils.isEmpty(s)){
                hasEmpty = true;
                break;
            }
        }
        return hasEmpty;
    }

    private void addSourceClass(String sourceType, Class<? extends AdSource> clazz) {
        AdSource adSource = null;
        try {
            adSource = clazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (adSource != null) {
            sources.add(adSource);
            initializedSources.add(sourceType);
        }
    }

    /**
     * 初始化动态数据
     */
    public void initDynamicSources(){
        // Skips sources already initialized and those with no stored keys.
        Map<String, List<String>> adSourceInfoMap = AdSourceKeyStore.getInstance().getSourceKeys();
        for (String adSource : adSourceInfoMap.keySet()){
            List<String> apiKeyList = adSourceInfoMap.get(adSource);
            if (initializedSources.contains(adSource)
                    || apiKeyList == null
                    || apiKeyList.size() <= 0){
                LogUtils.logw(null, "adSource : " + adSource + ", 已初始化过，不覆盖 ");
                continue;
            }
            String[] keys = apiKeyList.toArray(new String[0]);
            LogUtils.logi(null, "开始动态初始化 adSource : " + adSource + " " + Arrays.toString(keys));
            tryAddSource(adSource, keys);
        }
    }

    public void onPluginSourcesFound(List<String> sourceNames) {
        // Replaces the plugin list, then rebuilds every source with plugins included.
        pluginSourceNames = sourceNames;
        LogUtils.logw(null, "found plugin ad source : " + Arrays.toString(pluginSourceNames.toArray()));
        initSources(true);
    }

    /**
     * 添加到广告源中
     * @param source
     */
    private boolean addSourceByName(String source) {
        //尝试创建AdSource
        AdSource adSource = createSource(source);
        //添加到广告源集合
        sources.add(adSource);
        // The source is always appended; false for a MissingAdSource keeps its name out of the
        // reported list.
        return !(adSource instanceof MissingAdSource);
    }

    private AdSource createSource(String source){
        // A null result means the source's SDK dependency is absent.
        AdSource adSource = AdComponentLoaderFactory.tryCreateAdSource(source);
        if (adSource != null) {
            LogUtils.logi(null, "add source: " + source);
        }else{
            String errorMsg = "配置了" + source + "广告ID,但"+ source + "广告相关SDK依赖 不存在";
            LogUtils.loge(null, errorMsg+"===="+source +"广告初始化失败");
            adSource = new MissingAdSource(source);
        }
        return adSource;
    }

    /**
     * 初始化默认广告源
     */
    private void initDefaultSources() {
        //默认初始化[CSJ]广告源
        for (String defaultSource : defaultSourceTypes) {
            AdSource source = getSource(defaultSource);
            // isReady() is checked again under the lock, so a source reached by two threads at
            // once is initialized only once.
            if (source != null && !source.isReady()) {
                synchronized (defaultSource) {
                    if (!source.isReady()) {
                        source.init(SceneAdSdk.getApplication(), SceneAdSdk.getParams());
                    }
                }
            }
        }
    }

}
