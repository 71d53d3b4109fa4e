/*
 * Shows short toast messages through the application context, so callers need no activity.
 */
package unnamed;

import android.widget.Toast;

import com.obraren.callshow.base.CallShowApplication;

/**
 * Short toasts on the application context.
 */
public final class ToastUtil {

    private ToastUtil() {
    }

    public static void show(String msg) {
        Toast.makeText(CallShowApplication.getCallShowApplication(), msg, Toast.LENGTH_SHORT).show();
    }
}
