package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.obraren.callshow.base.CallShowApplication;

import java.util.UUID;

/**
 * 设备信息: the IMEI, and the device id the account API knows this device by.
 */
public final class DeviceUtil {

    private DeviceUtil() {
    }

    /** The IMEI, or "" without the phone-state permission. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei() {
        TelephonyManager tm = (TelephonyManager) CallShowApplication.getCallShowApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        try {
            String imei = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? tm.getImei() : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    /** The Android id; where there is none, an id made once for this install. */
    @SuppressLint("HardwareIds")
    public static String getDeviceId() {
        String id = Settings.Secure.getString(CallShowApplication.getCallShowApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            id = PreferenceStore.getString("device_id");
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString().replace("-", "");
                PreferenceStore.putString("device_id", id);
            }
        }
        return id;
    }
}
