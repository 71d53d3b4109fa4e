/*
 * Starts and pauses FileDownloader tasks keyed by package name, and keeps a set of package names
 * that it persists as a JSON array in a record file. loadPackages merges the file into the
 * in-memory set. addPackage adds one name and rewrites the whole file in the background under a
 * file lock, so writers in other processes take turns. release pauses every task and drops both
 * collections.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.liulishuo.filedownloader.model.FileDownloadModel;
import com.obraren.sceneadsdk.global.IConstants;
import com.obraren.sceneadsdk.log.LogUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 下载器
 */
public class AppOfferDownloadManager {

    /** 已安装包名记录文件 */
    private static final String PACKAGE_NAME_FILE = "packageName";

    /** 用于存储下载管理事件 */
    private Map<String, BaseDownloadTask> tasks;
    /**
     * 当前已安装的app包名
     */
    private Set<String> installedPackages = new CopyOnWriteArraySet<>();

    /**
     * 获取当前已下载的文件大小
     *
     * @param url 下载链接
     * @param filePath 文件存储地址
     *
     * @return 已下载大小
     */
    public static long getDownloadedBytes(String url, String filePath) {
        // A task is built only to compute the id for this url and path pair and is never started.
        // That id finds the stored download record, and with no record the result is 0.
        int downloadId = FileDownloader.getImpl().create(url).setPath(filePath).getId();
        FileDownloadModel model = CustomComponentHolder.getImpl().getDatabaseInstance().find(downloadId);
        if (model != null) {
            return model.getSoFar();
        }
        return 0;
    }

    /**
     * 开始下载
     *
     * @param downloadUrl 下载链接
     * @param savePath 存储路径
     * @param packageName 包名
     */
    public void startDownload(String downloadUrl, String savePath, String packageName, FileDownloadListener listener) {
        if (TextUtils.isEmpty(downloadUrl)
                || TextUtils.isEmpty(savePath)
                || TextUtils.isEmpty(packageName)) {
            return;
        }

        // Progress is reported at most 300 times per download, and a failed transfer is retried up
        // to 5 times before the error callback.
        BaseDownloadTask task = FileDownloader.getImpl().create(downloadUrl).setPath(savePath).setTag(packageName)
                .setCallbackProgressTimes(300).setAutoRetryTimes(5).setListener(listener);
        if (tasks == null) {
            tasks = new Hashtable<>();
        }

        // The map holds one task per package, so starting the same package again replaces the
        // entry and later pauses reach only the newest task.
        tasks.put(packageName, task);
        task.start();
    }

    /**
     * 停止下载
     *
     * @param packageName 包名
     */
    public boolean pauseDownload(String packageName) {
        if (tasks == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        BaseDownloadTask task = tasks.get(packageName);
        if (task == null) {
            return false;
        }
        // Returns the task's own pause result; false also comes back for an empty name or a
        // package never started.
        return task.pause();
    }

    /**
     * 加载当前已安装的所有app包名
     * @param context 上下文
     * @return  app包名列表
     */
    public Set<String> loadPackages(Context context){
        if (context == null || ContextCompat
                .checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Without a context or storage read permission the method returns null and leaves the
            // in-memory set unchanged.
            return null;
        }

        Set<String> packageNames = new LinkedHashSet<>();

        File file = new File(IConstants.Path.APP_OFFER_RECORD_PATH, PACKAGE_NAME_FILE);

        if (file.exists() && file.isFile()) {
            String json = FileUtil.readFile(file.getPath());
            JSONArray array;
            try {
                // A malformed file is logged and yields an empty set, since the whole array is
                // parsed before any entry is added.
                array = new JSONArray(json.trim());
                for (int i = 0; i < array.length(); i++) {
                    packageNames.add(array.optString(i));
                }
            } catch (JSONException e) {
                LogUtils.loge("AppOfferDownloadManager", e);
            }
        }
        // Merges rather than replaces, so names added earlier in this process stay in the set even
        // if the file lacks them.
        installedPackages.addAll(packageNames);
        return packageNames;
    }

    /**
     * 添加下载的APP包名，用于下载success后读取安装状态
     */
    public void addPackage(final String packageName) {
        // The name joins the set at once, so lookups see it before the file write finishes.
        installedPackages.add(packageName);

        TaskExecutor.runAsync(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = new File(IConstants.Path.APP_OFFER_RECORD_PATH, PACKAGE_NAME_FILE);
                    file.getParentFile().mkdirs();
                    FileLock lock;
                    RandomAccessFile raf = new RandomAccessFile(file, "rw");
                    FileChannel channel = raf.getChannel();
                    // 加文件锁
                    for (; true; ) {
                        try {
                            // tryLock returns null when another process holds the lock and throws
                            // OverlappingFileLockException when this process already does. Both
                            // cases wait 500 ms and retry until the lock is taken.
                            lock = channel.tryLock();
                            if (lock == null) {
                                throw new IOException("locked by another process");
                            }
                            break;
                        } catch (IOException | OverlappingFileLockException e) {
                            LogUtils.loge("AppOfferDownloadManager", e);
                            try {
                                synchronized (this) {
                                    this.wait(500);
                                }
                            } catch (InterruptedException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                    try {
                        // Truncating first makes the file hold exactly the current set as a UTF-8
                        // JSON array, with no leftover bytes from a longer earlier write.
                        raf.setLength(0);
                        raf.write(new JSONArray(installedPackages).toString().getBytes(StandardCharsets.UTF_8.name()));
                    } finally {
                        lock.release();
                        channel.close();
                        raf.close();
                    }
                } catch (IOException e) {
                    LogUtils.loge("AppOfferDownloadManager", e);
                }
            }
        });
    }

    public void release() {
        if (tasks != null) {
           for (BaseDownloadTask task : tasks.values()) {
               if (task != null) {
                   task.pause();
               }
           }
            tasks.clear();
            tasks = null;
        }

        if (installedPackages != null) {
            installedPackages.clear();
            installedPackages = null;
        }
    }
}
