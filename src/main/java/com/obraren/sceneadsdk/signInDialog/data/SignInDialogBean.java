package com.obraren.sceneadsdk.signInDialog.data;

import java.io.Serializable;

import lombok.Data;

/**
 * 签到弹窗参数
 */
@Data
public class SignInDialogBean implements Serializable {
    /** 签到天数 */
    private int signDay;
    /** 奖励金币 */
    private int reward;
    private String startFrom;
}
