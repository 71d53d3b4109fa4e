package com.talsalin.something.utils;

import java.util.Random;

public class RandomUtil {

    private static final Random sRandom = new Random();

    /**
     * @return [min, max) 之间的随机数
     */
    public static int nextInt(int min, int max) {
        return min + sRandom.nextInt(max - min);
    }
}
