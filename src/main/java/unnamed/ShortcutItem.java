/*
 * Mutable description of a shortcut entry holding a name, package, target component and separate
 * enabled and visible flags. Both flags start false, so a new item is neither enabled nor visible
 * until set.
 */
package unnamed;

import android.content.ComponentName;

public class ShortcutItem {
    private String name;
    private String packageName;
    private boolean isEnabled;
    private ComponentName component;
    private boolean visible;

    public void setName(String name) {
        this.name = name;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    public ComponentName getComponent() {
        return component;
    }

    public void setComponent(ComponentName component) {
        this.component = component;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

}
