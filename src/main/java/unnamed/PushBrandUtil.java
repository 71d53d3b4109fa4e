package unnamed;

import android.content.Context;
import android.os.Build;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 厂商推送: the vendor push channels, by id, and whether each one is on for this device (a
 * vendor's channel works on that vendor's phones only).
 */
public final class PushBrandUtil {

    public static final int HUAWEI = 1;
    public static final int XIAOMI = 2;
    public static final int OPPO = 3;
    public static final int VIVO = 4;
    public static final int MEIZU = 5;

    private PushBrandUtil() {
    }

    public static Map<Integer, Boolean> getBrandSelection(Context context) {
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        Map<Integer, Boolean> selection = new LinkedHashMap<>();
        selection.put(HUAWEI, maker.contains("huawei") || maker.contains("honor"));
        selection.put(XIAOMI, maker.contains("xiaomi") || maker.contains("redmi"));
        selection.put(OPPO, maker.contains("oppo") || maker.contains("realme") || maker.contains("oneplus"));
        selection.put(VIVO, maker.contains("vivo"));
        selection.put(MEIZU, maker.contains("meizu"));
        return selection;
    }
}
