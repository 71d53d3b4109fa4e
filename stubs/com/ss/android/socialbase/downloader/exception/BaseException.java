/*
 * Stand-in for the ByteDance socialbase downloader's BaseException (not served), the failure
 * detail handed to a notification item when a download's status changes.
 */
package com.ss.android.socialbase.downloader.exception;

public class BaseException extends Exception {
}
