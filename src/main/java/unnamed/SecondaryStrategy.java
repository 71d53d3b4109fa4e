package unnamed;

/**
 * 锁屏策略, held by the lock-screen controller and handed back to whoever set it.
 */
public interface SecondaryStrategy {
}
