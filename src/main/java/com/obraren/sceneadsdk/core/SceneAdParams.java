package com.obraren.sceneadsdk.core;

import android.app.Application;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import unnamed.RequestHeaderProvider;

/**
 * SDK 初始化参数: the host's ids, keys, app info and handlers, built with SceneAdParams.builder().
 * The keys of each ad source are also kept in preferences, so sources registered once are known
 * on later starts (loadPairsFromSP).
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class SceneAdParams {

    private static final String KEYS_PREFS = "scenesdk_ad_source_keys";

    private String csjAppId;
    private String gdtAppId;
    private String kuaiShouAppId;
    private String mobvistaAppId;
    private String mobvistaAppKey;
    private String csjMediationAppId;
    private String tongWanAppKey;
    private String adTalkAppKey;
    private String sigmobAppId;
    private String sigmobAppKey;
    private String plbAppKey;
    private String vloveplayerAppId;
    private String vloveplayerApiKey;
    private String mercuryMediaId;
    private String mercuryMediaKey;
    private String tuiaAppKey;
    private String oneWayAppId;
    private String hongYiAppId;
    private String topOnAppId;
    private String topOnAppKey;
    private String baiduAppId;
    private String baiduLockScreenAppId;
    private String wangMaiAppKey;
    private String wangMaiApptoken;
    private String csjGameAppId;

    /** 产品id */
    private String prdid;
    private String channel;
    private String activityChannel;
    private String appVersion;
    private int appVersionCode;
    private String wxAppId;
    private String userIdentify;

    private boolean debug;
    /** 是否保活 */
    private boolean needKeeplive;
    /** 1 = production, anything else = test */
    @Builder.Default
    private int netMode = 1;
    /** 广告缓存分钟; negative keeps the cache's default */
    @Builder.Default
    private int maxAdCacheMinute = -1;

    private SceneAdSdk.LoginHandler gotoLoginHandler;
    private SceneAdSdk.OutsidePageHandler gotoOutsidePageHandler;
    private RequestHeaderProvider requestHeaderHandler;
    private RequestXmossHandler requestXmossHandler;
    /** a Checker&lt;Runnable&gt; class with a no-arg constructor */
    private Class<?> launchPageChecker;

    @Builder.Default
    private Map<String, List<String>> keysByAdSource = new HashMap<>();

    /** 外部场景配置请求 */
    public interface RequestXmossHandler {
        void requestXmossConfig();
    }

    /** Registers (and stores) the keys of an ad source. */
    public void setAppKeysByAdSource(String source, String... keys) {
        List<String> list = new ArrayList<>(Arrays.asList(keys));
        keysByAdSource.put(source, list);
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString(source, new JSONArray(list).toString()).apply();
        }
    }

    /** The keys of an ad source, or null when it has none. */
    public List<String> getKeysByAdSource(String source) {
        return keysByAdSource.get(source);
    }

    /** Adds the stored keys of the sources not registered in this run. */
    public void loadPairsFromSP() {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return;
        }
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            if (keysByAdSource.containsKey(entry.getKey()) || TextUtils.isEmpty((String) entry.getValue())) {
                continue;
            }
            try {
                JSONArray array = new JSONArray((String) entry.getValue());
                List<String> keys = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    keys.add(array.getString(i));
                }
                keysByAdSource.put(entry.getKey(), keys);
            } catch (JSONException e) {
                // a damaged entry is skipped
            }
        }
    }

    private static SharedPreferences prefs() {
        Application application = SceneAdSdk.getApplication();
        return application == null ? null : application.getSharedPreferences(KEYS_PREFS, 0);
    }
}
