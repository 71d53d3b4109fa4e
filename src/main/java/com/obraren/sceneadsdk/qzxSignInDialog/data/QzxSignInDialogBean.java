package com.obraren.sceneadsdk.qzxSignInDialog.data;

import java.io.Serializable;

import lombok.Data;

/**
 * 签到领奖弹窗参数
 */
@Data
public class QzxSignInDialogBean implements Serializable {
    /** 签到天数 */
    private int signDay;
    /** 奖励金币 */
    private int reward;
    private String startFrom;
}
