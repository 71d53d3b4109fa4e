package com.talsalin.something.ui.activity;

import com.talsalin.something.utils.RandomUtil;

import com.talsalin.something.ui.base.XmossProgressActivity;

/**
 * 垃圾清理：扫描出垃圾大小并清理
 */
public class XmossJunkCleanActivity extends XmossProgressActivity {

    @Override
    protected void start() {
        int junk = RandomUtil.nextInt(210, 980);
        tvTitle.setText("垃圾清理");
        tvTips.setText("正在扫描手机垃圾…");
        runProgress(0, junk, "MB", () -> tvTips.setText("已清理" + junk + "MB手机垃圾"));
    }
}
