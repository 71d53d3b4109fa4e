/*
 * Lombok's @Data generates accessors, equals, hashCode and toString for every field.
 */
package com.obraren.sceneadsdk.WinningDialog.data;

import java.io.Serializable;

import lombok.Data;

/**
 * 通用中奖弹窗参数
 */
@Data
public class GeneralWinningDialogBean implements Serializable {
    /** 奖励金币 */
    private int reward;
    private String fromTitle;
    private int businessType;
    private int coinDetailType;
    private long coinDetailId;
    /**
     * These flags are ints, so Lombok names their getters getIsShowDoubleBtn, getIsShowMoreBtn and
     * getIsShowAd.
     */
    private int isShowDoubleBtn;
    private String position;
    private int isShowMoreBtn;
    private String startFrom;
    private String coinFrom;
    private int moreBtnJumpType;
    private int isShowAd;
    private String flowPosition;
}
