package unnamed;

/**
 * 检测出T是否可用
 *
 */
public interface Checker<T> {

    /**
     * 检查T对象是否符合用户自定义的规则
     *
     * @param t 检测的对象
     * @return 检查结果
     */
    boolean check(T t);
}
