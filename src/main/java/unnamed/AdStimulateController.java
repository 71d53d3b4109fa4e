/*
 * Requests an award from the API by sending the fixed path with no parameters to the host, then
 * hands the Award result or the failure to the callback.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.web.net.Award;

/**
 * 激励奖励请求控制器
 */
public class AdStimulateController extends ApiRequest {
    private static final String PATH = "/api/adStimulate";

    public AdStimulateController(Context context) {
        super(context);
    }

    public void requestAward(final ResultConsumer<HttpResult<Award>> callback) {
        String url = getHost();
        request(url, PATH, Award.class, null, callback);
    }

    @Override
    protected String getServiceName() {
        return "scenead_core_service";
    }
}
