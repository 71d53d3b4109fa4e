/*
 * Stand-in for FileDownloader's FileDownloadUtils (com.liulishuo.filedownloader.util), named cjh in
 * the code; hands the work to the real library class. See cgw.
 */
package unnamed;

import com.liulishuo.filedownloader.util.FileDownloadUtils;

public class cjh {

    /** getTempPath: where a download is written until it completes */
    public static String e(String path) {
        return FileDownloadUtils.getTempPath(path);
    }
}
