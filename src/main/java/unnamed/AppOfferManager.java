/*
 * Tracks the download, install and removal of a list of offered apps and reports each change to
 * observers as an Object array whose first element is the event name. buildAppInfo must run first:
 * it stores the app list, works out each app's state from the installed packages, the package
 * record and the APK or temp file, registers the package receiver and sends app_info. Downloads
 * run through AppOfferDownloadManager, and package broadcasts arrive through onPackageAdded and
 * onPackageRemoved. Statistics go to AdStatistics. Removing the last observer releases everything
 * and resets the singleton.
 */
package unnamed;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.obraren.sceneadsdk.global.IConstants;
import com.obraren.sceneadsdk.log.LogUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 精选宜推应用下载及安装卸载监听管理
 */
public class AppOfferManager implements PackageReceiverHelper.PackageListener {

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile AppOfferManager instance;
    /**
     * Held weakly so the singleton does not keep a Context alive, which means every use must
     * handle a cleared reference.
     */
    protected WeakReference<Context> contextRef;
    private BroadcastReceiver receiver;

    /**
     * 下载数量统计
     */
    private int downloadCount;
    /**
     * 是否为首日
     */
    private String firstDayFlag;

    /**
     * 应用列表
     */
    private List<AppOfferInfo> apps;

    /**
     * 事件更新，使用liveData包装
     */
    private MutableLiveData<Object[]> events;
    private AppOfferDownloadManager downloadManager;

    public static AppOfferManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AppOfferManager.class) {
                if (instance == null) {
                    // Only the first caller's context is kept; later calls return the same
                    // instance and ignore their argument.
                    instance = new AppOfferManager(context);
                }
            }
        }
        return instance;
    }

    private AppOfferManager(Context context) {
        contextRef = new WeakReference<>(context);
        events = new MutableLiveData<>();
        downloadManager = new AppOfferDownloadManager();
    }

    public void observeForever(Observer<Object[]> observer) {
        events.observeForever(observer);
    }

    public void observe(LifecycleOwner owner, Observer<Object[]> observer) {
        events.observe(owner, observer);
    }

    public void removeObserver(Observer<Object[]> observer) {
        events.removeObserver(observer);
        // Only an explicit removeObserver call checks this. When no observer is left, the
        // downloads are paused, the receiver is unregistered and the next getInstance creates a
        // fresh manager.
        if (!events.hasObservers()) {
            release();
            instance = null;
        }
    }

    /**
     * 应用安装事件通知
     *
     * @param packageName 包名
     */
    @Override
    public void onPackageAdded(String packageName) {
        AppOfferInfo appOfferInfo = findApp(packageName);
        // Broadcasts for packages outside the stored app list are ignored.
        if (appOfferInfo == null) {
            return;
        }
        dispatchEvent("installed_app", packageName);
        // -1 tells trackEvent to leave market_start out of the report.
        trackEvent("Install_finish", appOfferInfo.getSubPrdId(), appOfferInfo.getSourceActivity(), -1);
    }

    /**
     * 应用卸载事件通知
     *
     * @param packageName 包名
     */
    @Override
    public void onPackageRemoved(String packageName) {
        String state;
        Context context = contextRef.get();
        // Without a context or storage permission the APK cannot be checked, so the app is
        // reported as needing a download.
        if (context == null
                || ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            state = "download_need";
        } else {
            File file = apkFile(packageName);
            // A still-present APK means the app can be reinstalled without downloading again.
            state = file.exists() && file.isFile()
                    ? "download_finish" : "download_need";
        }
        dispatchEvent(state, packageName);
    }

    public void reportEvent(String event, final AppOfferInfo appInfo) {
        trackEvent(event, appInfo.getSubPrdId(), appInfo.getSourceActivity(), appInfo.isSpecialBrand() ? 1 : 0);
    }

    /**
     * App相关事件数据上报
     */
    private void trackEvent(String event, String taskPrdId, String sourceActivity, int marketStart) {
        // Reports with an empty event name, sub product id or source activity are dropped
        // silently.
        if (TextUtils.isEmpty(event)
                || TextUtils.isEmpty(taskPrdId)
                || TextUtils.isEmpty(sourceActivity)) {
            return;
        }
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        JSONObject extra = new JSONObject();
        try {
            extra.put("task_prd_id", taskPrdId);
            extra.put("source_activity", sourceActivity);
            // firstDayFlag is null until setFirstDayFlag runs, and a null value is dropped from
            // the JSON object.
            extra.put("duomi_is_first_day", firstDayFlag);
            if (marketStart != -1) {
                extra.put("market_start", marketStart);
            }
        } catch (JSONException e) {
            LogUtils.loge("AppOfferManager", e);
        }
        AdStatistics.getInstance(context).track(event, extra);
    }

    /**
     * Apk相关事件数据上报
     */
    private void trackAppEvent(String event, String pkg, int marketStart) {
        AppOfferInfo info = findApp(pkg);
        if (info == null) {
            return;
        }
        trackEvent(event, info.getSubPrdId(), info.getSourceActivity(), marketStart);
    }

    /**
     * 根据包名来查询App
     *
     * @param packageName 包名
     * @return 返回App对象
     */
    private AppOfferInfo findApp(String packageName) {
        // Null until buildAppInfo stores a list; matching ignores case and returns the first hit.
        if (this.apps == null) {
            return null;
        }
        AppOfferInfo appOfferInfo = null;
        for (AppOfferInfo app : apps) {
            if (app.getPackageName().equalsIgnoreCase(packageName)) {
                appOfferInfo = app;
                break;
            }
        }
        return appOfferInfo;
    }

    /**
     * 获取APK文件的路径
     *
     * @param packageName 包名
     */
    private File apkFile(String packageName) {
        // Downloads are saved as <package>.apk in the download directory, so this path is both
        // where a download writes and what the state checks look for.
        return new File(IConstants.Path.APK_DOWNLOAD_PATH,
                String.format(Locale.getDefault(), "%s.apk", packageName));
    }

    /**
     * 格式化文件大小
     *
     * @param size 单位 byte
     * @return 格式化后文件大小
     */
    private String formatSize(long size) {
        String total;
        // Thresholds are 1000 bytes and 1000 KiB while division is by 1024. So 999 gives 999b,
        // 1500 gives 1.46kb and 2000000 gives 1.91mb, and the decimal mark follows the default
        // locale.
        if (size < 1000) {
            total = String.format(Locale.getDefault(), "%db", size);
        } else if (size < 1024 * 1000) {
            total = String.format(Locale.getDefault(), "%.2fkb", size / 1024f);
        } else {
            total = String.format(Locale.getDefault(), "%.2fmb", size / 1024f / 1024f);
        }
        return total;
    }

    public JSONArray buildAppInfo(final List<AppOfferInfo> apps) {
        Context context = contextRef.get();
        // Null without storage permission, in which case every installed app below counts as
        // installed outside.
        Set<String> installedPackages = downloadManager.loadPackages(context);
        List<String> runningAppProcesses = AppUtils.getInstalledPackages(context);

        // The caller's list itself is stored, not a copy, so release later clears that same list.
        this.apps = apps;

        JSONArray array = new JSONArray();
        for (int i = 0; i < apps.size(); i++) {
            AppOfferInfo info = apps.get(i);
            String packageName = info.getPackageName();

            if (runningAppProcesses != null
                    && runningAppProcesses.contains(packageName)) {
                // 如果列表中包含该包名，判断安装记录中有没有，包含则是app内安装，否则为app外安装
                info.setState(installedPackages != null && installedPackages
                        .contains(packageName) ? "installed_app" : "installed_app_outside");
            } else {
                // 判断是否安装包是否存在
                File apkFile = apkFile(packageName);
                if (apkFile.exists() && apkFile.isFile()) {
                    // APK文件已经下载
                    info.setState("download_finish");
                } else {
                    //判断暂存文件是否存在
                    File tempFile = new File(FileDownloadUtils.getTempPath(apkFile.getPath()));

                    String downloadUrl = info.getDownloadUrl();

                    // 暂存文件存在且不为空，并且app信息中包含下载链接
                    if (tempFile.exists() && tempFile.isFile() && !TextUtils.isEmpty(downloadUrl)) {
                        info.setSize(formatSize(AppOfferDownloadManager.getDownloadedBytes(downloadUrl,
                                this.apkFile(packageName).getPath())));
                        info.setTotalSize(formatSize(tempFile.length()));
                    }
                    info.setState("download_need");
                }
            }

            try {
                array.put(i, info.toJson());
            } catch (JSONException e) {
                LogUtils.loge("AppOfferInterface", e);
            }
        }

        // The package receiver is registered only on the first call, even if buildAppInfo runs
        // again.
        if (receiver == null) {
            receiver = PackageReceiverHelper.registerPackageReceiver(context, this);
        }

        // Observers get the same array as a JSON string, while the caller gets the array object.
        dispatchEvent("app_info", array.toString());

        return array;
    }

    /**
     * 打开应用设置界面
     */
    public void openAppSettings() {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        Intent intent= new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(),null));
        // Needed because the context may not be an Activity, and starting an activity from
        // elsewhere requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startDownload(String downloadUrl, String packageName) {
        // Each start raises the count, while finish, error and cancel each lower it. Every change
        // is broadcast as "download_number". A download without url or package never starts.
        if (TextUtils.isEmpty(downloadUrl) || TextUtils.isEmpty(packageName)) {
            return;
        }
        dispatchEvent("download_number", ++downloadCount);

        String savePath = apkFile(packageName).getPath();

        // The listener is created per download, so its speed sampling fields belong to this one
        // transfer.
        downloadManager.startDownload(downloadUrl, savePath, packageName, new FileDownloadSampleListener() {

            private long sampleTime;
            private int sampleBytes;

            private synchronized String calculateSpeed(int soFar) {
                long time = System.currentTimeMillis();
                int increase = soFar - sampleBytes;
                long t = time - sampleTime;
                // Converts the byte gain over the elapsed milliseconds to KiB per second. For
                // example, 512000 bytes in 1000 ms gives 500.00 kb/s, and 2097152 bytes in 1000 ms
                // gives 2048, which is shown as 2.00 mb/s.
                float f = increase / 1024f * 1000 / t;
                String result = f >= 1000 ?
                        String.format(Locale.getDefault(), "%.2f mb/s", f / 1024) :
                        String.format(Locale.getDefault(), "%.2f kb/s", f);
                LogUtils.logd("AppOfferManager", increase + "(" + f + ")" + "///" + t + "===" + result);
                // The current sample becomes the base for the next call, so each speed covers only
                // the time since the last progress event.
                sampleTime = time;
                sampleBytes = soFar;
                return result;
            }

            @Override
            protected void started(BaseDownloadTask task) {
                sampleTime = System.currentTimeMillis();
                // Starting from the bytes already on disk keeps a resumed download from counting
                // earlier data as new speed.
                sampleBytes = task.getSoFarBytes();
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // Percent is a float string; for example, 512 of 2048 bytes gives 25.0.
                String percent = String.valueOf(soFarBytes * 100f / totalBytes);
                String soFar = formatSize(soFarBytes);
                String total = formatSize(totalBytes);
                String speed = calculateSpeed(soFarBytes);
                // After the event name, the payload order is tag, percent, downloaded size, total
                // size and speed.
                dispatchEvent("download_ing",
                    task.getTag(), percent, soFar, total, speed);
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                String packageName = (String) task.getTag();
                dispatchEvent("download_finish", packageName);

                dispatchEvent("download_number", --downloadCount);

                // Only completion is reported to statistics here; errors update the state and
                // count but send no report.
                trackAppEvent("download_finish", packageName, -1);
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                dispatchEvent("download_error", task.getTag());
                dispatchEvent("download_number", --downloadCount);
            }
        });
    }

    public void cancelDownload(String packageName) {
        // Cancelling pauses the task rather than deleting it, and lowers the count when a running
        // download was paused.
        if (downloadManager.pauseDownload(packageName)) {
            dispatchEvent("download_number", --downloadCount);
        }
    }

    public void checkDownloadState(String packageName) {
        File file = apkFile(packageName);
        // If tryInstallApk returns true nothing is dispatched, and an APK that exists but is not
        // installed this way also leaves the state unchanged.
        if (AppUtils.tryInstallApk(contextRef.get(), file)) {
            return;
        }
        if (!file.exists() || !file.isFile()) {
            dispatchEvent("download_need", packageName);
        }
    }

    public void refreshState(String packageName) {
        String state;
        Context context = contextRef.get();
        // An app that tryOpenApp or tryInstallApp handles needs no state update; the remaining
        // checks match onPackageRemoved.
        if (context == null || AppUtils.tryOpenApp(context, packageName)
                || AppUtils.tryInstallApp(context, packageName)) {
            return;
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            state = "download_need";
        } else {
            File file = apkFile(packageName);
            state = file.exists() && file.isFile() ? "download_finish" : "download_need";
        }
        dispatchEvent(state, packageName);
    }

    public void startDownloadTask(String packageName, int marketStart) {
        // Starts no transfer. It only records the package so buildAppInfo later treats it as
        // installed from within the app, and reports download_start, while startDownload does the
        // actual transfer.
        downloadManager.addPackage(packageName);
        trackAppEvent("download_start", packageName, marketStart);
    }

    public void setFirstDayFlag(String firstDayFlag) {
        this.firstDayFlag = firstDayFlag;
    }

    /**
     * 分发事件通知
     *
     * @param event 事件名称
     */
    private void dispatchEvent(Object... event) {
        if(Looper.getMainLooper().getThread() == Thread.currentThread()) {
            // setValue delivers at once on the main thread. From other threads postValue is used
            // instead, and several posts made before the main thread runs reach observers only as
            // the last one.
            events.setValue(event);
        } else {
            events.postValue(event);
        }
    }

    public void release() {
        if (downloadManager != null) {
            downloadManager.release();
            downloadManager = null;
        }

        if (receiver != null) {
            if (contextRef != null) {
                Context context = contextRef.get();
                if (context != null) {
                    // The receiver is unregistered only while the context is still reachable, and
                    // the context reference is dropped here too.
                    context.unregisterReceiver(receiver);
                }
                contextRef.clear();
                contextRef = null;
            }
            receiver = null;
        }

        if (apps != null) {
            apps.clear();
            apps = null;
        }

        if (events != null) {
            events = null;
        }
    }
}
