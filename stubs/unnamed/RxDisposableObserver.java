/*
 * Stand-in for RxJava 2's io.reactivex.observers.DisposableObserver under the name the code uses.
 */
package unnamed;

import io.reactivex.observers.DisposableObserver;

public abstract class RxDisposableObserver<T> extends DisposableObserver<T> {
}
