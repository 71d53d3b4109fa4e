package com.obraren.sceneadsdk.lockscreen.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.base.BaseFragment;
import com.obraren.sceneadsdk.lockscreen.ui.fragment.LockScreenBaiDuFragment;
import com.obraren.sceneadsdk.lockscreen.ui.fragment.LockScreenFragment;
import com.obraren.sceneadsdk.lockscreen.ui.fragment.LockScreenNewsFragment;

import unnamed.KeyEventListener;
import unnamed.LockScreenManager;
import unnamed.LockScreenStylePresenter;
import unnamed.StyleController;
import unnamed.StyleListener;

/**
 * 锁屏页: shown over the keyguard when the screen turns on or the device is unlocked. It hosts
 * the lock page of the cached style (2: the Baidu ad page, otherwise the default page) and, when
 * the article switch is on, the news list under it; it marks the lock screen as showing while
 * it is in front.
 */
public class LSActivity extends AppCompatActivity implements StyleListener {

    private static final String KEY_IS_AUTO_OPEN = "key_is_auto_open";

    /** Pages created and not yet destroyed. */
    private static int sAliveCount;

    private StyleController styleController;

    /** The page as started by the screen receiver: opened automatically. */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, LSActivity.class);
        intent.putExtra(KEY_IS_AUTO_OPEN, true);
        return intent;
    }

    /** False while a lock page already exists; it comes back to the front by itself. */
    public static boolean canStart() {
        return sAliveCount == 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sAliveCount++;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.lockersdk_activity_ls);
        styleController = new LockScreenStylePresenter(this);
        styleController.start();
        if (savedInstanceState == null && LockScreenManager.getController().isStyleEnabled()) {
            findViewById(R.id.ls_layout_news).setVisibility(View.VISIBLE);
            addPage(R.id.ls_layout_news, new LockScreenNewsFragment());
        }
    }

    @Override
    public void applyStyle(int style) {
        if (getSupportFragmentManager().findFragmentById(R.id.ls_layout_lock) != null) {
            return;
        }
        addPage(R.id.ls_layout_lock, style == 2 ? new LockScreenBaiDuFragment() : new LockScreenFragment());
    }

    private void addPage(int containerId, Fragment page) {
        Bundle args = new Bundle();
        args.putBoolean(KEY_IS_AUTO_OPEN, getIntent().getBooleanExtra(KEY_IS_AUTO_OPEN, false));
        page.setArguments(args);
        getSupportFragmentManager().beginTransaction().add(containerId, page).commitNow();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LockScreenManager.getController().setShowing(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LockScreenManager.getController().setShowing(false);
    }

    @Override
    protected void onDestroy() {
        styleController.stop();
        sAliveCount--;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        for (Fragment page : getSupportFragmentManager().getFragments()) {
            if (page instanceof KeyEventListener && ((KeyEventListener) page).onKeyEvent(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        for (Fragment page : getSupportFragmentManager().getFragments()) {
            if (page instanceof BaseFragment && ((BaseFragment) page).shouldIntercept()) {
                return;
            }
        }
        super.onBackPressed();
    }
}
