package com.obraren.sceneadsdk.coin.data;

import java.io.Serializable;

import lombok.Data;

/**
 * 用户金币
 */
@Data
public class CoinBean implements Serializable {
    /** 当前金币 */
    private int coin;
    /** 累计金币 */
    private int totalCoin;
}
