package unnamed;

import android.content.Context;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

/**
 * 埋点上传: hands an event to the Sensors analytics SDK (the second channel next to
 * AdStatistics).
 */
public final class StatisticsUploader {

    private static final StatisticsUploader INSTANCE = new StatisticsUploader();

    private StatisticsUploader() {
    }

    public static StatisticsUploader getInstance() {
        return INSTANCE;
    }

    public void execUpload(Context context, String event, JSONObject properties) {
        SensorsDataAPI.sharedInstance(context).track(event, properties);
    }
}
