package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.obraren.sceneadsdk.core.SceneAdSdk;

/**
 * A toast for developers: shown only in a debug build of the SDK (SceneAdSdk.isDebug()).
 */
public class DebugToast {

    public static void show(Context context, String msg) {
        if (context != null && SceneAdSdk.isDebug()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
