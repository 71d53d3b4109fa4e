package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.obraren.sceneadsdk.global.IConstants;
import com.obraren.sceneadsdk.log.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 应用工具: installed packages, app icons, starting the installer or an app.
 */
public final class AppUtils {

    private static final String TAG = "AppUtils";
    private static final String APK_TYPE = "application/vnd.android.package-archive";

    private AppUtils() {
    }

    /** The icon resource of an installed package, or 0. */
    public static int getAppIconRes(Context context, String packageName) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            return info.icon;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** The package names of the installed apps (none without a context). */
    public static List<String> getInstalledPackages(Context context) {
        List<String> names = new ArrayList<>();
        if (context == null) {
            return names;
        }
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            names.add(info.packageName);
        }
        return names;
    }

    /** Starts the installer for apk; true when it was started. */
    public static boolean tryInstallApk(Context context, File apk) {
        if (context == null || apk == null || !apk.isFile()) {
            return false;
        }
        try {
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, APK_TYPE);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            LogUtils.loge(TAG, e);
            return false;
        }
    }

    /** Installs the downloaded APK of packageName (APK_DOWNLOAD_PATH/packageName.apk); true when started. */
    public static boolean tryInstallApp(Context context, String packageName) {
        return tryInstallApk(context, new File(IConstants.Path.APK_DOWNLOAD_PATH, packageName + ".apk"));
    }

    /** Starts the installed app packageName; true when it was started. */
    public static boolean tryOpenApp(Context context, String packageName) {
        if (context == null) {
            return false;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
