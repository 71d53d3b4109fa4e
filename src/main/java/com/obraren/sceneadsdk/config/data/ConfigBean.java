package com.obraren.sceneadsdk.config.data;

import lombok.Data;

/**
 * SDK 配置 (from the SDK config service).
 */
@Data
public class ConfigBean {
    /** 是否开启锁屏 */
    private boolean openLockScreen;
    /** 安装后的锁屏保护时间, seconds */
    private int lockScreenProtect;
    /** 锁屏样式 */
    private int lockScreenStyle;
    /** 锁屏资讯 */
    private int lockScreenArticle;
}
