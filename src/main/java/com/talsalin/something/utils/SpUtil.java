package com.talsalin.something.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.talsalin.something.XmossSdk;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 外广告SDK的 SharedPreferences 存储，对象以 Java 序列化后的 Base64 文本保存
 */
public class SpUtil {

    private static final String SP_NAME = "xmoss_sp";

    private static SharedPreferences getSp() {
        return XmossSdk.getApplication().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void writeLong(String key, long value) {
        getSp().edit().putLong(key, value).apply();
    }

    public static long readLong(String key) {
        return getSp().getLong(key, 0L);
    }

    public static void writeBoolean(String key, boolean value) {
        getSp().edit().putBoolean(key, value).apply();
    }

    public static boolean readBoolean(String key) {
        return readBoolean(key, false);
    }

    public static boolean readBoolean(String key, boolean defaultValue) {
        return getSp().getBoolean(key, defaultValue);
    }

    public static void saveObject(String key, Object value) {
        try (ByteArrayOutputStream bytes = new ByteArrayOutputStream();
             ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
            out.flush();
            getSp().edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply();
        } catch (Exception e) {
            XmossLogUtils.writeLogFile("缓存对象失败：" + key + "，" + e);
        }
    }

    public static Object readObject(String key) {
        String text = getSp().getString(key, null);
        if (text == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)))) {
            return in.readObject();
        } catch (Exception e) {
            XmossLogUtils.writeLogFile("读取缓存对象失败：" + key + "，" + e);
            return null;
        }
    }
}
