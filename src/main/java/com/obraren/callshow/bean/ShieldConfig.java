/*
 * Carries a review channel's two switches inside the usual envelope, and both read false when the
 * reply omits them.
 */
package com.obraren.callshow.bean;

import com.obraren.callshow.base.base.BaseModel;

/**
 * Reply of feature/shieldConfig: the review-mode switches of a review channel.
 */
public class ShieldConfig extends BaseModel {

    /**
     * Null when the reply has no data object.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private boolean storeCheckHide;
        private boolean advertShield;

        public boolean isStoreCheckHide() {
            return storeCheckHide;
        }

        public boolean isAdvertShield() {
            return advertShield;
        }
    }
}
