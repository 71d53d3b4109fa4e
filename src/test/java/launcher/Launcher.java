package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.obraren.sceneadsdk.core.SceneAdSdk;

import standin.StandInServer;

/**
 * Starts the program the way a tap on its icon does: the stand-in server, then the application
 * from the manifest and its MAIN/LAUNCHER activity under Robolectric. Activities that the app
 * starts are started in turn, as the system would. Run by the README's start command.
 * Properties: launch.activity (another activity class), launch.extras (k=v,k2=true),
 * launch.lockscreen (true: the lock-screen switch is turned on as a host app does),
 * launch.broadcast (an action sent after the start), launch.seconds (how far time moves, 12),
 * launch.screenshot (PNG path, target/launcher.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp")
public class Launcher {

    private final List<ActivityController<?>> started = new ArrayList<>();
    private final List<Object> answered = new ArrayList<>();

    @Test
    public void launch() throws Exception {
        // the emulated clock reads today, not a day in 1970
        SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli());
        // the emulated media player plays every video, as ten seconds long
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 100));
        StandInServer server = StandInServer.start();
        System.out.println("stand-in server: " + server.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        Intent intent = launchIntent(app);
        if (intent == null) {
            System.out.println("no launcher activity is there (the manifest names none that compiles)");
            return;
        }
        long seconds = Long.getLong("launch.seconds", 12);
        start(intent);
        passTime(seconds);
        String action = System.getProperty("launch.broadcast");
        if (Boolean.getBoolean("launch.lockscreen")) {
            System.out.println("lock screen switch on");
            SceneAdSdk.setNeedLockerScreen(true);
        }
        if (action != null) {
            System.out.println("broadcast: " + action);
            app.sendBroadcast(new Intent(action));
            passTime(seconds);
        }
        report(app, server, System.getProperty("launch.screenshot", "target/launcher.png"));
        int n = 0;
        for (String target : System.getProperty("launch.clicks", "").split(",")) {
            if (target.isEmpty()) {
                continue;
            }
            View view = find(top().getWindow().getDecorView(), target);
            System.out.println("click: " + target + (view == null ? " (not found)" : ""));
            if (view != null) {
                view.performClick();
                passTime(seconds);
                report(app, server, "target/launcher-" + (++n) + ".png");
            }
        }
    }

    private Activity top() {
        Activity top = null;
        for (ActivityController<?> controller : started) {
            if (!controller.get().isFinishing()) {
                top = controller.get();
            }
        }
        return top;
    }

    /** The first view on screen with the text or id name, or the nearest clickable view around it. */
    private View find(View view, String target) {
        if (view.isShown() && view.getGlobalVisibleRect(new Rect())
                && (view instanceof TextView && target.contentEquals(((TextView) view).getText())
                || view.getId() > 0 && target.equals(idName(view)))) {
            while (!view.isClickable() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), target);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String idName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Answers a pending permission request of an activity the way a user allowing it does. */
    private void answerPermissions(Application app) {
        for (ActivityController<?> controller : started) {
            Activity activity = controller.get();
            org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            if (request != null && !answered.contains(request) && !activity.isFinishing()) {
                answered.add(request);
                System.out.println("permissions allowed: " + String.join(", ", request.requestedPermissions));
                shadowOf(app).grantPermissions(request.requestedPermissions);
                int[] results = new int[request.requestedPermissions.length];
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            }
        }
    }

    private Intent launchIntent(Application app) throws ClassNotFoundException {
        String name = System.getProperty("launch.activity");
        Intent intent;
        if (name != null) {
            intent = new Intent(app, Class.forName(name));
        } else {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
            if (found.isEmpty()) {
                return null;
            }
            intent = new Intent(main).setClassName(app, found.get(0).activityInfo.name)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        }
        String extras = System.getProperty("launch.extras", "");
        for (String pair : extras.split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                String key = pair.substring(0, eq);
                String value = pair.substring(eq + 1);
                if (value.equals("true") || value.equals("false")) {
                    intent.putExtra(key, Boolean.parseBoolean(value));
                } else {
                    intent.putExtra(key, value);
                }
            }
        }
        return intent;
    }

    private void start(Intent intent) throws ClassNotFoundException {
        System.out.println("start: " + intent);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        if (!started.isEmpty()) {
            ActivityController<?> previous = started.get(started.size() - 1);
            if (!previous.get().isFinishing()) {
                previous.pause();
            }
        }
        started.add(controller);
        try {
            controller.setup();
        } catch (RuntimeException e) {
            System.out.println("  failed: " + e);
            e.printStackTrace(System.out);
        }
    }

    /** Moves the clock on in small steps, letting background threads answer, and starts what the app starts. */
    private void passTime(long seconds) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (long ms = 0; ms < seconds * 1000; ms += 100) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            answerPermissions(app);
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                    start(next);
                } else {
                    System.out.println("started (outside the app): " + next);
                }
            }
        }
    }

    private void report(Application app, StandInServer server, String screenshot) throws Exception {
        for (StandInServer.Request request : server.requests()) {
            System.out.println("request: " + request.method + " " + request.path);
        }
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(notifications).getAllNotifications()) {
            System.out.println("notification: " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + " / " + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        for (ActivityController<?> controller : started) {
            Activity activity = controller.get();
            System.out.println("activity: " + activity.getClass().getName()
                    + (activity.isFinishing() ? " (finished)" : ""));
        }
        Activity top = top();
        if (top == null) {
            System.out.println("no activity is on screen");
            return;
        }
        System.out.println("resumed: " + top.getClass().getName());
        View root = top.getWindow().getDecorView();
        printTexts(root);
        File file = new File(screenshot);
        file.getAbsoluteFile().getParentFile().mkdirs();
        int width = root.getWidth() > 0 ? root.getWidth() : 720;
        int height = root.getHeight() > 0 ? root.getHeight() : 1280;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }

    private void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
