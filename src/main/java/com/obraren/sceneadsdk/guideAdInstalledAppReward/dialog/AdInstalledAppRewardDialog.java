/*
 * Reward page that claims one installed app's reward and shows the package with its coin amount.
 * The package name comes from the launching intent's extra, the value the helper's floating entry
 * puts there. The helper singleton does the claiming and supplies the coin count.
 */
package com.obraren.sceneadsdk.guideAdInstalledAppReward.dialog;

import android.os.Bundle;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.base.BaseDialogActivity;
import com.obraren.sceneadsdk.guideAdInstalledAppReward.GuideAdInstalledAdAppRewardHelper;

/**
 * 安装奖励弹窗: claims the reward of the installed app (extra "packageName") and shows it.
 */
public class AdInstalledAppRewardDialog extends BaseDialogActivity {

    public static final String EXTRA_PACKAGE_NAME = "packageName";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Claims only on first creation, so a page recreated from saved state does not claim
        // again.
        if (savedInstanceState == null) {
            GuideAdInstalledAdAppRewardHelper.getInstance(this)
                    .claimReward(getIntent().getStringExtra(EXTRA_PACKAGE_NAME));
        }
    }

    @Override
    protected int getDialogTitle() {
        return R.string.core_title_install_reward;
    }

    @Override
    protected CharSequence getContentText() {
        // For example, package pkg.a with 50 coins reads "pkg.a +50 金币". Without a loaded config
        // the amount is 0.
        return getIntent().getStringExtra(EXTRA_PACKAGE_NAME) + " +"
                + GuideAdInstalledAdAppRewardHelper.getInstance(this).getRewardCoin() + " 金币";
    }
}
