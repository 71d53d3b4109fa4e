package com.obraren.sceneadsdk.offerwall;

import androidx.fragment.app.Fragment;

import com.obraren.sceneadsdk.base.BasePageActivity;
import com.obraren.sceneadsdk.core.SceneAdSdk;

/**
 * 任务墙页面: the integral wall page.
 */
public class OfferwallActivity extends BasePageActivity {

    @Override
    protected Fragment createPage() {
        return SceneAdSdk.generateIntegralWallFragment();
    }
}
