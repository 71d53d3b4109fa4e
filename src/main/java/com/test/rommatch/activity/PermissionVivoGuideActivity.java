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
 * vivo 权限引导：悬浮窗、锁屏显示、后台弹出界面都在 i管家 的权限管理里设置
 */
public class PermissionVivoGuideActivity extends AppCompatActivity {

    private static final String EXTRA_TYPE = "type";

    public static void start(int type, Context context) {
        Intent intent = new Intent(context, PermissionVivoGuideActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rommatch_activity_rom_guide);
        String permission;
        switch (getIntent().getIntExtra(EXTRA_TYPE, 1)) {
            case 32:
                permission = "锁屏显示";
                break;
            case 100:
                permission = "后台弹出界面";
                break;
            default:
                permission = "悬浮窗";
                break;
        }
        String appName = AppInfoUtil.getAppName(this, getPackageName());
        ((TextView) findViewById(R.id.tv_guide_title)).setText("开启" + permission);
        ((TextView) findViewById(R.id.tv_guide_tips)).setText(
                "1. 进入【i管家】-【应用管理】-【权限管理】\n2. 找到【" + appName + "】\n3. 打开【" + permission + "】");
    }

    public void onClick(View view) {
        finish();
    }
}
