package unnamed;

import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * 请求结果: holds the parsed body of a successful request, or nothing when the request failed.
 * Read like an Optional: map/orElse/ifPresent, then/onError.
 */
public final class HttpResult<T> {

    private static final HttpResult<?> FAILURE = new HttpResult<>(null);

    private final T value;

    private HttpResult(T value) {
        this.value = value;
    }

    /** A success carrying value; a null value counts as a failure. */
    public static <T> HttpResult<T> success(T value) {
        return ofNullable(value);
    }

    @SuppressWarnings("unchecked")
    public static <T> HttpResult<T> failure() {
        return (HttpResult<T>) FAILURE;
    }

    public static <T> HttpResult<T> ofNullable(T value) {
        return value == null ? failure() : new HttpResult<>(value);
    }

    public boolean isEmpty() {
        return value == null;
    }

    public T orElse(T other) {
        return value != null ? value : other;
    }

    public <U> HttpResult<U> map(Function<? super T, ? extends U> mapper) {
        return value == null ? failure() : ofNullable(mapper.apply(value));
    }

    /** The test's answer on the value, or a failure when there is no value. */
    public HttpResult<Boolean> mapToBoolean(Predicate<? super T> predicate) {
        return value == null ? failure() : success(predicate.test(value));
    }

    public void ifPresent(Consumer<? super T> consumer) {
        if (value != null) {
            consumer.accept(value);
        }
    }

    /** Hands the value on when there is one; returns this for onError. */
    public HttpResult<T> then(Consumer<? super T> consumer) {
        ifPresent(consumer);
        return this;
    }

    /** Runs action when there is no value. */
    public HttpResult<T> onError(Runnable action) {
        if (value == null) {
            action.run();
        }
        return this;
    }
}
