/*
 * Stand-in for the ByteDance socialbase downloader's failure detail (obfuscated e.a_2), handed
 * to a notification item when a download's status changes.
 */
package com.ss.android.socialbase.downloader.e;

public class a_2 extends Exception {
}
