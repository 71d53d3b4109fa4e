package com.ss.android.socialbase.downloader.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.ss.android.socialbase.downloader.g.c;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationItemTest {

    @Test
    public void progressAndStatusRebuildAndPostTheNotification() {
        Application app = RuntimeEnvironment.getApplication();
        // Utils keeps the first Application it is given; each test has a new one.
        Utils.init(app);
        int[] rebuilds = {0};
        a_2 item = new a_2(0, "unset") {
            @Override
            public void a(com.ss.android.socialbase.downloader.e.a_2 detail, boolean flag) {
                rebuilds[0]++;
                a(new Notification.Builder(app, "download").setContentTitle(d())
                        .setProgress((int) c(), (int) b(), false).build());
            }
        };
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        item.a(-1, null, false);
        assertEquals(0, shadowOf(manager).size());

        item.a(new c(42, "game.apk"));
        item.a(30L, 100L);
        assertEquals(4, item.e());
        Notification shown = shadowOf(manager).getNotification(42);
        assertEquals("game.apk", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(30, shown.extras.getInt(Notification.EXTRA_PROGRESS));

        item.a(4, null, false);
        assertEquals(2, rebuilds[0]);
        item.a(4, null, false, true);
        item.a(-3, null, false);
        assertEquals(4, rebuilds[0]);
        assertEquals(-3, item.e());
    }
}
