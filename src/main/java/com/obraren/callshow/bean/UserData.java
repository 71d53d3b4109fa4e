/*
 * Parses the user info reply: whether the user is new, whether to show the new-user red tip, and
 * the points earned today and in total.
 */
package com.obraren.callshow.bean;

import com.obraren.callshow.base.base.BaseModel;

/**
 * Reply of user/userInfo.
 */
public class UserData extends BaseModel {

    private UserInfo data;

    public UserInfo getData() {
        return data;
    }

    public static class UserInfo {
        /**
         * Gson matches fields by name, so this reads the JSON key isNew. The getter is isNew()
         * rather than isIsNew().
         */
        private boolean isNew;
        private boolean showNewRedTips;
        private int todayPoint;
        private int point;

        public boolean isNew() {
            return isNew;
        }

        public boolean isShowNewRedTips() {
            return showNewRedTips;
        }

        public int getTodayPoint() {
            return todayPoint;
        }

        public int getPoint() {
            return point;
        }
    }
}
