/*
 * Stand-in for FileDownloader's FileDownloader (com.liulishuo.filedownloader): getImpl() and
 * create(url). The real engine runs its downloads in its own download service (in a process of its
 * own, or bound in the app's), which the host here does not start; these stand-ins
 * (FileDownloader, BaseDownloadTask, FileDownloadListener, FileDownloadSampleListener,
 * CustomComponentHolder) download with OkHttp on a background pool and call the listener on the
 * main thread.
 */
package unnamed;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

public class FileDownloader {

    private static final FileDownloader INSTANCE = new FileDownloader();

    final OkHttpClient client = new OkHttpClient();
    final ExecutorService executor = Executors.newCachedThreadPool();
    /** Ids of the tasks now downloading; a second start of the same url and path is refused. */
    final Set<Integer> running = ConcurrentHashMap.newKeySet();

    public static FileDownloader getImpl() {
        return INSTANCE;
    }

    public BaseDownloadTask create(String url) {
        return new BaseDownloadTask(url);
    }
}
