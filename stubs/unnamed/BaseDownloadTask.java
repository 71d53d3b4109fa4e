/*
 * Stand-in for FileDownloader's BaseDownloadTask (com.liulishuo.filedownloader): one download of a
 * url to a path. start() fetches the url with OkHttp on FileDownloader's pool into the
 * temp file (resuming it when the server answers a range), renames it to the path when complete,
 * retries failures up to the auto-retry times, and calls the listener on the main thread: started,
 * progress (at most the callback-progress times, and like the real engine no sooner than its
 * default minimum interval after the last callback ran; the last progress waits for it), completed
 * or error. pause() stops it and its callbacks still queued. See FileDownloader.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.liulishuo.filedownloader.model.FileDownloadModel;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.locks.LockSupport;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class BaseDownloadTask {

    private final String url;
    private String path;
    private Object tag;
    private int callbackProgressTimes = 100;
    private int autoRetryTimes;
    private FileDownloadListener listener;

    private volatile boolean paused;
    private volatile Call call;
    private volatile int soFarBytes;
    /** When the last callback ran on the main thread; 0 while one is on its way. */
    private volatile long callbackRanAt;

    BaseDownloadTask(String url) {
        this.url = url;
    }

    public BaseDownloadTask setPath(String path) {
        this.path = path;
        return this;
    }

    public BaseDownloadTask setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public BaseDownloadTask setCallbackProgressTimes(int times) {
        callbackProgressTimes = times;
        return this;
    }

    public BaseDownloadTask setAutoRetryTimes(int times) {
        autoRetryTimes = times;
        return this;
    }

    public BaseDownloadTask setListener(FileDownloadListener listener) {
        this.listener = listener;
        return this;
    }

    /** The same for the same url and path. */
    public int getId() {
        return FileDownloadUtils.generateId(url, path);
    }

    public int getSoFarBytes() {
        return soFarBytes;
    }

    public Object getTag() {
        return tag;
    }

    /** Returns the id; a task whose url and path are already downloading is not started again. */
    public int start() {
        final int id = getId();
        if (!FileDownloader.getImpl().running.add(id)) {
            return id;
        }
        paused = false;
        FileDownloadModel model = CustomComponentHolder.getImpl().getDatabaseInstance().find(id);
        if (model == null) {
            model = new FileDownloadModel();
            model.setId(id);
            model.setUrl(url);
            model.setPath(path, false);
            CustomComponentHolder.getImpl().getDatabaseInstance().insert(model);
        }
        final FileDownloadModel record = model;
        FileDownloader.getImpl().executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    download(record);
                } finally {
                    FileDownloader.getImpl().running.remove(id);
                }
            }
        });
        return id;
    }

    /** True when the task was downloading. */
    public boolean pause() {
        if (!FileDownloader.getImpl().running.contains(getId())) {
            return false;
        }
        paused = true;
        Call current = call;
        if (current != null) {
            current.cancel();
        }
        return true;
    }

    private void download(FileDownloadModel model) {
        File temp = new File(FileDownloadUtils.getTempPath(path));
        soFarBytes = (int) temp.length();
        post(() -> listener.started(this));
        for (int retry = 0; ; retry++) {
            try {
                fetch(temp, model);
                if (paused) {
                    return;
                }
                File target = new File(path);
                if (!temp.renameTo(target)) {
                    throw new IOException("can't rename " + temp + " to " + target);
                }
                post(() -> listener.completed(this));
                return;
            } catch (IOException e) {
                if (paused) {
                    return;
                }
                if (retry >= autoRetryTimes) {
                    post(() -> listener.error(this, e));
                    return;
                }
            }
        }
    }

    private void fetch(File temp, FileDownloadModel model) throws IOException {
        File parent = temp.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("can't create " + parent);
        }
        long offset = temp.length();
        Request.Builder request = new Request.Builder().url(url);
        if (offset > 0) {
            request.header("Range", "bytes=" + offset + "-");
        }
        call = FileDownloader.getImpl().client.newCall(request.build());
        try (Response response = call.execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            boolean append = response.code() == 206;
            long soFar = append ? offset : 0;
            long length = response.body().contentLength();
            final int total = (int) (length < 0 ? -1 : soFar + length);
            model.setTotal(total);
            long step = Math.max(1, total / Math.max(1, callbackProgressTimes));
            long next = soFar + step;
            byte[] buffer = new byte[8192];
            try (InputStream in = response.body().byteStream();
                 FileOutputStream out = new FileOutputStream(temp, append)) {
                for (int n; !paused && (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    soFar += n;
                    soFarBytes = (int) soFar;
                    model.setSoFar(soFar);
                    while (soFar == total && !progressDue() && !paused) {
                        LockSupport.parkNanos(1000000);
                    }
                    if (soFar >= next && progressDue() || soFar == total) {
                        next = soFar + step;
                        final int current = (int) soFar;
                        post(() -> listener.progress(this, current, total));
                    }
                }
            }
        }
    }

    private boolean progressDue() {
        long ranAt = callbackRanAt;
        return ranAt != 0
                && System.currentTimeMillis() - ranAt
                >= com.liulishuo.filedownloader.BaseDownloadTask.DEFAULT_CALLBACK_PROGRESS_MIN_INTERVAL_MILLIS;
    }

    /** Calls back on the main thread; nothing reaches the listener once the task is paused. */
    private void post(Runnable callback) {
        callbackRanAt = 0;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!paused) {
                callback.run();
            }
            callbackRanAt = System.currentTimeMillis();
        });
    }
}
