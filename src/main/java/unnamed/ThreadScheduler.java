package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * The schedulers a TaskChain runs on.
 */
public final class ThreadScheduler {

    private ThreadScheduler() {
    }

    /** The io thread pool. */
    public static Scheduler io() {
        return Schedulers.io();
    }
}
