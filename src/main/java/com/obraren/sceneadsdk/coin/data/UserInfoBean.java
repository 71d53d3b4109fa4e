package com.obraren.sceneadsdk.coin.data;

import java.io.Serializable;

import lombok.Data;

/**
 * 用户信息: the user's coins, and the last coin change with its doubling business type.
 */
@Data
public class UserInfoBean implements Serializable {
    private String userId;
    private CoinBean userCoin;
    private AddCoinDetailBean userCoinDetail;
    private int doubleBusinessType;
}
