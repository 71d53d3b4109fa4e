package com.obraren.sceneadsdk.news.home.data;

import java.util.List;

/**
 * 新闻列表: one page of the news feed; its rows are news (type 0), ads (type 1) and guide-coin
 * rows (type 3).
 */
public class NewsListData {

    private List<NewsItemData> data;

    public List<NewsItemData> getData() {
        return data;
    }

    public void setData(List<NewsItemData> data) {
        this.data = data;
    }

    public static class NewsItemData {

        private int id;
        private int type;
        private String title;
        private String source;
        private String url;
        private NewsAdInfo newsAdInfo;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getSource() {
            return source;
        }

        public String getUrl() {
            return url;
        }

        /** The ad of an ad row; null on other rows. */
        public NewsAdInfo getNewsAdInfo() {
            return newsAdInfo;
        }
    }

    /** 信息流广告: what an ad row shows and the page it opens. */
    public static class NewsAdInfo {

        private String title;
        private String launchParams;

        public String getTitle() {
            return title;
        }

        /** The launch protocol (JSON) of the ad's page. */
        public String getLaunchParams() {
            return launchParams;
        }
    }
}
