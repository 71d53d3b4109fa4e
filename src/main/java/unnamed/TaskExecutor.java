package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 任务调度: execute and executeDelayed run on the main thread (listener callbacks, views);
 * runAsync runs on a background pool.
 */
public final class TaskExecutor {

    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();

    private TaskExecutor() {
    }

    public static void runAsync(Runnable runnable) {
        BACKGROUND.execute(runnable);
    }

    public static void execute(Runnable runnable) {
        main().post(runnable);
    }

    public static void executeDelayed(Runnable runnable, long delayMillis) {
        main().postDelayed(runnable, delayMillis);
    }

    private static Handler main() {
        return new Handler(Looper.getMainLooper());
    }
}
