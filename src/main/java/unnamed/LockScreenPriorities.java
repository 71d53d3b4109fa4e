/*
 * Declares loading, refreshing and per-package lookup of lock-screen priorities.
 */
package unnamed;

/**
 * @Description 锁屏的优先级
 */
public interface LockScreenPriorities {


    void reloadPriorities();

    void fetchPriorities();

    Integer getPriority(String pkgName);

}
