/*
 * Passes package broadcasts to the install-reward helper. A removal drops a waiting reward, and
 * every other action is treated as an install.
 */
package com.obraren.sceneadsdk.guideAdInstalledAppReward.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obraren.sceneadsdk.guideAdInstalledAppReward.GuideAdInstalledAdAppRewardHelper;

/**
 * 应用安装、更新、卸载: hands each change to GuideAdInstalledAdAppRewardHelper.
 */
public class RewardAppInstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Without a data URI there is no package name to act on.
        if (intent.getData() == null) {
            return;
        }
        // For a URI such as package:pkg.a this gives pkg.a.
        String packageName = intent.getData().getSchemeSpecificPart();
        GuideAdInstalledAdAppRewardHelper helper = GuideAdInstalledAdAppRewardHelper.getInstance(context);
        if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
            helper.onAppRemoved(packageName);
        } else {
            // The helper adds it only while its switch is on and the package is not already
            // waiting.
            helper.onAppInstalled(packageName);
        }
    }
}
