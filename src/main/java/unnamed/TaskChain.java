package unnamed;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;

/**
 * Emits one value to a consumer on the chosen scheduler (an RxJava Observable.just underneath).
 */
public final class TaskChain<T> {

    private final Observable<T> observable;

    private TaskChain(Observable<T> observable) {
        this.observable = observable;
    }

    public static <T> TaskChain<T> of(T value) {
        return new TaskChain<>(Observable.just(value));
    }

    public TaskChain<T> subscribeOn(Scheduler scheduler) {
        return new TaskChain<>(observable.subscribeOn(scheduler));
    }

    public Disposable subscribe(ValueConsumer<? super T> consumer) {
        return observable.subscribe(consumer);
    }
}
