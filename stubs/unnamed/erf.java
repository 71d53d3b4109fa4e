/*
 * Stand-in for RxJava 2's ObservableOnSubscribe, kept by the outside-scene SDK under the
 * obfuscated name erf; the emitter is RxJava's own ObservableEmitter.
 */
package unnamed;

import io.reactivex.ObservableOnSubscribe;

public interface erf<T> extends ObservableOnSubscribe<T> {
}
