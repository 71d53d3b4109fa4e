/*
 * Base of the ROM guide pages. onCreate loads the shared layout, looks up this app's label, and
 * sets the title and tips that the subclass returns. onClick closes the page.
 */
package com.test.rommatch.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.test.rommatch.R;

import unnamed.AppInfoUtil;

/**
 * ROM 权限引导页：标题和步骤由各机型的页面给出，点击关闭
 */
abstract class RomGuideActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rommatch_activity_rom_guide);
        // AppInfoUtil returns "" when the package can't be found, so the tips would then show
        // empty brackets.
        String appName = AppInfoUtil.getAppName(this, getPackageName());
        ((TextView) findViewById(R.id.tv_guide_title)).setText(getGuideTitle());
        ((TextView) findViewById(R.id.tv_guide_tips)).setText(getGuideTips(appName));
    }

    protected abstract String getGuideTitle();

    protected abstract String getGuideTips(String appName);

    /**
     * It is public and takes a View so it can serve as a layout click handler; any click routed
     * here finishes the page.
     */
    public void onClick(View view) {
        finish();
    }
}
