/*
 * Shared helpers for the lock-screen tests. startSdk clears the static flags and singleton that
 * outlive a test, initialises the SDK on Robolectric's application, and waits until the controller
 * reports the lock screen open. await polls a condition while draining the main looper. broadcast
 * sends intents and then waits for the background work they started.
 */
package unnamed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.obraren.sceneadsdk.core.SceneAdParams;
import com.obraren.sceneadsdk.core.SceneAdSdk;
import com.obraren.sceneadsdk.lockscreen.ui.activity.LSActivity;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** Starts the SDK (and so the lock-screen module) on this test's application, and waits. */
public final class LockScreenTestSupport {

    private LockScreenTestSupport() {
    }

    /** The SDK and the module keep their state in statics; each test starts them on its own application. */
    public static Application startSdk() throws Exception {
        // Started before init so that requests made during init reach it.
        StandInServer.start();
        // Without these resets, init would see the flags, singleton and alive count left by an
        // earlier test.
        reset(SceneAdSdk.class, "sIsInit", false);
        reset(SceneAdSdk.class, "sIsOnlyPreInit", false);
        reset(LockScreenManager.class, "instance", null);
        reset(LSActivity.class, "sAliveCount", 0);
        Application app = RuntimeEnvironment.getApplication();
        SceneAdSdk.init(app, SceneAdParams.builder().baiduAppId("baidu-app").baiduLockScreenAppId("lockscreen-app").build());
        await(() -> LockScreenManager.getController().isOpenLockScreen());
        return app;
    }

    /**
     * Only static fields work here, since the value is set with a null target.
     */
    private static void reset(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 100 times with 50 ms sleeps, about five seconds, idling the main looper each
        // round so posted callbacks run; if the condition never holds, the assert fails and lists
        // the paths the server saw.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("requests: " + StandInServer.start().requests().stream().map(r -> r.path)
                .collect(java.util.stream.Collectors.joining(" ")), condition.getAsBoolean());
    }

    /** Sends the broadcasts and lets the screen receiver's thread handle them. */
    public static void broadcast(Application app, String... actions) throws InterruptedException {
        for (String action : actions) {
            app.sendBroadcast(new Intent(action));
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The countdown task is queued on ThreadUtils after the work the broadcasts posted there,
        // so the latch opening marks that this work has been reached, within five seconds.
        CountDownLatch done = new CountDownLatch(1);
        ThreadUtils.execute(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }
}
