/*
 * Stand-in for RxJava 2's Disposable, kept by the outside-scene SDK under the obfuscated name erz.
 * a(Disposable) wraps a real io.reactivex Disposable.
 */
package unnamed;

import io.reactivex.disposables.Disposable;

public interface erz {

    void dispose();

    boolean isDisposed();

    static erz a(final Disposable disposable) {
        return new erz() {
            @Override
            public void dispose() {
                disposable.dispose();
            }

            @Override
            public boolean isDisposed() {
                return disposable.isDisposed();
            }
        };
    }
}
