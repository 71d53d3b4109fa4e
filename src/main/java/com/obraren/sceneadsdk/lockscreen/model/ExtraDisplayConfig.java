/*
 * A plain bean for the lock page's extra image: its time range, tap target, image link and
 * on-switch. Values are stored and returned unchanged, with no checks.
 */
package com.obraren.sceneadsdk.lockscreen.model;

/**
 * 锁屏额外展示配置: the image the lock page shows during a time range, and where a tap leads.
 */
public class ExtraDisplayConfig {

    private String timeRangeStr;
    private String skipProtocol;
    private String imgLink;
    /**
     * False until set, so isOpen() reports off for a config that never received the flag.
     */
    private boolean open;

    public String getTimeRangeStr() {
        return timeRangeStr;
    }

    public void setTimeRangeStr(String timeRangeStr) {
        this.timeRangeStr = timeRangeStr;
    }

    public String getSkipProtocol() {
        return skipProtocol;
    }

    public void setSkipProtocol(String skipProtocol) {
        this.skipProtocol = skipProtocol;
    }

    public String getImgLink() {
        return imgLink;
    }

    public void setImgLink(String imgLink) {
        this.imgLink = imgLink;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
