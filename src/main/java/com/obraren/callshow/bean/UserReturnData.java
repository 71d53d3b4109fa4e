package com.obraren.callshow.bean;

import com.obraren.callshow.base.base.BaseModel;

/**
 * Reply of business/back_award: whether a returning-user award is due, and the points.
 */
public class UserReturnData extends BaseModel {

    private UserReturnInfo data;

    public UserReturnData.UserReturnInfo getData() {
        return data;
    }

    public static class UserReturnInfo {
        private boolean status;
        private int point;

        public boolean isStatus() {
            return status;
        }

        public int getPoint() {
            return point;
        }
    }
}
