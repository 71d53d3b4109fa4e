package com.obraren.sceneadsdk.installReminder.data;

import lombok.Data;

/**
 * 安装提醒配置: the floating tip shown while a rewarded video plays.
 */
@Data
public class ConfigData {
    /** whether the tip shows */
    private boolean floatingSwitch;
    /** the tip's text */
    private String floatingMsg;
    /** seconds the tip stays */
    private int floatingTime;
}
