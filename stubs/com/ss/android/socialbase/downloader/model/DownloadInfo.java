/*
 * Stand-in for the ByteDance socialbase downloader's DownloadInfo (not served): the download's id
 * and title, which a notification item takes over.
 */
package com.ss.android.socialbase.downloader.model;

public class DownloadInfo {

    private final int id;
    private final String title;

    public DownloadInfo(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
