/*
 * Models the ad-config response: data holds an open flag, an encoded pg string and an osaConfig
 * with two timing values, a list of unlimited types and per-type show counts. Lombok generates the
 * accessors of the nested beans.
 */
package com.talsalin.something.http;

import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

public class XmossOutsResponse extends XmossBaseModel {
    private DataBean data;

    public DataBean getData() {
        return this.data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Getter
    @Setter
    public static class DataBean implements Serializable {
        private boolean open;
        private String pg;
        private OsaConfig osaConfig;

        @Getter
        @Setter
        public static class OsaConfig implements Serializable {
            private long newActivityTime;
            private List<Integer> noLimitedShow;
            private List<OsaDetailList> osaDetailList;
            private long showInterval;

            @Getter
            @Setter
            public static class OsaDetailList implements Serializable {
                private long times;
                private int type;
            }
        }

        /**
         * Decodes pg from Base64 with the platform charset and parses it as a JSON string array
         * only when the text starts with [ and ends with ]. An empty pg, a decode or parse error,
         * or any other text yields a new empty ArrayList, while the Arrays.asList result is
         * fixed-size.
         */
        public List<String> getBase64Pg() {
            if (!TextUtils.isEmpty(pg)) {
                try {
                    String s = new String(Base64.decode(pg.getBytes(), Base64.DEFAULT));
                    if (s.startsWith("[") && s.endsWith("]")) {
                        return Arrays.asList(new Gson().fromJson(s, String[].class));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return new ArrayList<>();
        }
    }
}
