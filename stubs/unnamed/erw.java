/*
 * Stand-in for RxAndroid's AndroidSchedulers, kept by the outside-scene SDK under the obfuscated
 * name erw: a() is the main-thread scheduler of io.reactivex.android.
 */
package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class erw {

    private erw() {
    }

    public static Scheduler a() {
        return AndroidSchedulers.mainThread();
    }
}
