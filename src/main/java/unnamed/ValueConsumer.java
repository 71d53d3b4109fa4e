package unnamed;

/**
 * Receives the value a TaskChain emits.
 */
public interface ValueConsumer<T> extends io.reactivex.functions.Consumer<T> {
    @Override
    void accept(T t) throws Exception;
}
