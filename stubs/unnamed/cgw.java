/*
 * Stand-in for FileDownloader's FileDownloader (com.liulishuo.filedownloader), which the code names
 * by the obfuscated name cgw: getImpl() and create(url). The real engine runs its downloads in its
 * own service process, which the host here does not start; these stand-ins (cgw, cgb, cgm, cgr,
 * chs, cjh) download with OkHttp on a background pool and call the listener on the main thread.
 */
package unnamed;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

public class cgw {

    private static final cgw INSTANCE = new cgw();

    final OkHttpClient client = new OkHttpClient();
    final ExecutorService executor = Executors.newCachedThreadPool();
    /** Ids of the tasks now downloading; a second start of the same url and path is refused. */
    final Set<Integer> running = ConcurrentHashMap.newKeySet();

    /** getImpl */
    public static cgw a() {
        return INSTANCE;
    }

    /** create(url) */
    public cgb a(String url) {
        return new cgb(url);
    }
}
