/*
 * Stand-in for FileDownloader's CustomComponentHolder (com.liulishuo.filedownloader.download):
 * getImpl().getDatabaseInstance(). The real holder builds the engine's own database, which needs
 * the engine set up; here the database is the library's in-memory NoDatabaseImpl, which the
 * download tasks (BaseDownloadTask) keep up to date. See FileDownloader.
 */
package unnamed;

import com.liulishuo.filedownloader.database.FileDownloadDatabase;
import com.liulishuo.filedownloader.database.NoDatabaseImpl;

public class CustomComponentHolder {

    private static final CustomComponentHolder INSTANCE = new CustomComponentHolder();

    private final FileDownloadDatabase database = new NoDatabaseImpl();

    public static CustomComponentHolder getImpl() {
        return INSTANCE;
    }

    public FileDownloadDatabase getDatabaseInstance() {
        return database;
    }
}
