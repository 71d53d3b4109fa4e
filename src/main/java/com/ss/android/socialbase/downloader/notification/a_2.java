package com.ss.android.socialbase.downloader.notification;

import android.app.Notification;

import com.ss.android.socialbase.downloader.g.c;

public abstract class a_2 {
    protected Notification a;
    private long g;
    private int h;
    private int b;
    private String e;
    private int f_3 = 0;
    private boolean i_3;
    private long c_3;
    private long d;

    public abstract void a(com.ss.android.socialbase.downloader.e.a_2 detail, boolean flag);

    public a_2(int id, String name) {
        this.b = id;
        this.e = name;
    }

    public void a(c info) {
        // A null info leaves the id and name as they were.
        if (info != null) {
            this.b = info.g();
            this.e = info.i();
        }
    }

    public int a() {
        return this.b;
    }

    public long b() {
        return this.c_3;
    }

    public void a(long downloaded) {
        this.c_3 = downloaded;
    }

    public long c() {
        return this.d;
    }

    public void b(long total) {
        this.d = total;
    }

    public String d() {
        return this.e;
    }

    public int e() {
        return this.f_3;
    }

    public void a(int status, com.ss.android.socialbase.downloader.e.a_2 detail, boolean flag) {
        a(status, detail, flag, false);
    }

    // Updates only when the status changes, unless forced.
    public void a(int status, com.ss.android.socialbase.downloader.e.a_2 detail, boolean flag, boolean force) {
        // Routes through the status check with force false, so repeating the current status does
        // not rebuild the notification.
        if (force || this.f_3 != status) {
            this.f_3 = status;
            a(detail, flag);
        }
    }

    // Lazily records the first time this is asked for.
    public long f() {
        // Zero means no time has been recorded yet. The first call stamps the current time and
        // later calls return that same value.
        if (this.g == 0) {
            this.g = System.currentTimeMillis();
        }
        return this.g;
    }

    public void a(long downloaded, long total) {
        this.c_3 = downloaded;
        this.d = total;
        // Always sets status 4 and rebuilds with a null detail, bypassing the status-change check
        // that the other update path applies.
        this.f_3 = 4;
        a(null, false);
    }

    public void a(Notification notification) {
        // An id of 0 or a null notification means nothing is posted. The current status travels
        // with the notification.
        if (this.b != 0 && notification != null) {
            b_2.a().a(this.b, this.f_3, notification);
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
