/*
 * Lazily creates one holder for the lock-screen module's prefs, API, controller, event and
 * registrar, and hands them out through static getters. getApi and getEvent call begin every time,
 * so each call returns the shared object reset for a new chain. start reloads priorities and then
 * registers the screen receiver.
 */
package unnamed;

import android.app.Application;

import com.obraren.sceneadsdk.core.SceneAdSdk;

/**
 * @Description   一系列管理锁屏模块的管理类
 */
public class LockScreenManager {

    private static volatile LockScreenManager instance;

    /**
     * Double-checked locking: instance is volatile, so a thread that sees it non-null also sees
     * the finished construction.
     */
    public static LockScreenManager getInstance() {
        if (instance == null) {
            synchronized (LockScreenManager.class) {
                if (instance == null) {
                    instance = new LockScreenManager();
                }
            }
        }
        return instance;
    }

    public static void start() {
        // Priorities load first. register does nothing unless the default lock switch is on.
        LockScreenManager.getController().reloadPriorities();
        LockScreenManager.getRegistrar().register();
    }

    private final LockScreenPrefs prefs;

    private final LockScreenApi api;

    private final LockScreenController controller;

    private final LockScreenEvent event;

    private final LockScreenRegistrar registrar;


    private LockScreenManager() {
        Application application = SceneAdSdk.getApplication();
        // prefs is created before the controller because the controller's constructor reads its
        // starting switches from it.
        prefs = new LockScreenPrefsImpl();
        api = new LockScreenApiImpl(application);
        controller = new LockScreenControllerImpl(prefs);
        event = new LockScreenEventImpl();
        registrar = new LockScreenRegistrarImpl();
    }

    /**
     * 偏好设置
     *
     * @return
     */
    public static LockScreenPrefs getPrefs() {
        return LockScreenManager.getInstance().prefs;
    }

    /**
     * api 请求相关
     *
     * @return
     */
    public static LockScreenApi getApi() {
        return LockScreenManager.getInstance().api.begin();
    }

    /**
     * 控制器 状态锁
     *
     * @return
     */
    public static LockScreenController getController() {
        return LockScreenManager.getInstance().controller;
    }

    /**
     * 数据记录
     *
     * @return
     */
    public static LockScreenEvent getEvent() {
        return LockScreenManager.getInstance().event.begin();
    }

    /**
     * 广播 注册与反注册
     *
     * @return
     */
    public static LockScreenRegistrar getRegistrar() {
        return LockScreenManager.getInstance().registrar;
    }
}
