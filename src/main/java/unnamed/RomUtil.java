/*
 * Identifies the phone maker by comparing fixed names, ignoring case, with Build.MANUFACTURER and
 * Build.BRAND.
 */
package unnamed;

import android.os.Build;

/**
 * 按厂商区分 ROM，权限引导的文案和页面随 ROM 不同
 */
public class RomUtil {

    public static boolean isOppo() {
        return is("oppo") || is("realme");
    }

    public static boolean isHuawei() {
        return is("huawei") || is("honor");
    }

    public static boolean isVivo() {
        return is("vivo");
    }

    /**
     * 权限页上以"允许"按钮授权（而不是开关）的 ROM：小米 MIUI
     */
    public static boolean usesAllowButton() {
        return is("xiaomi");
    }

    private static boolean is(String manufacturer) {
        // Exact matches only: a maker string that merely contains the name doesn't count. A null
        // MANUFACTURER or BRAND simply fails to match, since equalsIgnoreCase returns false for
        // null.
        return manufacturer.equalsIgnoreCase(Build.MANUFACTURER) || manufacturer.equalsIgnoreCase(Build.BRAND);
    }
}
