/*
 * Starts the screens reached from the "mine" tab. Three native activities open through explicit
 * intents. Three web pages open in WebPageActivity with a Chinese title and a URL made by
 * appending a relative page path to NetHosts.getBaseUrl.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.obraren.callshow.activity.FeedbackActivity;
import com.obraren.callshow.activity.FixToolActivity;
import com.obraren.callshow.activity.SettingActivity;
import com.obraren.callshow.activity.WebPageActivity;

/**
 * Opens the pages of the "mine" tab. The agreements and the FAQ are web pages on the app's host.
 */
public final class MineNavigator {

    /**
     * These paths have no leading slash because getBaseUrl always ends with "/"; a base of H/
     * gives H/callshow-account/h5/user-treaty.
     */
    public static final String PAGE_USER_TREATY = "callshow-account/h5/user-treaty";
    public static final String PAGE_PRIVACY_POLICY = "callshow-account/h5/privacy-policy";
    public static final String PAGE_FAQ = "callshow-account/h5/faq";

    private MineNavigator() {
    }

    public static void openSetting(Activity activity) {
        // Starting from the passed Activity puts the new screen in that activity's task without
        // extra intent flags.
        activity.startActivity(new Intent(activity, SettingActivity.class));
    }

    public static void openUserTreaty(Activity activity) {
        WebPageActivity.start(activity, "用户协议", NetHosts.getBaseUrl() + PAGE_USER_TREATY);
    }

    public static void openPrivacyPolicy(Activity activity) {
        WebPageActivity.start(activity, "隐私政策", NetHosts.getBaseUrl() + PAGE_PRIVACY_POLICY);
    }

    public static void openFeedback(Activity activity) {
        activity.startActivity(new Intent(activity, FeedbackActivity.class));
    }

    public static void openFaq(Activity activity) {
        WebPageActivity.start(activity, "常见问题", NetHosts.getBaseUrl() + PAGE_FAQ);
    }

    public static void openFixTool(Activity activity) {
        activity.startActivity(new Intent(activity, FixToolActivity.class));
    }
}
