/*
 * Checks whether a comma-separated list sent by the server names this device's manufacturer or its
 * brand.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

/**
 * 厂商直投判断：服务端下发的厂商列表（逗号分隔）是否包含本机厂商或品牌
 */
public class ManufacturerHelper {

    /**
     * 列表中是否有本机厂商（Build.MANUFACTURER）
     */
    public static boolean isPrimaryManufacturer(String manufacturers) {
        return contains(manufacturers, Build.MANUFACTURER);
    }

    /**
     * 列表中是否有本机品牌（Build.BRAND，如子品牌）
     */
    public static boolean isSecondaryManufacturer(String manufacturers) {
        return contains(manufacturers, Build.BRAND);
    }

    private static boolean contains(String manufacturers, String name) {
        // A null or empty list, or an empty device value, gives false.
        if (TextUtils.isEmpty(manufacturers) || TextUtils.isEmpty(name)) {
            return false;
        }
        // Entries are trimmed and compared ignoring case, so the list "acme, FOO" matches the name
        // "foo"; an empty entry such as the one in ",," never matches a non-empty name.
        for (String item : manufacturers.split(",")) {
            if (item.trim().equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }
}
