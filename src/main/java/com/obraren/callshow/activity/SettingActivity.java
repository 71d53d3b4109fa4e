/*
 * Shows the app version once in initData and the list of liked themes in onResume. Because the
 * list is rebuilt on each resume, a like added or removed elsewhere appears when the user comes
 * back.
 */
package com.obraren.callshow.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.obraren.callshow.R;
import com.obraren.callshow.base.base.BaseActivity;
import com.obraren.callshow.base.bean.ThemeData;

import java.util.List;

import unnamed.ApkInstaller;
import unnamed.ThemeLikeManager;

/**
 * 设置: the themes the user liked (我喜欢的) and the app version.
 */
public class SettingActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.page_title)).setText("设置");
        findViewById(R.id.page_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.setting_version)).setText("版本号 v" + ApkInstaller.versionName(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        List<ThemeData> liked = ThemeLikeManager.getLikedThemes();
        // The header carries the count, followed by one bulleted line per theme title. With no
        // likes, only the header with 0 is shown.
        StringBuilder text = new StringBuilder("我喜欢的（" + liked.size() + "）");
        for (ThemeData theme : liked) {
            text.append("\n· ").append(theme.getTitle());
        }
        ((TextView) findViewById(R.id.setting_liked)).setText(text);
    }
}
