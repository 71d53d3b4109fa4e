/*
 * Holds one entry of the tab list: its id, its display name and a redirect whose refClassifyid
 * names the category the tab shows.
 */
package com.obraren.callshow.bean;

import java.io.Serializable;

/**
 * One tab of app/tab/list: a category, and where it leads.
 */
public class MainTab implements Serializable {

    private String id;
    private String tabName;
    private RedirectDto redirectDto;

    public String getId() {
        return id;
    }

    public String getTabName() {
        return tabName;
    }

    public RedirectDto getRedirectDto() {
        return redirectDto;
    }

    /**
     * Serializable too, because default serialization of MainTab also writes this field.
     */
    public static class RedirectDto implements Serializable {
        private String refClassifyid;

        public String getRefClassifyid() {
            return refClassifyid;
        }
    }
}
