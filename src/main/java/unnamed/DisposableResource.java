package unnamed;

/**
 * 可释放的资源（如一次异步订阅）
 */
public interface DisposableResource {

    boolean isDisposed();

    void dispose();
}
