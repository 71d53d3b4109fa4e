package com.obraren.sceneadsdk.web.appOffer.constant;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 宜推应用状态
 */
@StringDef({AppOfferType.DOWNLOAD_NEED, AppOfferType.DOWNLOAD_FINISH, AppOfferType.INSTALLED_APP,
        AppOfferType.INSTALLED_APP_OUTSIDE})
@Retention(RetentionPolicy.SOURCE)
public @interface AppOfferType {
    String DOWNLOAD_NEED = "download_need";
    String DOWNLOAD_FINISH = "download_finish";
    String INSTALLED_APP = "installed_app";
    String INSTALLED_APP_OUTSIDE = "installed_app_outside";
}
