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
 * OPPO 自启动引导：在【自启动管理】里打开本应用
 */
public class PermissionOppoAutoStartGuideActivity extends AppCompatActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, PermissionOppoAutoStartGuideActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rommatch_activity_rom_guide);
        String appName = AppInfoUtil.getAppName(this, getPackageName());
        ((TextView) findViewById(R.id.tv_guide_title)).setText("开启自启动");
        ((TextView) findViewById(R.id.tv_guide_tips)).setText("1. 进入【自启动管理】\n2. 找到【" + appName + "】并打开");
    }

    public void onClick(View view) {
        finish();
    }
}
