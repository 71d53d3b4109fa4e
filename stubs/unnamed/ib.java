package unnamed;

import com.airbnb.lottie.utils.MiscUtils;

/**
 * Stand-in for Lottie's MiscUtils under its obfuscated name; hands on to the real one.
 */
public class ib {

    public static int a(int a, int b, float percentage) {
        return MiscUtils.lerp(a, b, percentage);
    }
}
