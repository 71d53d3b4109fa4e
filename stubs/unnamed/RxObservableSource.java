/*
 * Stand-in for RxJava 2's io.reactivex.ObservableSource under the name the code uses; the work is
 * RxJava's (io.reactivex.rxjava2:rxjava).
 */
package unnamed;

import io.reactivex.ObservableSource;

public interface RxObservableSource<T> extends ObservableSource<T> {
}
