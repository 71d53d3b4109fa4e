/*
 * Builds a content-feed ad view and passes host lifecycle and back-key events on to it.
 * createAdView must run first, because it fills the cpuAdView field that the other methods act on;
 * resume, pause and destroy do nothing while that field is null. A per-install user id is kept in
 * preferences, so every view built on the same device sends the same id.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.baidu.mobads.CpuAdView;
import com.baidu.mobads.nativecpu.CpuLpFontSize;
import com.baidu.mobads.production.cpu.CPUWebAdRequestParam;
import com.obraren.sceneadsdk.core.SceneAdParams;
import com.obraren.sceneadsdk.core.SceneAdSdk;
import com.obraren.sceneadsdk.global.IConstants;
import com.obraren.sceneadsdk.lockscreen.ui.view.IExpressAdView;
import com.obraren.sceneadsdk.log.LogUtils;

import java.util.UUID;

/**
 * 百度内容联盟信息流广告
 */
public class BaiduCpuExpressAdView implements IExpressAdView {

    /**
     * Null until createAdView runs; each later call replaces it with a new view.
     */
    private CpuAdView cpuAdView;

    @Override
    public View createAdView(Context context, Bundle bundle) {

        // A null context falls back to the application, so the preferences and the view can still
        // be built.
        if (null == context) {
            context = SceneAdSdk.getApplication();
        }
        NamedPreferences preferences = new NamedPreferences(context, "xmsdk_outer_id");

        String outerId = preferences.getString("outer_id");

        // With no stored id, a random UUID (32 hex characters once its dashes are removed) is cut
        // to its first 16 characters and saved, so later calls read the same value back.
        if (TextUtils.isEmpty(outerId)) {
            outerId = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            preferences.putString("outer_id", outerId);
        }

        // Each bundle value keeps its default when the bundle is null or lacks the key: dark mode
        // off, the default city, and the recommend channel.
        boolean isLpDarkMode = false;
        if (null != bundle) {
            isLpDarkMode = bundle.getBoolean("dark_mode");
        }

        String city = "广州";
        if (null != bundle) {
            city = bundle.getString("local_city", city);
        }

        int channelId = IConstants.BaiDuChannel.CHANNEL_RECOMMEND.getValue();
        if (null != bundle) {
            channelId = bundle.getInt("channel", channelId);
        }

        CPUWebAdRequestParam cpuWebAdRequestParam = new CPUWebAdRequestParam.Builder()
                .setCustomUserId(outerId)
                .setLpFontSize(CpuLpFontSize.REGULAR)
                .setLpDarkMode(isLpDarkMode)
                .setCityIfLocalChannel(city)
                .build();

        SceneAdParams params = SceneAdSdk.getParams();
        String baiduAppId = "";
        if (null != params) {
            baiduAppId = params.getBaiduAppId();
        }
        // A missing app id is only logged; the view is still built, with an empty id.
        if (TextUtils.isEmpty(baiduAppId)) {
            LogUtils.loge(null, "没有配置百度appId");
        }
        this.cpuAdView = new CpuAdView(context, baiduAppId, channelId, cpuWebAdRequestParam);
        return cpuAdView;
    }

    @Override
    public void resume() {
        if (cpuAdView != null) {
            cpuAdView.onResume();
        }
    }

    @Override
    public void pause() {
        if (cpuAdView != null) {
            cpuAdView.onPause();
        }
    }

    @Override
    public void destroy() {
        if (cpuAdView != null) {
            cpuAdView.onDestroy();
        }
    }

    @Override
    public boolean handleBackKey(int keyCode, KeyEvent event) {
        return cpuAdView.onKeyBackDown(keyCode, event);
    }
}
