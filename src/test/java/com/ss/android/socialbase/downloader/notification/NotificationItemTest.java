/*
 * Checks that an AbsNotificationItem takes its id and title from a DownloadInfo, that progress
 * updates post a notification under that id, and that status refreshes call updateNotification. A
 * subclass counts its rebuilds and posts a notification with the title and progress, and the test
 * reads it back through the NotificationManager shadow.
 */
package com.ss.android.socialbase.downloader.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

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
        // An array, so the anonymous subclass can change the count.
        int[] rebuilds = {0};
        AbsNotificationItem item = new AbsNotificationItem(0, "unset") {
            @Override
            public void updateNotification(BaseException detail, boolean flag) {
                rebuilds[0]++;
                // setProgress takes the maximum first: total bytes as max, current bytes as
                // progress, here 100 and 30.
                notify(new Notification.Builder(app, "download").setContentTitle(getTitle())
                        .setProgress((int) getTotalBytes(), (int) getCurBytes(), false).build());
            }
        };
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // Before any download info is attached, a refresh posts nothing.
        item.refreshStatus(-1, null, false);
        assertEquals(0, shadowOf(manager).size());

        // Replaces the placeholder id 0 and title with id 42 and "game.apk".
        item.updateNotificationItem(new DownloadInfo(42, "game.apk"));
        item.updateProgress(30L, 100L);
        assertEquals(4, item.getStatus());
        Notification shown = shadowOf(manager).getNotification(42);
        assertEquals("game.apk", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(30, shown.extras.getInt(Notification.EXTRA_PROGRESS));

        // Two rebuilds have happened by this point, and the four-argument refresh and the move to
        // -3 add two more.
        item.refreshStatus(4, null, false);
        assertEquals(2, rebuilds[0]);
        item.refreshStatus(4, null, false, true);
        item.refreshStatus(-3, null, false);
        assertEquals(4, rebuilds[0]);
        assertEquals(-3, item.getStatus());
    }
}
