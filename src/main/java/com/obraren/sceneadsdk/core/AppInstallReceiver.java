/*
 * Turns each received broadcast that has a data URI into an app_install statistics event, using
 * the URI's scheme-specific part as package_name; for package:a.b, that is a.b.
 */
package com.obraren.sceneadsdk.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdStatistics;

/**
 * 应用安装监听: counts each installed package in the statistics ("app_install").
 */
public class AppInstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without a data URI carries no package name, so nothing is tracked.
        if (intent.getData() == null) {
            return;
        }
        JSONObject properties = new JSONObject();
        try {
            properties.put("package_name", intent.getData().getSchemeSpecificPart());
        } catch (JSONException e) {
            return;
        }
        AdStatistics.getInstance(context).track("app_install", properties);
    }
}
