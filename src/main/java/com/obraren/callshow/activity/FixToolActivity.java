/*
 * Lists three system permissions with their current state and opens each one's settings page when
 * its row is tapped. The row labels are written in onResume, so when the user comes back from a
 * settings page the state is read again and shown.
 */
package com.obraren.callshow.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import com.obraren.callshow.R;
import com.obraren.callshow.base.base.BaseActivity;

/**
 * 修复工具: shows whether each permission the call show needs is on, and opens its system page.
 */
public class FixToolActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_fix_tool;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.page_title)).setText("修复工具");
        findViewById(R.id.page_back).setOnClickListener(v -> finish());
        // The package URI points the overlay and write-settings pages at this app; the
        // notification page gets the package as an extra instead.
        Uri app = Uri.parse("package:" + getPackageName());
        findViewById(R.id.fix_overlay).setOnClickListener(v ->
                startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, app)));
        findViewById(R.id.fix_notification).setOnClickListener(v ->
                startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName())));
        findViewById(R.id.fix_write_settings).setOnClickListener(v ->
                startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, app)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        show(R.id.fix_overlay, "悬浮窗权限", Settings.canDrawOverlays(this));
        show(R.id.fix_notification, "通知权限", NotificationManagerCompat.from(this).areNotificationsEnabled());
        show(R.id.fix_write_settings, "修改系统设置", Settings.System.canWrite(this));
    }

    /**
     * Builds the row label from the permission name and its state, replacing any earlier text.
     */
    private void show(int id, String name, boolean on) {
        ((TextView) findViewById(id)).setText(name + (on ? "：已开启" : "：未开启，点击去开启"));
    }
}
