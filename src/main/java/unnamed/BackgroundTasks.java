package unnamed;

import com.obraren.sceneadsdk.core.SceneAdSdk;

/**
 * The background work started after init: the guide config is fetched.
 */
public final class BackgroundTasks {

    private BackgroundTasks() {
    }

    public static void start() {
        GuideHelper.getInstance(SceneAdSdk.getApplication()).refreshConfig();
    }
}
