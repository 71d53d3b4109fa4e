package com.talsalin.something.utils;

import android.app.Application;
import android.util.Log;

import com.talsalin.something.XmossSdk;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 外广告SDK日志：logcat 开关打开时输出到 logcat，写文件开关打开时追加到应用目录下的日志文件
 */
public class XmossLogUtils {

    private static final String TAG = "XmossSdk";
    private static final String LOG_FILE_NAME = "xmoss_log.txt";

    public static void writeLogFile(String message) {
        if (XmossSdk.isLogcatEnabled()) {
            Log.i(TAG, message);
        }
        Application application = XmossSdk.getApplication();
        if (!XmossSdk.canWriteLogFile() || application == null) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        try (FileWriter writer = new FileWriter(new File(application.getFilesDir(), LOG_FILE_NAME), true)) {
            writer.write(time + " " + message + "\n");
        } catch (IOException e) {
            Log.w(TAG, "写入日志文件失败", e);
        }
    }
}
