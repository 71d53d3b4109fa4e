package unnamed;

import com.obraren.sceneadsdk.ad.data.PositionConfigBean;

/**
 * The answer of a position config request (PositionConfigRequester).
 */
public interface PositionConfigCallback {

    void onSuccess(PositionConfigBean config);

    void onFail(String msg);
}
