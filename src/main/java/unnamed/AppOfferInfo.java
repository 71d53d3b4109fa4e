/*
 * Describes one offered app: its package, download link, icon, sub product id, maker info,
 * progress sizes and a download state that defaults to download_need. toJson turns it into the
 * object that AppOfferManager sends with its app_info event, and it adds the size fields only
 * while a download is still needed.
 */
package unnamed;

import com.obraren.sceneadsdk.log.LogUtils;
import com.obraren.sceneadsdk.web.appOffer.constant.AppOfferType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * app资源信息
 */
public class AppOfferInfo {
    /**
     * icon
     */
    private String icon;

    /**
     * 子产品id
     */
    private String subPrdId;

    /** 包名 */
    private String packageName;

    /** APK下载地址 */
    private String downloadUrl;

    /** 厂商信息 */
    private String manufacturerDirect;

    /** 点击宜推任务时的activity */
    private String sourceActivity;

    /**
     * Human-readable downloaded and total sizes, filled through AppOfferManager.formatSize; for
     * example, 1500 bytes becomes 1.46kb.
     */
    private String size;
    private String totalSize;

    /** 保留字段 */
    private String reserved1;private String reserved2;
    private String reserved3;private String reserved4;
    private String reserved5;private String reserved6;
    private String reserved7;private String reserved8;
    private String reserved9;private String reserved10;
    private String reserved11;private String reserved12;
    private String reserved13;private String reserved14;
    private String reserved15;private String reserved16;
    private String reserved17;private String reserved18;
    private String reserved19;private String reserved20;


    /**
     * New entries report download_need until setState assigns a state from the install and file
     * checks.
     */
    private String state = "download_need";

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getManufacturerDirect() {
        return manufacturerDirect;
    }

    public boolean isSpecialBrand() {
        // True when ManufacturerHelper reports the maker value as either primary or secondary;
        // AppOfferManager.reportEvent sends this as market_start 1 or 0.
        return ManufacturerHelper.isPrimaryManufacturer(manufacturerDirect)
                || ManufacturerHelper.isSecondaryManufacturer(manufacturerDirect);
    }

    public void setManufacturerDirect(String manufacturerDirect) {
        this.manufacturerDirect = manufacturerDirect;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getState() {
        return state;
    }

    public void setState(@AppOfferType String state) {
        this.state = state;
    }

    public String getSubPrdId() {
        return subPrdId;
    }

    public void setSubPrdId(String subPrdId) {
        this.subPrdId = subPrdId;
    }

    public String getSourceActivity() {
        return sourceActivity;
    }

    public void setSourceActivity(String sourceActivity) {
        this.sourceActivity = sourceActivity;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(String totalSize) {
        this.totalSize = totalSize;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            // The package goes out under the key packName, not packageName.
            object.put("packName", packageName);
            object.put("state", state);
            // Sizes only matter for an unfinished download, and a size left null is dropped from
            // the object because putting null removes the key.
            if ("download_need".equals(state)) {
                object.put("size", size);
                object.put("totalSize", totalSize);
            }
        } catch (JSONException e) {
            // A JSONException is logged and the partly filled object is still returned.
            LogUtils.loge("AppInfo", e);
        }
        return object;
    }
}
