/*
 * Listens for screen-on, screen-off and unlock broadcasts and decides whether to launch
 * LSActivity. The receiver hands each action to ThreadUtils. Screen-on and unlock both pass
 * through shouldBlockLockScreen, which checks audit mode, the user, default and server switches, a
 * one-shot skip, the showing flag, the post-install protection time and the interval since the
 * last show. Screen-off only arms a pending analytics report and restores autoShow.
 */
package unnamed;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.obraren.sceneadsdk.core.SceneAdSdk;
import com.obraren.sceneadsdk.lockscreen.ui.activity.LSActivity;
import com.obraren.sceneadsdk.log.LogUtils;

/**
 * @description   锁屏广播的注册与反注册  解锁/亮屏
 */
final class LockScreenRegistrarImpl implements LockScreenRegistrar {

    private static final String TAG = "LockScreen-Impl";

    private BroadcastReceiver receiver;

    //安装时间
    private final long installTime;

    //外部设置 忽略下一次锁屏
    private boolean ignoreNext;

    /**
     * Epoch millis of the last launch attempt. It starts at 0, so the first interval check sees
     * the full epoch time and passes.
     */
    private long lastShownTime;

    //灭屏后 是否需要上报收到系统广播
    private boolean systemBroadcastPending;

    public LockScreenRegistrarImpl() {
        // Install time is read once, and the protection window counts from it.
        installTime = AppInfoUtil.getInstallTime(SceneAdSdk.getApplication());
    }

    /**
     * 注册锁屏广播接收者
     */
    @Override
    public synchronized void register() {
        Context application = SceneAdSdk.getApplication();
        if (application == null || !LockScreenManager.getController().isDefaultLockEnabled()) {
            return;
        }
        // receiver doubles as the registered marker, so repeated calls register only once.
        // unregister nulls it so that register can create a new one.
        if (receiver == null) {
            //创建 锁屏广播接收者
            receiver = new ScreenEventReceiver();
            //创建 IntentFilter 能够添加Action
            IntentFilter filter = new IntentFilter();
            //设置Action  亮屏
            filter.addAction(Intent.ACTION_SCREEN_ON);
            //设置Action  灭屏
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            //设置Action  解锁
            filter.addAction(Intent.ACTION_USER_PRESENT);
            //IntentFilter 属性  优先级
            filter.setPriority(Integer.MAX_VALUE);
            // 动态注册广播
            application.registerReceiver(receiver, filter);
        }
    }

    /**
     * 反注册 锁屏 广播接收者
     */
    @Override
    public synchronized void unregister() {
        Context application = SceneAdSdk.getApplication();
        //条件满足才能解开注册
        if (application == null) {
            return;
        }
        if (receiver != null) {
            application.unregisterReceiver(receiver);
            receiver = null;
        }
    }


    /**
     * 外部设置， 忽略下一次锁屏
     */
    @Override
    public void skipNext() {
        // Consumed by shouldBlockLockScreen only once all earlier checks pass. If an earlier check
        // blocks, the flag stays set for a later event.
        ignoreNext = true;
    }



    /** 锁屏 广播接收者 */
    final class ScreenEventReceiver extends BroadcastReceiver {
        // 运行在主线程
        @Override
        public void onReceive(Context context, Intent intent) {
            //不匹配 直接跳出
            if (intent == null || intent.getAction() == null) {
                return;
            }
            // An empty action is handled like screen-on, and any action other than the three is
            // ignored.
            final String action = intent.getAction();

            LogUtils.logd(TAG, action);
            //切换线程执行
            ThreadUtils.execute(new Runnable() {
                @Override
                public void run() {
                    //分情况处理   亮屏  解锁  & 灭屏
                    if (TextUtils.isEmpty(action) || Intent.ACTION_SCREEN_ON.equals(action)) {
                        onScreenOn();
                    } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                        onUserPresent();
                    } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                        onScreenOff();
                    }
                }
            });
        }
    }

    /**
     * Unlike onUserPresent, this ignores isAutoShow. It launches only if LSActivity.canStart
     * allows it, and calls ActivityStarter.preStart first.
     */
    private void onScreenOn() {
        Application application = SceneAdSdk.getApplication();
        //主要做非空 与  标志符 判断
        if (shouldBlockLockScreen(application)) {
            return;
        }
        LogUtils.logd(TAG, "++++++++ 执行亮屏打开锁屏 +++++++");
        //数据埋点触发
        LockScreenManager.getEvent()
                .setEvent("触发拉起锁屏")
                .setAutoTrigger(false)
                .report();
        //创建 LSActivity 的 Intent
        Intent intent = LSActivity.createIntent(application);
        if (LSActivity.canStart()) {
            ActivityStarter.preStart(application, intent);
            ActivityStarter.start(application, intent);
        }
        // Stamped even when canStart refused, so the interval throttle counts from this attempt.
        lastShownTime = System.currentTimeMillis();
    }

    /** 解锁 LSActivity */
    private void onUserPresent() {
        //非自动 直接跳出
        if (!LockScreenManager.getController().isAutoShow()) {
            // This check comes before shouldBlockLockScreen, so with autoShow off the pending
            // system-broadcast report is not sent on unlock.
            return;
        }
        Application application = SceneAdSdk.getApplication();
        //被拦截 直接跳出
        if (shouldBlockLockScreen(application)) {
            return;
        }
        LogUtils.logd(TAG, "++++++++ 执行解锁打开锁屏 +++++++");
        //数据埋点触发
        LockScreenManager.getEvent()
                .setEvent("触发拉起锁屏")
                .setAutoTrigger(false)
                .report();
        //开启 LSActivity
        ActivityStarter.startOnUnlock(application, LSActivity.createIntent(application));
        lastShownTime = System.currentTimeMillis();
    }

    private void onScreenOff() {
        // Arms one system-broadcast report for the next check and resets autoShow, so
        // setAutoShow(false) holds only until the screen turns off again.
        systemBroadcastPending = true;
        LockScreenManager.getController().setAutoShow(true);
    }

    /**
     * 锁屏是否被拦截
     */
    private boolean shouldBlockLockScreen(Context context) {
        // The report goes out at most once per screen-off and before any check, so it is sent even
        // when the show is then blocked.
        if (systemBroadcastPending) {
            //数据埋点
            LockScreenManager.getEvent()
                    .setEvent("收到系统广播")
                    .setAutoTrigger(false)
                    .report();
            systemBroadcastPending = false;
        }
        //manager 获取到 controller
        LockScreenController controller = LockScreenManager.getController();
        //过审核情况 返回true
        if (SceneAdSdk.isInAuditMode()) {
            LogUtils.loge(null, "过审模式下, 不展示锁屏");
            return true;
        }

        //非空判断
        if (context == null) {
            LogUtils.logd(TAG, "app 未初始化");
            return true;
        }

        //用户手动关闭锁屏
        if (!controller.isUserLockEnabled()) {
            LogUtils.logd(TAG, "用户设置了 关闭锁屏");
            return true;
        }
        //app关闭锁屏
        if (!controller.isDefaultLockEnabled()) {
            LogUtils.logd(TAG, "app设置了 关闭锁屏");
            return true;
        }

        //服务器关闭锁屏
        if (!controller.isOpenLockScreen()) {
            LogUtils.logd(TAG, "服务器设置了 关闭锁屏");
            return true;
        }


        //外部设置忽略本次
        if (ignoreNext) {
            LogUtils.logd(TAG, "外部设置了 忽略本次锁屏");
            //重置状态标识
            ignoreNext = false;
            return true;
        }


        //已经存在锁屏情况
        if (controller.isShowing()) {
            LogUtils.logd(TAG, "锁屏已存在");
            return true;
        }

        //安装后的保护时间
        long currentTimeMillis = System.currentTimeMillis();
        // Blocks while the time since install is at most protectMillis. For example, with
        // protectMillis 180000 and an install 100000 ms ago, 100000 > 180000 is false, so the show
        // is blocked.
        if (!(currentTimeMillis - installTime > controller.getProtectMillis())) {
            if (SceneAdSdk.isDebug()) {
                LogUtils.logd(TAG, " " +
                        "\n安装首次保护中" +
                        "\n已保护时间: " + (currentTimeMillis - installTime) +
                        "\n需要保护时间: " + (controller.getProtectMillis()));
            }
            return true;
        }
        //距离上次锁屏的间隔保护
        long distanceTime = currentTimeMillis - lastShownTime;
        // Same rule against the last launch. With intervalMillis 300000 and a show 120000 ms ago,
        // it blocks. An elapsed time exactly equal to the limit also blocks, since the test is
        // strict.
        if (!(distanceTime > controller.getIntervalMillis())) {
            if (SceneAdSdk.isDebug()) {
                LogUtils.logd(TAG, " " +
                        "\n间隔保护中" +
                        "\n当前时间戳: " + currentTimeMillis +
                        "\n距离上次锁屏时间间隔: " + distanceTime +
                        "\n锁屏时间间隔: " + controller.getIntervalMillis());
            }
            return true;
        }

        return false;
    }


}
