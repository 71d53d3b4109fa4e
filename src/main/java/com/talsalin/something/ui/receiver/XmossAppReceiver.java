package com.talsalin.something.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.talsalin.something.XmossSdk;
import com.talsalin.something.common.XmossOutsManager;

/**
 * 应用安装、卸载的广播（覆盖安装不算），交给 XmossOutsManager 弹出安装/卸载弹窗
 */
public class XmossAppReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Uri data = intent.getData();
        if (data == null || !XmossSdk.isOutsideEnabled() || intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            return;
        }
        String packageName = data.getSchemeSpecificPart();
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            XmossOutsManager.onAppChanged(true, getInstalledAppName(context, packageName));
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
            //已卸载的应用取不到名称，使用安装列表缓存中的名称
            XmossOutsManager.onAppChanged(false, XmossSdk.getAppName(packageName));
        }
    }

    private static String getInstalledAppName(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            return packageManager.getApplicationInfo(packageName, 0).loadLabel(packageManager).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return XmossSdk.getAppName(packageName);
        }
    }
}
