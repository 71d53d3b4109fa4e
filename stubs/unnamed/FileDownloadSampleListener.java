/*
 * Stand-in for FileDownloader's FileDownloadSampleListener (com.liulishuo.filedownloader): the
 * listener class that callers subclass. See FileDownloader.
 */
package unnamed;

public abstract class FileDownloadSampleListener extends FileDownloadListener {
}
