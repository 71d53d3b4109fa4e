/*
 * Stand-in for the ByteDance socialbase downloader's notification manager (obfuscated b_2), which
 * the download notification item a_2 posts through. It shows or updates the notification under
 * the download's id with the app's NotificationManager.
 */
package com.ss.android.socialbase.downloader.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.blankj.utilcode.util.Utils;

public class b_2 {

    private static final b_2 INSTANCE = new b_2();

    public static b_2 a() {
        return INSTANCE;
    }

    /** Shows notification {@code id}, or updates it, for a download in state {@code status}. */
    public void a(int id, int status, Notification notification) {
        NotificationManager manager =
                (NotificationManager) Utils.getApp().getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(id, notification);
    }
}
