package com.talsalin.something.common;

import android.app.Application;
import android.os.Build;

import com.talsalin.something.utils.XmossLogUtils;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 华为机型限制单个应用注册的广播数量（超过后抛异常），把本应用加入系统的广播白名单
 */
public class LoadedApkHuaWei {

    @SuppressWarnings("unchecked")
    public static void hookHuaWeiVerifier(Application application) {
        if (application == null || !"huawei".equalsIgnoreCase(Build.MANUFACTURER)) {
            return;
        }
        try {
            Field loadedApkField = Application.class.getDeclaredField("mLoadedApk");
            loadedApkField.setAccessible(true);
            Object loadedApk = loadedApkField.get(application);
            Field receiverResourceField = loadedApk.getClass().getDeclaredField("mReceiverResource");
            receiverResourceField.setAccessible(true);
            Object receiverResource = receiverResourceField.get(loadedApk);
            Field whiteListField = receiverResource.getClass().getDeclaredField("mWhiteList");
            whiteListField.setAccessible(true);
            Object whiteList = whiteListField.get(receiverResource);
            if (whiteList instanceof List) {
                ((List<String>) whiteList).add(application.getPackageName());
            }
        } catch (Exception e) {
            XmossLogUtils.writeLogFile("华为广播白名单设置失败：" + e);
        }
    }
}
