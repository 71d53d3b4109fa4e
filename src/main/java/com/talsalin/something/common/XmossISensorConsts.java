/*
 * Holds the string names of analytics events and of the property keys sent with them: top-level
 * EVENT_ constants name events, and the nested interfaces group property keys by event. Interface
 * fields are implicitly public static final, so callers read them directly.
 */
package com.talsalin.something.common;

/**
 * @Description: 埋点相关的key,value
 */
public interface XmossISensorConsts {

    String EVENT_OUTSIDE_SDK_INIT_STATE = "OutsideSdkInitStatus";

    interface EventInitStatus {
        String SDK_IS_INITIALIZED = "outsidesdk_is_initialized";
        String SDK_VERSION_NAME = "outsidesdk_version_name";
        String SDK_USER_TYPE = "outsidesdk_user_type";
    }



    String EVENT_APP_CLICK = "AppClick";

    interface EventAppClick {
        String CK_MODULE = "cs_app_ck_module";
        String CONTENT_ID = "cs_app_contentid";
        String PAGE_TITLE = "cs_app_page_title";
    }



    String EVENT_DIALOG_SHOW = "CSAppBuyProductDialog";
    String EVENT_OUT_DIALOG_SHOWN = "OutDialogShown";

    interface EventDialog {
        String DIALOG_PAGE = "dialog_page";
        String DIALOG_NAME = "cs_dialog_name";
        String DIALOG_SOURCE_PAGE = "source_page";
    }



    String EVENT_DIALOG_CLICK = "CSAppDialogClick";

    String EVENT_AD_SWITCH = "CSSdkAdSwitch";

    interface EventAdSwitch {
        String AD_OPEN = "sdk_ad_open";
        String AD_OPEN_FAILD_REASON = "sdk_ad_open_faild_reason";
    }

    String EVENT_OUT_VIDEO_FINISHED = "OutVideoFinished";


    /**
     * EventAdPlacement has no EVENT_ constant beside it, so its key is grouped apart from any
     * single event.
     */
    interface EventAdPlacement {
        String AD_PLACEMENT = "ad_placement";
    }

}
