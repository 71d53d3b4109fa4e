package com.obraren.sceneadsdk.web.actionbarbutton.data;

/**
 * 网页标题栏按钮: a button of the web page's action bar, shown as a row of the "more" popup.
 */
public class ActionBarButtonBean {

    private String src;
    private boolean redPoint;

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public boolean hasRedPoint() {
        return redPoint;
    }

    public void setRedPoint(boolean redPoint) {
        this.redPoint = redPoint;
    }

    public void clearRedPoint() {
        redPoint = false;
    }
}
