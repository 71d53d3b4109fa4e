/*
 * Stand-in for FileDownloader's FileDownloadListener (com.liulishuo.filedownloader), named cgm in
 * the code: the callbacks a download task (cgb) calls on the main thread. See cgw.
 */
package unnamed;

public abstract class cgm {

    /** started */
    protected abstract void a(cgb task);

    /** progress */
    protected abstract void b(cgb task, int soFarBytes, int totalBytes);

    /** completed */
    protected abstract void c(cgb task);

    /** error */
    protected abstract void a(cgb task, Throwable e);
}
