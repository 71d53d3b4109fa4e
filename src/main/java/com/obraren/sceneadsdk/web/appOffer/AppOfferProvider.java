package com.obraren.sceneadsdk.web.appOffer;

import android.content.Context;

import com.android.volley.Response;
import com.blankj.utilcode.util.Utils;
import com.obraren.sceneadsdk.web.appOffer.constant.AppOfferType;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppOfferConfig;
import unnamed.AppOfferConstants.ParamKeys;
import unnamed.AppOfferDrainageController;
import unnamed.AppOfferInfo;
import unnamed.AppOfferManager;

/**
 * 宜推应用（积分墙）入口：网页桥接把调用交给 handle（键见 AppOfferConstants.ParamKeys），
 * SceneAdSdk.integralWallDownload 调用 download；结果经 AppOfferManager 的事件流发出。
 */
public class AppOfferProvider {

    /** 最近一次拉取的宜推应用 */
    private static List<AppOfferInfo> apps = new ArrayList<>();

    /**
     * 拉取宜推列表、刷新各应用状态，并下载还未下载的应用
     */
    public static void download() {
        requestApps(new Response.Listener<AppOfferConfig>() {
            @Override
            public void onResponse(AppOfferConfig config) {
                AppOfferManager manager = AppOfferManager.getInstance(Utils.getApp());
                for (AppOfferInfo app : config.getApps()) {
                    if (AppOfferType.DOWNLOAD_NEED.equals(app.getState())) {
                        manager.startDownloadTask(app.getPackageName(), app.isSpecialBrand() ? 1 : 0);
                        manager.startDownload(app.getDownloadUrl(), app.getPackageName());
                    }
                }
            }
        });
    }

    /**
     * 网页桥接调用，如 {"action":"download","packName":"a.b","url":"http://...","marketOption":1}
     */
    public static void handle(JSONObject param) {
        Context context = Utils.getApp();
        AppOfferManager manager = AppOfferManager.getInstance(context);
        String packageName = param.optString(ParamKeys.PACK_NAME);
        switch (param.optString(ParamKeys.ACTION)) {
            case "appInfo":
                requestApps(null);
                break;
            case "download":
                manager.startDownloadTask(packageName, param.optInt(ParamKeys.MARKET_OPTION, -1));
                manager.startDownload(param.optString(ParamKeys.URL), packageName);
                break;
            case "cancel":
                manager.cancelDownload(packageName);
                break;
            case "install":
                manager.checkDownloadState(packageName);
                break;
            case "open":
                manager.refreshState(packageName);
                break;
            case "settings":
                manager.openAppSettings();
                break;
            case "report":
                for (AppOfferInfo app : apps) {
                    if (app.getPackageName().equals(packageName)) {
                        manager.reportEvent(param.optString(ParamKeys.PARAM), app);
                    }
                }
                break;
            default:
                break;
        }
    }

    /** 拉取宜推列表，刷新状态（发出 app_info）后交给 next */
    private static void requestApps(final Response.Listener<AppOfferConfig> next) {
        final Context context = Utils.getApp();
        new AppOfferDrainageController(context).newRequest().setResultCallback(new Response.Listener<AppOfferConfig>() {
            @Override
            public void onResponse(AppOfferConfig config) {
                apps = config.getApps();
                AppOfferManager manager = AppOfferManager.getInstance(context);
                manager.setFirstDayFlag(String.valueOf(config.isNewUser()));
                manager.buildAppInfo(new ArrayList<>(apps));
                if (next != null) {
                    next.onResponse(config);
                }
            }
        }).send();
    }
}
