/*
 * Parses one page of themes: list holds the entries, ad entries included, and hasMore tells
 * whether another page follows.
 */
package com.obraren.callshow.bean;

import com.obraren.callshow.base.base.BaseModel;
import com.obraren.callshow.base.bean.ThemeData;

import java.util.List;

/**
 * One page of a theme list.
 */
public class ThemeListData extends BaseModel {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<ThemeData> list;
        private boolean hasMore;

        public List<ThemeData> getList() {
            return list;
        }

        public boolean isHasMore() {
            return hasMore;
        }
    }
}
