/*
 * Finds the running process's name. On API 28 and up it uses Application.getProcessName().
 * Otherwise, or when that returns null, it searches the ActivityManager's running processes for
 * this pid.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

/**
 * 进程名.
 */
public final class ProcessNameHelper {

    private ProcessNameHelper() {
    }

    /** The current process's name, or null when it can't be found. */
    public static String getProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && Application.getProcessName() != null) {
            return Application.getProcessName();
        }
        // context is needed only for the fallback, so a null context still works where the first
        // branch succeeds.
        if (context == null) {
            return null;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null || manager.getRunningAppProcesses() == null) {
            return null;
        }
        int pid = Process.myPid();
        // A pid missing from the list falls through and gives null.
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }
}
