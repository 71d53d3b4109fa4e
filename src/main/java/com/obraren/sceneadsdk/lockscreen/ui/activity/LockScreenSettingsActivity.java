/*
 * Settings page for the lock screen. It has one switch mirroring the controller's user lock flag
 * and a back button that closes the page.
 */
package com.obraren.sceneadsdk.lockscreen.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;

import com.obraren.sceneadsdk.R;

import unnamed.LockScreenManager;

/**
 * 锁屏设置: the user's lock-screen switch.
 */
public class LockScreenSettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lockersdk_activity_lock_screen_settings);
        CompoundButton lockSwitch = findViewById(R.id.lock_screen_settings_switch);
        // The switch gets its initial state before the listener is attached, so this setChecked
        // does not fire the listener and write the same value back.
        lockSwitch.setChecked(LockScreenManager.getController().isUserLockEnabled());
        lockSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle writes straight to the controller, so there is no separate save
                // step.
                LockScreenManager.getController().setUserLockEnabled(isChecked);
            }
        });
        findViewById(R.id.lock_screen_settings_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back only closes this page and changes nothing else.
                finish();
            }
        });
    }
}
