package net.keep;

import android.app.Application;
import android.net.http.HttpResponseCache;

import java.io.File;
import java.io.IOException;

/**
 * 网络初始化: installs the HTTP response cache the app's URL connections use.
 */
public final class NetHolder {

    private static final long CACHE_SIZE = 10 * 1024 * 1024;

    private NetHolder() {
    }

    public static void init(Application application) {
        if (HttpResponseCache.getInstalled() != null) {
            return;
        }
        try {
            HttpResponseCache.install(new File(application.getCacheDir(), "http"), CACHE_SIZE);
        } catch (IOException e) {
            // the app runs without a cache
        }
    }
}
