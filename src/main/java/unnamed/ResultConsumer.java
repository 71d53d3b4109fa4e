package unnamed;

/**
 * 结果消费者: receives one value, such as a request's HttpResult or a params map to fill.
 */
public interface ResultConsumer<T> {
    void accept(T t);
}
