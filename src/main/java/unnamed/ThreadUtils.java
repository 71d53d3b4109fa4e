package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 子线程执行: runs work off the main thread, one task at a time in the order given, so events
 * handed on in turn (screen off, then screen on) are handled in that order.
 */
public final class ThreadUtils {

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    private ThreadUtils() {
    }

    public static void execute(Runnable runnable) {
        WORKER.execute(runnable);
    }
}
