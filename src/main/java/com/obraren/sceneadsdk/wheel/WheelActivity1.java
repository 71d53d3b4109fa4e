package com.obraren.sceneadsdk.wheel;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.core.SceneAdSdk;

/**
 * 转盘页面, opened by SceneAdSdk.openWheel.
 */
public class WheelActivity1 extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sceneadsdk_core_page);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.core_page_container, SceneAdSdk.generateWheelFragment(SceneAdSdk.getStartFrom()))
                    .commitNow();
        }
    }
}
