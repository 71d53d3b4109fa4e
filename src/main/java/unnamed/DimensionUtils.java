/*
 * Converts dp to pixels with the given context's density, rounded by Math.round: 3dp at density
 * 1.5 is 4.5, which gives 5.
 */
package unnamed;

import android.content.Context;

/**
 * Unit conversions.
 */
public final class DimensionUtils {

    private DimensionUtils() {
    }

    public static int dp2px(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
