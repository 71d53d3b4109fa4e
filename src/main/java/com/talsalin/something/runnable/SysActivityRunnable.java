package com.talsalin.something.runnable;

import android.content.Intent;

import com.talsalin.something.XmossSdk;
import com.talsalin.something.common.XmossOutsConsts;

/**
 * 在新任务中打开外广告页面，可带 sysType
 */
public class SysActivityRunnable implements Runnable {
    private final Class<?> mActivityClass;
    private final int mSysType;

    public SysActivityRunnable(Class<?> activityClass) {
        this(activityClass, -1);
    }

    public SysActivityRunnable(Class<?> activityClass, int sysType) {
        mActivityClass = activityClass;
        mSysType = sysType;
    }

    @Override
    public void run() {
        Intent intent = new Intent(XmossSdk.getApplication(), mActivityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (mSysType >= 0) {
            intent.putExtra(XmossOutsConsts.KEY_SYS_TYPE, mSysType);
        }
        XmossSdk.getApplication().startActivity(intent);
    }
}
