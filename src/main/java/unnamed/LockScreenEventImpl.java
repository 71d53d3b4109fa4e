/*
 * Collects one analytics event's fields into a JSON object and sends it to two statistics sinks.
 * begin replaces the object and must come first, because the setters write into it.
 * LockScreenManager.getEvent calls begin on this one shared instance, so each chain should end
 * with report before another starts.
 */
package unnamed;

import android.app.Application;

import com.obraren.sceneadsdk.core.SceneAdSdk;
import com.obraren.sceneadsdk.log.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class LockScreenEventImpl implements LockScreenEvent {

    private JSONObject params;

    @Override
    public LockScreenEvent setEvent(String event) {
        // A failed put is logged, and the chain goes on without that field.
        try {
            params.put("lock_screen_event", event);
        } catch (JSONException e) {
            LogUtils.loge(LockScreenEventImpl.class.getSimpleName(), e);
        }
        return this;
    }

    @Override
    public LockScreenEvent setAutoTrigger(boolean auto) {
        try {
            params.put("lock_screen_isauto", auto);
        } catch (JSONException e) {
            LogUtils.loge(LockScreenEventImpl.class.getSimpleName(), e);
        }
        return this;
    }

    @Override
    public LockScreenEvent setDuration(long duration) {
        try {
            params.put("lock_screen_duration", duration);
        } catch (JSONException e) {
            LogUtils.loge(LockScreenEventImpl.class.getSimpleName(), e);
        }
        return this;
    }

    @Override
    public LockScreenEvent begin() {
        params = new JSONObject();
        return this;
    }

    @Override
    public void report() {
        // Without an application nothing is sent. Otherwise the same params object goes to both
        // AdStatistics and StatisticsUploader under the lock_screen name.
        Application application = SceneAdSdk.getApplication();
        if (application == null) {
            return;
        }
        AdStatistics.getInstance(application)
                .onEvent("lock_screen", params);
        StatisticsUploader.getInstance()
                .execUpload(application, "lock_screen", params);
    }
}
