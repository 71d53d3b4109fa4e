package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.CompoundButton;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.core.SceneAdSdk;
import com.obraren.sceneadsdk.lockscreen.ui.activity.LSActivity;
import com.obraren.sceneadsdk.lockscreen.ui.activity.LockScreenSettingsActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LockScreenJobsTest {

    private static final String PRIORITY = "/scenead_core_service/api/lockScreenAd/priority";

    /** The start loads the cached list, then the server's list replaces it (no stale duplicates). */
    @Test
    public void startReplacesCachedPrioritiesWithTheServerList() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Seeds the cached list before the SDK starts so the start reads it; old.app exists only
        // in this cache, so its absence afterwards shows the server list replaced the cache
        // instead of being merged into it.
        context.getSharedPreferences("sp_lock_priority", Context.MODE_PRIVATE).edit().putString("sp_lock_priority",
                "[{\"priority\":5,\"pkgName\":\"com.obraren.callshow\"},{\"priority\":1,\"pkgName\":\"old.app\"}]").commit();
        Application app = LockScreenTestSupport.startSdk();
        // Waits for both the request and this app's priority of 100, since the request can be
        // recorded before its response has been applied to the controller.
        LockScreenTestSupport.await(() -> StandInServer.start().last(PRIORITY) != null
                && Integer.valueOf(100).equals(LockScreenManager.getController().getPriority(app.getPackageName())));

        assertNull(LockScreenManager.getController().getPriority("old.app"));
        // 600_000 ms is ten minutes.
        assertEquals(600_000, LockScreenManager.getController().getIntervalMillis());
        // The stored list now holds three entries rather than the two cached ones.
        assertEquals(3, new JSONArray(LockScreenManager.getPrefs().getLockPriority()).length());
        // These two checks fix the sign the comparison gives against a listed package and against
        // a package with no entry at all.
        assertTrue(LockScreenUtils.comparePackagePriority(app, "com.obraren.weather", app.getPackageName()) > 0);
        assertTrue(LockScreenUtils.comparePackagePriority(app, app.getPackageName(), "unknown.app") < 0);
    }

    /** SCREEN_OFF then SCREEN_ON start the lock page once the app switch is on; the interval then blocks. */
    @Test
    public void screenOnStartsTheLockPageWhenTheAppSwitchIsOn() throws Exception {
        Application app = LockScreenTestSupport.startSdk();
        LockScreenTestSupport.broadcast(app, Intent.ACTION_SCREEN_OFF, Intent.ACTION_SCREEN_ON);
        // With the app switch still off, the screen-off/screen-on pair must start no activity.
        assertNull(shadowOf(app).getNextStartedActivity());

        // The app switch is persisted, as the next assert reads back from scenesdkother.
        SceneAdSdk.setNeedLockerScreen(true);
        assertTrue(app.getSharedPreferences("scenesdkother", Context.MODE_PRIVATE).getBoolean("adSdkCanShowLockScreen", false));
        // The same pair now starts LSActivity, marked by key_is_auto_open as opened automatically.
        LockScreenTestSupport.broadcast(app, Intent.ACTION_SCREEN_OFF, Intent.ACTION_SCREEN_ON);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LSActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("key_is_auto_open", false));

        // A further screen-on right after the page opened starts nothing, because the interval
        // since the last start has not passed; the USER_PRESENT in between does not clear it.
        LockScreenTestSupport.broadcast(app, Intent.ACTION_USER_PRESENT, Intent.ACTION_SCREEN_ON);
        assertNull(shadowOf(app).getNextStartedActivity());
        LockScreenTestSupport.await(() -> StandInServer.start().requests().stream()
                .anyMatch(r -> r.body.contains("触发拉起锁屏")));
    }

    /** The user switch is saved, sent to the server, and keeps the lock page away. */
    @Test
    public void userSwitchIsSavedSentAndBlocksTheLockPage() throws Exception {
        Application app = LockScreenTestSupport.startSdk();
        SceneAdSdk.setNeedLockerScreen(true);
        CompoundButton lockSwitch = Robolectric.buildActivity(LockScreenSettingsActivity.class).setup().get()
                .findViewById(R.id.lock_screen_settings_switch);
        // The switch shows checked because the app switch was just turned on.
        assertTrue(lockSwitch.isChecked());
        lockSwitch.performClick();

        // The default of true in this read means only a stored false can pass.
        assertFalse(app.getSharedPreferences("preference_earn", Context.MODE_PRIVATE).getBoolean("key_shown_charge_screen", true));
        String path = "/scenead_core_service/api/lockScreenAd/modifyStatus";
        // modifyStatus is sent asynchronously, so the test waits for it before reading openAd from
        // its JSON body.
        LockScreenTestSupport.await(() -> StandInServer.start().last(path) != null);
        assertFalse(StandInServer.start().last(path).json().getBoolean("openAd"));
        // With the user switch off, screen-on starts nothing even though the app switch is on.
        LockScreenTestSupport.broadcast(app, Intent.ACTION_SCREEN_OFF, Intent.ACTION_SCREEN_ON);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
