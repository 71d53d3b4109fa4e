/*
 * Holds the parsed app list response: the apps, a base map URL and a new-user flag. Setters are
 * package-private, so only code in this package fills it.
 */
package unnamed;

import java.util.List;

/**
 * 应用全局配置
 */
public class AppOfferConfig {
    /**
     * app列表
     */
    private List<AppOfferInfo> apps;
    private String baseMapUrl;
    /**
     * 是否是新用户
     */
    private boolean newUser;

    AppOfferConfig(){
     }

    public List<AppOfferInfo> getApps() {
        return apps;
    }

    void setApps(List<AppOfferInfo> apps) {
        this.apps = apps;
    }

    String getBaseMapUrl() {
        return baseMapUrl;
    }

    void setBaseMapUrl(String baseMapUrl) {
        this.baseMapUrl = baseMapUrl;
    }

    public boolean isNewUser() {
        return newUser;
    }

    void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }
}
