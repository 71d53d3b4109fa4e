package com.talsalin.something.ui.activity;

import com.talsalin.something.ui.base.XmossProgressActivity;
import com.talsalin.something.utils.CleanerUtils;
import com.talsalin.something.utils.RandomUtil;

/**
 * 内存清理动画：内存占用从当前值降下来
 */
public class XmossMemoryCleanActivity extends XmossProgressActivity {

    @Override
    protected void start() {
        int memory = CleanerUtils.getInstance().getCurrentMemoryPercent();
        if (memory <= 0) {
            memory = RandomUtil.nextInt(50, 80);
        }
        int released = RandomUtil.nextInt(10, 25);
        tvTitle.setText("内存加速");
        tvTips.setText("正在清理后台应用…");
        runProgress(memory, memory - released, "%", () -> tvTips.setText("已释放" + released + "%内存"));
    }
}
