package unnamed;

/**
 * @Description  注册广播  解锁 & 亮屏  注册 简易 IntentFilter
 */
public interface LockScreenRegistrar {

    /**
     * No effect while the default switch is off. Calling it again keeps the existing receiver.
     */
    void register();

    void unregister();

    //跳过下一次锁屏
    void skipNext();
}
