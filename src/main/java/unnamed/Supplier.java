package unnamed;

/**
 * 值的提供者
 */
public interface Supplier<T> {
    /**
     * 提供一个值
     */
    T get();
}
