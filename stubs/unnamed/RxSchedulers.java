/*
 * Stand-in for RxAndroid's AndroidSchedulers under the name the code uses; hands on to
 * io.reactivex.rxjava2:rxandroid.
 */
package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class RxSchedulers {

    private RxSchedulers() {
    }

    public static Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }
}
