/*
 * Plain data holder for one coin change record, read and written through getters and setters;
 * UserInfoBean carries one as userCoinDetail.
 */
package com.obraren.sceneadsdk.coin.data;

/**
 * 金币流水: one change to the user's coins.
 */
public class AddCoinDetailBean {

    private int id;
    private int operateCoin;
    /**
     * A numeric code; UserInfoBean keeps a separate doubleBusinessType beside it.
     */
    private int businessType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOperateCoin() {
        return operateCoin;
    }

    public void setOperateCoin(int operateCoin) {
        this.operateCoin = operateCoin;
    }

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }
}
