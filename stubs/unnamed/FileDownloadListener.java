/*
 * Stand-in for FileDownloader's FileDownloadListener (com.liulishuo.filedownloader): the callbacks a
 * download task (BaseDownloadTask) calls on the main thread. See FileDownloader.
 */
package unnamed;

public abstract class FileDownloadListener {

    protected abstract void started(BaseDownloadTask task);

    protected abstract void progress(BaseDownloadTask task, int soFarBytes, int totalBytes);

    protected abstract void completed(BaseDownloadTask task);

    protected abstract void error(BaseDownloadTask task, Throwable e);
}
