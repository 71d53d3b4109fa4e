package unnamed;

/**
 * 结果回调 without a value.
 */
public interface AdCallback {
    void onSuccess();

    void onFailure(String msg);
}
