package com.talsalin.something.utils;

/**
 * 执行代码块，吞掉其中抛出的异常
 */
public class LambdaUtil {

    public static void safe(Runnable runnable) {
        try {
            runnable.run();
        } catch (Exception e) {
            XmossLogUtils.writeLogFile("执行异常：" + e);
        }
    }
}
