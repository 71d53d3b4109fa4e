package com.obraren.sceneadsdk.offerwall;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.core.SceneAdSdk;

/**
 * 任务墙页面: the integral wall page.
 */
public class OfferwallActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sceneadsdk_core_page);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.core_page_container, SceneAdSdk.generateIntegralWallFragment())
                    .commitNow();
        }
    }
}
