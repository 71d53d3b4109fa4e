/*
 * Runtime permission request for start-up. request checks each entry of PERMISSIONS and calls
 * onGranted at once if none is missing. Otherwise it adds a headless RequestFragment that asks for
 * the missing ones. The fragment turns the system's answer into a single onGranted or onDenied
 * call and then removes itself.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限: asks for the permissions the start-up needs (phone state, for the IMEI and the call
 * screen) and reports granted only when all of them are.
 */
public final class PermissionUtil {

    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE};
    private static final String TAG = "PermissionUtil";

    public interface Callback {
        void onGranted();

        void onDenied();
    }

    private PermissionUtil() {
    }

    /**
     * activity must be a FragmentActivity, since the fragment is added through its support
     * fragment manager. The callback runs either synchronously here or later from the fragment.
     */
    public static void request(Activity activity, Callback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onGranted();
            return;
        }
        // The fields are set before the fragment is committed because onCreate reads them to start
        // the request; commitAllowingStateLoss lets the add go through even after the activity has
        // saved its state.
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = missing.toArray(new String[0]);
        fragment.callback = callback;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, TAG).commitAllowingStateLoss();
    }

    /** Asks once it is attached and hands the answer to the callback. */
    public static class RequestFragment extends Fragment {

        private static final int REQUEST_CODE = 1;

        /**
         * Set directly by request() before the fragment is added.
         */
        String[] permissions;
        Callback callback;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A fragment whose permissions were never set asks for nothing.
            if (permissions != null) {
                requestPermissions(permissions, REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            // Results for another request code are ignored, as is any delivery after the callback
            // has already been used.
            if (requestCode != REQUEST_CODE || callback == null) {
                return;
            }
            // Starts true only when there is at least one result, so an empty array, as after an
            // interrupted request, counts as denied. For example, [GRANTED] gives true and
            // [GRANTED, DENIED] gives false.
            boolean granted = results.length > 0;
            for (int result : results) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            // The callback is cleared before use so it fires at most once, and the fragment
            // removes itself before the answer is delivered.
            Callback answer = callback;
            callback = null;
            requireFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (granted) {
                answer.onGranted();
            } else {
                answer.onDenied();
            }
        }
    }
}
