/*
 * Mutable holder that pairs an app's display label and package name with its ApplicationInfo;
 * nothing ties the three fields together or checks them.
 */
package unnamed;

import android.content.pm.ApplicationInfo;

public class AppInfoHolder {
    /**
     * Starts as an empty string rather than null, so getLabel returns non-null unless setLabel is
     * given null.
     */
    private String label = "";
    private String packageName;
    private ApplicationInfo appInfo;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public ApplicationInfo getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(ApplicationInfo appInfo) {
        this.appInfo = appInfo;
    }

}
