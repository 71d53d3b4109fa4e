package com.obraren.callshow.bean;

import java.io.Serializable;

/**
 * What the theme details screen shows: the list id ("999" for the recommended list, else a
 * category tab id), its title and the category the themes come from.
 */
public class VideoActivityData implements Serializable {

    private final String id;
    private final String title;
    private final String refClassifyId;

    public VideoActivityData(String id, String title) {
        this(id, title, null);
    }

    public VideoActivityData(String id, String title, String refClassifyId) {
        this.id = id;
        this.title = title;
        this.refClassifyId = refClassifyId;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getRefClassifyId() {
        return refClassifyId;
    }
}
