/*
 * Stand-in for RxJava 2's Schedulers, kept by the outside-scene SDK under the obfuscated name fxz:
 * b() is io.reactivex.schedulers.Schedulers.io().
 */
package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public final class fxz {

    private fxz() {
    }

    public static Scheduler b() {
        return Schedulers.io();
    }
}
