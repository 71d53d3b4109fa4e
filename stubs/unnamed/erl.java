/*
 * Stand-in for RxJava 2's Single, kept by the outside-scene SDK under the obfuscated name erl.
 * Only the members the SDK calls, each handing the work to io.reactivex.Single:
 * a(long, TimeUnit) = timer, b(Scheduler) = subscribeOn, a(Scheduler) = observeOn, a(ero) = subscribe.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public final class erl<T> {

    private final Single<T> single;

    private erl(Single<T> single) {
        this.single = single;
    }

    public static erl<Long> a(long delay, TimeUnit unit) {
        return new erl<>(Single.timer(delay, unit));
    }

    public erl<T> b(Scheduler scheduler) {
        return new erl<>(single.subscribeOn(scheduler));
    }

    public erl<T> a(Scheduler scheduler) {
        return new erl<>(single.observeOn(scheduler));
    }

    public void a(final ero<? super T> observer) {
        single.subscribe(new SingleObserver<T>() {
            @Override
            public void onSubscribe(Disposable d) {
                observer.onSubscribe(erz.a(d));
            }

            @Override
            public void onSuccess(T t) {
                observer.onSuccess(t);
            }

            @Override
            public void onError(Throwable e) {
                observer.onError(e);
            }
        });
    }
}
