package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

/**
 * 空广告视图: stands where no platform's express view can be had; it shows nothing.
 */
public class EmptyExpressView implements ExpressView {

    @Override
    public View createView(Context context, Params params) {
        return null;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public boolean dispatchKeyEvent(int keyCode, KeyEvent event) {
        return false;
    }
}
