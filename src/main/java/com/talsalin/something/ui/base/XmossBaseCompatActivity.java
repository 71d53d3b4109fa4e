package com.talsalin.something.ui.base;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * 外广告全屏页面基类：设置布局后调用 init
 */
public abstract class XmossBaseCompatActivity extends AppCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        init(savedInstanceState);
    }

    public abstract int getLayoutId();

    public abstract void init(Bundle savedInstanceState);

    public Activity getActivity() {
        return this;
    }

    public void finishActivity() {
        finish();
    }

    /**
     * 把页面所在的任务退到后台，回到用户之前所在的界面
     */
    public void moveAllTaskToBack() {
        moveTaskToBack(true);
    }
}
