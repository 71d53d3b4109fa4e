/*
 * Ad type of an ad source, one of seven constants.
 */
package com.obraren.sceneadsdk.global;

/**
 * 广告源的广告类型，PlatformAdTypes 按平台和类型编号查到它
 */
public enum AdSourceType {
    BANNER,
    INTERACTION,
    FEED,
    REWARD_VIDEO,
    SPLASH,
    FULL_VIDEO,
    OTHER
}
