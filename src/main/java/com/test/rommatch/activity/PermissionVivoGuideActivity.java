/*
 * Shows the vivo permission guide page for one of three permissions, chosen by the int extra put
 * in by start(). The title and the tips both ask getPermission for the permission name.
 */
package com.test.rommatch.activity;

import android.content.Context;
import android.content.Intent;

/**
 * vivo 权限引导：悬浮窗、锁屏显示、后台弹出界面都在 i管家 的权限管理里设置
 */
public class PermissionVivoGuideActivity extends RomGuideActivity {

    private static final String EXTRA_TYPE = "type";

    public static void start(int type, Context context) {
        Intent intent = new Intent(context, PermissionVivoGuideActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    private String getPermission() {
        // A missing extra defaults to 1, and any value other than 32 or 100 falls to the
        // floating-window text.
        switch (getIntent().getIntExtra(EXTRA_TYPE, 1)) {
            case 32:
                return "锁屏显示";
            case 100:
                return "后台弹出界面";
            default:
                return "悬浮窗";
        }
    }

    @Override
    protected String getGuideTitle() {
        // getPermission reads the intent on each call, so the title and the tips always name the
        // same permission.
        return "开启" + getPermission();
    }

    @Override
    protected String getGuideTips(String appName) {
        return "1. 进入【i管家】-【应用管理】-【权限管理】\n2. 找到【" + appName + "】\n3. 打开【" + getPermission() + "】";
    }
}
