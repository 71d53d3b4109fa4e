package com.talsalin.something.common;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class XmossOutsParams {

    /**
     * 广告渠道号
     */
    private String channelId;
    /**
     * 广告品牌号
     */
    private String prdId;

    /**
     * 是否处于测试状态
     */
    private boolean isTestMode;

    /**
     * 新一次活动时间
     */
    private long newActivityTime;
    /**
     * 活动时间间隔
     */
    private long showInterval;

    private List<XmossItem> xmossItems;
    private List<Integer> unlimitedXmossItem;

    XmossOutsParams(String channelId, String prdId, boolean isTestMode, long newActivityTime, long showInterval, List<XmossItem> xmossItems, List<Integer> unlimitedXmossItem) {
        this.channelId = channelId;
        this.prdId = prdId;
        this.isTestMode = isTestMode;
        this.newActivityTime = newActivityTime;
        this.showInterval = showInterval;
        this.xmossItems = xmossItems;
        this.unlimitedXmossItem = unlimitedXmossItem;
    }

    public static XmossOutsParamsBuilder builder() {
        return new XmossOutsParamsBuilder();
    }

    public String getChannelId() {
        return this.channelId;
    }

    public String getPrdId() {
        return this.prdId;
    }




    public boolean isTestMode() {
        return this.isTestMode;
    }



    public void setNewActivityTime(long newActivityTime) {
        this.newActivityTime = newActivityTime;
    }


    public long getNewActivityTime() {
        return this.newActivityTime;
    }

    public void setShowInterval(long showInterval) {
        this.showInterval = showInterval;
    }


    public long getShowInterval() {
        return this.showInterval;
    }




    public static class XmossItem {
        private int type;
        private long showTimes;

        public XmossItem(int type, long showTimes) {
            this.type = type;
            this.showTimes = showTimes;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public long getShowTimes() {
            return showTimes;
        }

        public void setShowTimes(long showTimes) {
            this.showTimes = showTimes;
        }
    }


    public List<XmossItem> getXmossItems() {
        return this.xmossItems;
    }

    public List<Integer> getUnlimitedXmossItem() {
        return this.unlimitedXmossItem;
    }


    public XmossOutsParamsBuilder toBuilder() {
        return new XmossOutsParamsBuilder().channelId(this.channelId).prdId(this.prdId).isTestMode(this.isTestMode)
                .newActivityTime(this.newActivityTime).showInterval(this.showInterval)
                .xmossItems(this.xmossItems).unlimitedXmossItem(this.unlimitedXmossItem);
    }

    public static class XmossOutsParamsBuilder {
        private String channelId;
        @lombok.Generated
        private String prdId;
        @lombok.Generated
        private boolean isTestMode;
        @lombok.Generated
        private boolean isTestModeSet;
        @lombok.Generated
        private long newActivityTime;
        @lombok.Generated
        private long showInterval;
        private ArrayList<XmossItem> xmossItems;
        private ArrayList<Integer> unlimitedXmossItem;

        @lombok.Generated
        XmossOutsParamsBuilder() {
        }

        @lombok.Generated
        public XmossOutsParamsBuilder channelId(final String channelId) {
            this.channelId = channelId;
            return this;
        }

        @lombok.Generated
        public XmossOutsParamsBuilder prdId(final String prdId) {
            this.prdId = prdId;
            return this;
        }

        @lombok.Generated
        public XmossOutsParamsBuilder isTestMode(final boolean isTestMode) {
            this.isTestMode = isTestMode;
            this.isTestModeSet = true;
            return this;
        }

        @lombok.Generated
        public XmossOutsParamsBuilder newActivityTime(final long newActivityTime) {
            this.newActivityTime = newActivityTime;
            return this;
        }

        @lombok.Generated
        public XmossOutsParamsBuilder showInterval(final long showInterval) {
            this.showInterval = showInterval;
            return this;
        }

        public XmossOutsParamsBuilder addXmossItem(final XmossItem xmossItem) {
            if (this.xmossItems == null) {
                this.xmossItems = new ArrayList<XmossItem>();
            }
            this.xmossItems.add(xmossItem);
            return this;
        }

        public XmossOutsParamsBuilder xmossItems(final Collection<? extends XmossItem> xmossItem) {
            if (this.xmossItems == null) {
                this.xmossItems = new ArrayList<XmossItem>();
            }
            this.xmossItems.addAll(xmossItem);
            return this;
        }

        public XmossOutsParamsBuilder clearXmossItems() {
            if (this.xmossItems != null) {
                this.xmossItems.clear();
            }
            return this;
        }

        public XmossOutsParamsBuilder addUnlimitedXmossItem(final Integer unlimitedXmossItem) {
            if (this.unlimitedXmossItem == null) {
                this.unlimitedXmossItem = new ArrayList<Integer>();
            }
            this.unlimitedXmossItem.add(unlimitedXmossItem);
            return this;
        }

        public XmossOutsParamsBuilder unlimitedXmossItem(final Collection<? extends Integer> unlimitedXmossItem) {
            if (this.unlimitedXmossItem == null) {
                this.unlimitedXmossItem = new ArrayList<Integer>();
            }
            this.unlimitedXmossItem.addAll(unlimitedXmossItem);
            return this;
        }

        public XmossOutsParamsBuilder clearUnlimitedXmossItem() {
            if (this.unlimitedXmossItem != null) {
                this.unlimitedXmossItem.clear();
            }
            return this;
        }

        public XmossOutsParams build() {
            List<XmossItem> xmossItems;
            switch (this.xmossItems == null ? 0 : this.xmossItems.size()) {
                case 0:
                    xmossItems = java.util.Collections.emptyList();
                    break;
                case 1:
                    xmossItems = java.util.Collections.singletonList(this.xmossItems.get(0));
                    break;
                default:
                    xmossItems = java.util.Collections.unmodifiableList(new ArrayList<XmossItem>(this.xmossItems));
            }

            List<Integer> unlimitedXmossItem;
            switch (this.unlimitedXmossItem == null ? 0 : this.unlimitedXmossItem.size()) {
                case 0:
                    unlimitedXmossItem = java.util.Collections.emptyList();
                    break;
                case 1:
                    unlimitedXmossItem = java.util.Collections.singletonList(this.unlimitedXmossItem.get(0));
                    break;
                default:
                    unlimitedXmossItem = java.util.Collections.unmodifiableList(new ArrayList<Integer>(this.unlimitedXmossItem));
            }

            boolean isTestMode = this.isTestMode;
            if (!this.isTestModeSet) {
                isTestMode = XmossOutsParams.defaultIsTestMode();
            }
            return new XmossOutsParams(channelId, prdId, isTestMode, newActivityTime, showInterval, xmossItems, unlimitedXmossItem);
        }

        @lombok.Generated
        @Override
        public String toString() {
            return "XmossOutsParams.XmossOutsParamsBuilder(channelId=" + this.channelId + ", prdId=" + this.prdId + ", isTestMode=" + this.isTestMode + ", newActivityTime=" + this.newActivityTime + ", showInterval=" + this.showInterval + ", xmossItems=" + this.xmossItems + ", unlimitedXmossItem=" + this.unlimitedXmossItem + ")";
        }
    }

    @lombok.Generated
    private static boolean defaultIsTestMode() {
        return false;
    }
}
