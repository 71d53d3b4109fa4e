package com.talsalin.something.utils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.talsalin.something.XmossSdk;
import com.talsalin.something.common.XmossISensorConsts;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 外广告SDK埋点，事件与属性名见 {@link XmossISensorConsts}。
 * 曝光、曝光点击、场景广告结果三个事件在常量中没有名称，这里按方法名命名。
 */
public class XmossSensorUtils {

    private static final String EVENT_CS_APP_EXPOSURE = "CSAppExposure";
    private static final String EVENT_CS_APP_EXPOSURE_CLICK = "CSAppExposureClick";
    private static final String EVENT_CS_APP_SCENE_AD_RESULT = "CSAppSceneAdResult";

    public static void trackAdSwitchEvent(boolean open) {
        trackAdSwitchEvent(open, "");
    }

    public static void trackAdSwitchEvent(boolean open, String reason) {
        track(XmossISensorConsts.EVENT_AD_SWITCH,
                XmossISensorConsts.EventAdSwitch.AD_OPEN, open,
                XmossISensorConsts.EventAdSwitch.AD_OPEN_FAILD_REASON, reason);
    }

    public static void trackOutsideSdkInitStatus(boolean initialized) {
        track(XmossISensorConsts.EVENT_OUTSIDE_SDK_INIT_STATE,
                XmossISensorConsts.EventInitStatus.SDK_IS_INITIALIZED, initialized,
                XmossISensorConsts.EventInitStatus.SDK_VERSION_NAME,
                XmossSdk.getApplication() == null ? "" : DeviceUtils.getVersionName(XmossSdk.getApplication()),
                XmossISensorConsts.EventInitStatus.SDK_USER_TYPE, XmossSdk.getUserType());
    }

    public static void trackCSAppExposure(String page, int type, int index, String adId, int position, String contentId) {
        trackExposure(EVENT_CS_APP_EXPOSURE, page, type, index, adId, position, contentId);
    }

    public static void trackCSAppExposureClick(String page, int type, int index, String adId, int position, String contentId) {
        trackExposure(EVENT_CS_APP_EXPOSURE_CLICK, page, type, index, adId, position, contentId);
    }

    public static void trackCSAppSceneAdResult(int scene, String page, String contentId, String adId, int result) {
        track(EVENT_CS_APP_SCENE_AD_RESULT,
                "cs_app_scene", scene,
                XmossISensorConsts.EventAppClick.PAGE_TITLE, page,
                XmossISensorConsts.EventAppClick.CONTENT_ID, contentId,
                XmossISensorConsts.EventAdPlacement.AD_PLACEMENT, adId,
                "cs_app_ad_result", result);
    }

    public static void trackCSAppDialogClick(String dialogName, int dialogPage, String button) {
        track(XmossISensorConsts.EVENT_DIALOG_CLICK,
                XmossISensorConsts.EventDialog.DIALOG_NAME, dialogName,
                XmossISensorConsts.EventDialog.DIALOG_PAGE, dialogPage,
                XmossISensorConsts.EventAppClick.CK_MODULE, button);
    }

    public static void trackDialog(String dialogName, int dialogPage) {
        track(XmossISensorConsts.EVENT_DIALOG_SHOW,
                XmossISensorConsts.EventDialog.DIALOG_NAME, dialogName,
                XmossISensorConsts.EventDialog.DIALOG_PAGE, dialogPage);
    }

    public static void trackOutDialogShown(int dialogPage) {
        track(XmossISensorConsts.EVENT_OUT_DIALOG_SHOWN, XmossISensorConsts.EventDialog.DIALOG_PAGE, dialogPage);
    }

    public static void trackOutVideoFinished(String adId) {
        track(XmossISensorConsts.EVENT_OUT_VIDEO_FINISHED, XmossISensorConsts.EventAdPlacement.AD_PLACEMENT, adId);
    }

    public static void trackClicked(String pageTitle, String module, String contentId) {
        track(XmossISensorConsts.EVENT_APP_CLICK,
                XmossISensorConsts.EventAppClick.PAGE_TITLE, pageTitle,
                XmossISensorConsts.EventAppClick.CK_MODULE, module,
                XmossISensorConsts.EventAppClick.CONTENT_ID, contentId);
    }

    private static void trackExposure(String event, String page, int type, int index, String adId, int position, String contentId) {
        track(event,
                XmossISensorConsts.EventAppClick.PAGE_TITLE, page,
                "cs_app_exposure_type", type,
                "cs_app_exposure_index", index,
                XmossISensorConsts.EventAdPlacement.AD_PLACEMENT, adId,
                "cs_app_position", position,
                XmossISensorConsts.EventAppClick.CONTENT_ID, contentId);
    }

    /**
     * @param keyValues 属性名与属性值交替排列
     */
    private static void track(String event, Object... keyValues) {
        JSONObject properties = new JSONObject();
        try {
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                properties.put((String) keyValues[i], keyValues[i + 1]);
            }
        } catch (JSONException e) {
            XmossLogUtils.writeLogFile("埋点属性错误：" + event);
        }
        XmossLogUtils.writeLogFile("埋点 " + event + " " + properties);
        SensorsDataAPI.sharedInstance().track(event, properties);
    }
}
