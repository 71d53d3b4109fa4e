/*
 * Stand-in for RxJava 2's io.reactivex.Observable under the name the code uses: the called
 * members only, each handed to RxJava (io.reactivex.rxjava2:rxjava).
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Scheduler;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public final class RxObservable<T> implements RxObservableSource<T> {

    private final Observable<T> observable;

    private RxObservable(Observable<T> observable) {
        this.observable = observable;
    }

    public static <T> RxObservable<T> defer(Callable<? extends RxObservableSource<? extends T>> supplier) {
        return new RxObservable<>(Observable.defer(supplier));
    }

    public static <T> RxObservable<T> just(T item) {
        return new RxObservable<>(Observable.just(item));
    }

    public RxObservable<T> delay(long delay, TimeUnit unit) {
        return new RxObservable<>(observable.delay(delay, unit));
    }

    public RxObservable<T> observeOn(Scheduler scheduler) {
        return new RxObservable<>(observable.observeOn(scheduler));
    }

    public <E extends RxDisposableObserver<? super T>> E subscribeWith(E observer) {
        return observable.subscribeWith(observer);
    }

    @Override
    public void subscribe(Observer<? super T> observer) {
        observable.subscribe(observer);
    }
}
