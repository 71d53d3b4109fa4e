/*
 * Runs a launch-page check on a Runnable with a Checker created reflectively from the class in the
 * SDK params, returning false without a runnable or checker.
 */
package unnamed;

import com.obraren.sceneadsdk.core.SceneAdSdk;

/**
 * 开屏页检查，检查器由SDK参数中配置的类创建
 */
public class LaunchPageGuard {

    /**
     * Cached after the first successful creation; a failed creation is retried on the next call.
     */
    private static Checker<Runnable> checker;

    /**
     * 执行检测
     * @param runnable 需要检测的runnable
     * @return 检查器的结果，没有检查器时为false
     */
    public static boolean checkLaunchPage(Runnable runnable){
        if (runnable == null) {
            return false;
        }
        if (checker == null) {
            if (SceneAdSdk.getParams() != null) {
                Class<?> launchPageChecker = SceneAdSdk.getParams().getLaunchPageChecker();
                if (launchPageChecker != null) {
                    try {
                        checker = (Checker<Runnable>) launchPageChecker.newInstance();
                    } catch (Exception e) {
                        //创建失败时不做检查
                    }
                }
            }
        }
        if (checker == null) {
            return false;
        }
        return checker.check(runnable);
    }
}
