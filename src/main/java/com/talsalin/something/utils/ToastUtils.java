package com.talsalin.something.utils;

import android.widget.Toast;

import com.talsalin.something.XmossSdk;

public class ToastUtils {

    public static void toast(String text, int duration) {
        if (XmossSdk.getApplication() != null) {
            Toast.makeText(XmossSdk.getApplication(), text, duration).show();
        }
    }
}
