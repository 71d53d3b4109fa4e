package unnamed;

import com.obraren.sceneadsdk.config.data.ConfigBean;

/**
 * 配置事件: posted when the SDK config is loaded (type 1), carrying the config.
 */
public class ConfigEvent extends CapacityList<ConfigBean> {

    public static final int TYPE_LOADED = 1;

    public ConfigEvent(int type, ConfigBean config) {
        super(type, config);
    }

    public int getType() {
        return getWhat();
    }

    public ConfigBean getConfig() {
        return getData();
    }
}
