/*
 * Shows the Huawei auto-start guide page; the base guide page fills in the title and a three-step
 * tip that names this app.
 */
package com.test.rommatch.activity;

import android.content.Context;
import android.content.Intent;

/**
 * 华为自启动引导：在【应用启动管理】里关闭自动管理，手动允许自启动
 */
public class PermissionHwGuideActivity extends RomGuideActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, PermissionHwGuideActivity.class);
        // NEW_TASK lets start() work from a non-activity context such as a service or the
        // application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected String getGuideTitle() {
        return "开启自启动";
    }

    @Override
    protected String getGuideTips(String appName) {
        return "1. 找到【应用启动管理】\n2. 关闭【" + appName + "】的自动管理\n3. 打开【允许自启动】和【允许后台活动】";
    }
}
