/*
 * Stand-in for RxJava 2's Observable, kept by the outside-scene SDK under the obfuscated name erc.
 * Only the members the SDK calls, each handing the work to io.reactivex.Observable:
 * a(erf) = create, a(Scheduler) = subscribeOn, c(Scheduler) = observeOn, j(Consumer) = subscribe.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.functions.Consumer;

public final class erc<T> {

    private final Observable<T> observable;

    private erc(Observable<T> observable) {
        this.observable = observable;
    }

    public static <T> erc<T> a(erf<T> source) {
        return new erc<>(Observable.create(source));
    }

    public erc<T> a(Scheduler scheduler) {
        return new erc<>(observable.subscribeOn(scheduler));
    }

    public erc<T> c(Scheduler scheduler) {
        return new erc<>(observable.observeOn(scheduler));
    }

    public erz j(Consumer<? super T> onNext) {
        return erz.a(observable.subscribe(onNext));
    }
}
