/*
 * Stand-in for RxJava 2's io.reactivex.disposables.CompositeDisposable under the name the code
 * uses (the RxJava class is final, so this one holds it).
 */
package unnamed;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public final class RxCompositeDisposable {

    private final CompositeDisposable disposables = new CompositeDisposable();

    public boolean add(Disposable disposable) {
        return disposables.add(disposable);
    }

    public void dispose() {
        disposables.dispose();
    }
}
