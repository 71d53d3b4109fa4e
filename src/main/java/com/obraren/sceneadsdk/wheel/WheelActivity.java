package com.obraren.sceneadsdk.wheel;

import androidx.fragment.app.Fragment;

import com.obraren.sceneadsdk.base.BasePageActivity;

/**
 * 转盘页面, opened by SceneAdSdk.openWheel.
 */
public class WheelActivity extends BasePageActivity {

    @Override
    protected Fragment createPage() {
        return new WheelFragment();
    }
}
