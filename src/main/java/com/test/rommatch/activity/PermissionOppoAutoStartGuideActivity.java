/*
 * Shows the OPPO auto-start guide page; the base guide page sets the fixed title and a two-step
 * tip.
 */
package com.test.rommatch.activity;

import android.content.Context;
import android.content.Intent;

/**
 * OPPO 自启动引导：在【自启动管理】里打开本应用
 */
public class PermissionOppoAutoStartGuideActivity extends RomGuideActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, PermissionOppoAutoStartGuideActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected String getGuideTitle() {
        return "开启自启动";
    }

    @Override
    protected String getGuideTips(String appName) {
        // With app name X, the tip reads step 1 "enter auto-start management", then step 2 "find
        // 【X】 and switch it on".
        return "1. 进入【自启动管理】\n2. 找到【" + appName + "】并打开";
    }
}
