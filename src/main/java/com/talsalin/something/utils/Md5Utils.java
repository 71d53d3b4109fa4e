package com.talsalin.something.utils;

import com.blankj.utilcode.util.EncryptUtils;

import java.util.Locale;

public class Md5Utils {

    /**
     * @return 小写十六进制的 MD5
     */
    public static String md5(String text) {
        return EncryptUtils.encryptMD5ToString(text).toLowerCase(Locale.ROOT);
    }
}
