/*
 * Stand-in for FileDownloader's FileDownloadSampleListener (com.liulishuo.filedownloader), named cgr
 * in the code: the listener class that callers subclass. See cgw.
 */
package unnamed;

public abstract class cgr extends cgm {
}
