package unnamed;

import android.app.Activity;

import com.obraren.sceneadsdk.core.SceneAdSdk;

/**
 * 启动检查: tells the start screen whether this device's account was logged out (cancelled). A
 * logged-out account goes to the SDK's logout page; otherwise the start goes on.
 */
public final class AgreementChecker {

    public interface Callback {
        void onChecked(boolean loggedOut);
    }

    private final Activity activity;

    private AgreementChecker(Activity activity) {
        this.activity = activity;
    }

    public static AgreementChecker with(Activity activity) {
        return new AgreementChecker(activity);
    }

    public void check(Callback callback) {
        callback.onChecked(!activity.isFinishing() && SceneAdSdk.checkUserLogoutOffline());
    }
}
