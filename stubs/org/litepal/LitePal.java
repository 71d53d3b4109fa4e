/*
 * Stand-in for LitePal's entry class (org.litepal.LitePal, not served): initialize keeps the
 * application context the database layer works with, as LitePal does.
 */
package org.litepal;

import android.content.Context;

public final class LitePal {

    private static Context sContext;

    private LitePal() {
    }

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
