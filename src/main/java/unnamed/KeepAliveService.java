package unnamed;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 保活服务: a sticky service that keeps the app's process running.
 */
public class KeepAliveService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
