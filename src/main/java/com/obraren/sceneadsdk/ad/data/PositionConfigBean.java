/*
 * Parsed ad-slot configuration: concurrentNumber plus the ordered list of items. Each item names a
 * platform, its ad type and id, a configured price, template rendering and whether it is the price
 * target. toString joins an item's parts with slashes.
 */
package com.obraren.sceneadsdk.ad.data;

import java.util.ArrayList;

/**
 * 广告位配置: the ad sources of one slot (sceneAdId), in the order they are tried, and how many
 * load at once.
 */
public class PositionConfigBean {

    /* 同时加载的广告源个数，大于1时按组并发加载 */
    private int concurrentNumber;
    /**
     * Null when the config has no adConfig array.
     */
    private ArrayList<PositionConfigItem> adConfig;

    /**
     * Reads 0 when the config omits it.
     */
    public int getConcurrentNumber() {
        return concurrentNumber;
    }

    public ArrayList<PositionConfigItem> getAdConfig() {
        return adConfig;
    }

    public static class PositionConfigItem {
        /* 广告平台，如 GDT、CSJ、baidu */
        private String adPlatform;
        /* 平台内的广告类型编号 */
        private int adType;
        /* 平台的广告位id */
        private String adId;
        /* 配置的ecpm价格 */
        private double ecpm;
        /* 是否使用模板渲染 */
        private boolean useModule;
        /* 是否是ECPM对比的目标广告源：加载时从SDK取得实际价格，其他广告源与之对比 */
        private boolean ecpmTarget;

        public String getAdPlatform() {
            return adPlatform;
        }

        public int getAdType() {
            return adType;
        }

        public String getAdId() {
            return adId;
        }

        public double getEcpm() {
            return ecpm;
        }

        public boolean isUseModule() {
            return useModule;
        }

        public boolean isEcpmTarget() {
            return ecpmTarget;
        }

        @Override
        public String toString() {
            // Example: GDT, type 6, id "a1", ecpm 12.5 gives GDT/6/a1/12.5, while the same item
            // marked ecpmTarget gives GDT/6/a1/target. An ecpm of 10 prints as 10.0.
            return adPlatform + "/" + adType + "/" + adId + (ecpmTarget ? "/target" : "/" + ecpm);
        }
    }
}
