/*
 * Lazily created singleton holding one cached thread pool for blocking work, handed out through
 * getIoExecutor. The pool makes threads on demand and reuses idle ones.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池管理: the executor for disk and other blocking work.
 */
public final class ExecutorManager {

    private static volatile ExecutorManager instance;

    private final ExecutorService ioExecutor = Executors.newCachedThreadPool();

    private ExecutorManager() {
    }

    public static ExecutorManager getInstance() {
        if (instance == null) {
            synchronized (ExecutorManager.class) {
                if (instance == null) {
                    instance = new ExecutorManager();
                }
            }
        }
        return instance;
    }

    /**
     * Typed as a plain Executor, so callers see only execute and not the pool's shutdown methods.
     */
    public Executor getIoExecutor() {
        return ioExecutor;
    }
}
