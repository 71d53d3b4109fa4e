package com.test.rommatch.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.test.rommatch.R;

import unnamed.AppInfoUtil;

/**
 * 华为自启动引导：在【应用启动管理】里关闭自动管理，手动允许自启动
 */
public class PermissionHwGuideActivity extends AppCompatActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, PermissionHwGuideActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rommatch_activity_rom_guide);
        String appName = AppInfoUtil.getAppName(this, getPackageName());
        ((TextView) findViewById(R.id.tv_guide_title)).setText("开启自启动");
        ((TextView) findViewById(R.id.tv_guide_tips)).setText(
                "1. 找到【应用启动管理】\n2. 关闭【" + appName + "】的自动管理\n3. 打开【允许自启动】和【允许后台活动】");
    }

    public void onClick(View view) {
        finish();
    }
}
