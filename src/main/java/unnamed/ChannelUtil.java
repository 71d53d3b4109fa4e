package unnamed;

import android.os.Build;

/**
 * 渠道: this build's channel and the app-store channels whose review hides the store features.
 */
public final class ChannelUtil {

    /** The channel of this build. */
    private static final int DEFAULT_CHANNEL = 10000;
    /** App-store channels that review the app (Huawei, Xiaomi, OPPO, vivo, Tencent). */
    private static final int[] REVIEW_CHANNELS = {10001, 10002, 10003, 10004, 10005};

    private ChannelUtil() {
    }

    public static int getDefaultChannel() {
        return DEFAULT_CHANNEL;
    }

    public static boolean isReviewChannel(int channel) {
        for (int review : REVIEW_CHANNELS) {
            if (review == channel) {
                return true;
            }
        }
        return false;
    }

    /** The IMEI can be read (and is uploaded) only below Android 10. */
    public static boolean needImei() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }
}
