/*
 * Stand-in for the ByteDance socialbase downloader's DownloadNotificationManager (not served),
 * which the download notification item (AbsNotificationItem) posts through. It shows or updates
 * the notification under the download's id with the app's NotificationManager.
 */
package com.ss.android.socialbase.downloader.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.blankj.utilcode.util.Utils;

public class DownloadNotificationManager {

    private static final DownloadNotificationManager INSTANCE = new DownloadNotificationManager();

    public static DownloadNotificationManager getInstance() {
        return INSTANCE;
    }

    /** Shows notification {@code id}, or updates it, for a download in state {@code status}. */
    public void notifyByService(int id, int status, Notification notification) {
        NotificationManager manager =
                (NotificationManager) Utils.getApp().getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(id, notification);
    }
}
