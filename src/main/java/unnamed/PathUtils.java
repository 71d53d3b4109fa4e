package unnamed;

import android.net.Uri;

import java.io.File;

/**
 * Turns a theme's video path into something a player opens: a URL stays as it is, a local file
 * path becomes a file URL.
 */
public final class PathUtils {

    private PathUtils() {
    }

    public static String toUrl(String path) {
        if (Uri.parse(path).getScheme() != null) {
            return path;
        }
        return Uri.fromFile(new File(path)).toString();
    }
}
