import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import unnamed.BaiduCpuExpressAdView;
import unnamed.ExpressView;

/**
 * The SDK's Baidu express view, which SceneAdSdk.createExpressView("baidu") loads by this name:
 * the Baidu content feed of BaiduCpuExpressAdView; the slot id is the content channel.
 */
public class dlf implements ExpressView {

    private final BaiduCpuExpressAdView adView = new BaiduCpuExpressAdView();

    @Override
    public View createView(Context context, Params params) {
        Bundle bundle = new Bundle();
        bundle.putInt("channel", params.getSlotId());
        return adView.createAdView(context, bundle);
    }

    @Override
    public void onResume() {
        adView.resume();
    }

    @Override
    public void onPause() {
        adView.pause();
    }

    @Override
    public void onDestroy() {
        adView.destroy();
    }

    @Override
    public boolean dispatchKeyEvent(int keyCode, KeyEvent event) {
        return adView.handleBackKey(keyCode, event);
    }
}
