/*
 * Stand-in for the ByteDance socialbase downloader's download info (obfuscated g.c): the
 * download's id and name, which a notification item takes over.
 */
package com.ss.android.socialbase.downloader.g;

public class c {

    private final int id;
    private final String name;

    public c(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int g() {
        return id;
    }

    public String i() {
        return name;
    }
}
