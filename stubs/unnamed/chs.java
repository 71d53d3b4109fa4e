/*
 * Stand-in for FileDownloader's CustomComponentHolder (com.liulishuo.filedownloader.download), named
 * chs in the code: getImpl().getDatabaseInstance().find(id). The database is the library's own
 * in-memory NoDatabaseImpl, which the download tasks (cgb) keep up to date. See cgw.
 */
package unnamed;

import com.liulishuo.filedownloader.database.NoDatabaseImpl;
import com.liulishuo.filedownloader.model.FileDownloadModel;

public class chs {

    private static final chs INSTANCE = new chs();

    private final Database database = new Database();

    /** getImpl */
    public static chs a() {
        return INSTANCE;
    }

    /** getDatabaseInstance */
    public Database c() {
        return database;
    }

    /** FileDownloadDatabase */
    public static class Database extends NoDatabaseImpl {

        /** find: the model of a task id, or null */
        public FileDownloadModel b(int id) {
            return find(id);
        }
    }
}
