package unnamed;

import android.app.Application;

import com.obraren.sceneadsdk.global.IConstants;

import java.io.File;

/**
 * Creates the SDK's folders (downloaded APKs, the offer record).
 */
public final class StorageInitializer {

    private StorageInitializer() {
    }

    public static void init(Application application) {
        new File(IConstants.Path.APK_DOWNLOAD_PATH).mkdirs();
        new File(IConstants.Path.APP_OFFER_RECORD_PATH).mkdirs();
    }
}
