package com.obraren.sceneadsdk.web.net;

import lombok.Data;

/**
 * 激励奖励: the coins awarded for a rewarded ad.
 */
@Data
public class Award {
    private int awardCoin;
    private int userCoin;
}
