package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * 吐司: a short toast, shown on the main thread.
 */
public final class MainThreadToast {

    private MainThreadToast() {
    }

    public static void show(Context context, String msg) {
        final Context app = context.getApplicationContext();
        TaskExecutor.execute(() -> Toast.makeText(app, msg, Toast.LENGTH_SHORT).show());
    }
}
