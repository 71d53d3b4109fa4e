/*
 * One-method callback delivering two boxed Boolean results in a single call.
 */
package unnamed;

/**
 * 布尔值结果回调
 */
public interface BooleanResultCallback {
    void onResult(Boolean hasCache, Boolean hasUpdate);
}
