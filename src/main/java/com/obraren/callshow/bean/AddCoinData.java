/*
 * Parses the first-points reply: BaseModel supplies the code and message, and data holds the
 * points figure plus two first-time flags.
 */
package com.obraren.callshow.bean;

import com.obraren.callshow.base.base.BaseModel;

/**
 * Reply of video/point/info: the user's first-points state.
 */
public class AddCoinData extends BaseModel {

    /**
     * Stays null when the reply has no data object, so check it before reading the flags.
     */
    private AddCoinInfo data;

    public AddCoinInfo getData() {
        return data;
    }

    public static class AddCoinInfo {
        private long firstPoints;
        private boolean firstPoint;
        private boolean firstSetCallshow;

        public long getFirstPoints() {
            return firstPoints;
        }

        public boolean isFirstPoint() {
            return firstPoint;
        }

        public boolean isFirstSetCallshow() {
            return firstSetCallshow;
        }
    }
}
