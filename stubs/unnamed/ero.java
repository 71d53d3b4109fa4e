/*
 * Stand-in for RxJava 2's SingleObserver, kept by the outside-scene SDK under the obfuscated
 * name ero. erl.a(ero) hands the calls of a real io.reactivex.SingleObserver on to it.
 */
package unnamed;

public interface ero<T> {

    void onSubscribe(erz d);

    void onSuccess(T t);

    void onError(Throwable e);
}
