package com.ss.android.socialbase.downloader.notification;

import android.app.Notification;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public abstract class AbsNotificationItem {
    protected Notification notification;
    private long firstShowTime;
    private int h;
    private int id;
    private String title;
    private int status = 0;
    private boolean i_3;
    private long curBytes;
    private long totalBytes;

    public abstract void updateNotification(BaseException detail, boolean flag);

    public AbsNotificationItem(int id, String name) {
        this.id = id;
        this.title = name;
    }

    public void updateNotificationItem(DownloadInfo info) {
        // A null info leaves the id and name as they were.
        if (info != null) {
            this.id = info.getId();
            this.title = info.getTitle();
        }
    }

    public int getId() {
        return this.id;
    }

    public long getCurBytes() {
        return this.curBytes;
    }

    public void setCurBytes(long downloaded) {
        this.curBytes = downloaded;
    }

    public long getTotalBytes() {
        return this.totalBytes;
    }

    public void setTotalBytes(long total) {
        this.totalBytes = total;
    }

    public String getTitle() {
        return this.title;
    }

    public int getStatus() {
        return this.status;
    }

    public void refreshStatus(int status, BaseException detail, boolean flag) {
        refreshStatus(status, detail, flag, false);
    }

    // Updates only when the status changes, unless forced.
    public void refreshStatus(int status, BaseException detail, boolean flag, boolean force) {
        // Routes through the status check with force false, so repeating the current status does
        // not rebuild the notification.
        if (force || this.status != status) {
            this.status = status;
            updateNotification(detail, flag);
        }
    }

    // Lazily records the first time this is asked for.
    public long getFirstShowTime() {
        // Zero means no time has been recorded yet. The first call stamps the current time and
        // later calls return that same value.
        if (this.firstShowTime == 0) {
            this.firstShowTime = System.currentTimeMillis();
        }
        return this.firstShowTime;
    }

    public void updateProgress(long downloaded, long total) {
        this.curBytes = downloaded;
        this.totalBytes = total;
        // Always sets status 4 and rebuilds with a null detail, bypassing the status-change check
        // that the other update path applies.
        this.status = 4;
        updateNotification(null, false);
    }

    public void notify(Notification notification) {
        // An id of 0 or a null notification means nothing is posted. The current status travels
        // with the notification.
        if (this.id != 0 && notification != null) {
            DownloadNotificationManager.getInstance().notifyByService(this.id, this.status, notification);
        }
    }

    public synchronized void g() {
        this.h++;
    }

    public int h() {
        return this.h;
    }

    public boolean i() {
        return this.i_3;
    }

    protected void a(boolean value) {
        this.i_3 = value;
    }
}
