package unnamed;

/**
 * 结果回调: one success value or a failure message.
 */
public interface ResultCallback<T> {
    void onSuccess(T result);

    void onFailure(String msg);
}
