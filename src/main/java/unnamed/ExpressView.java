package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

/**
 * 表达广告 view: a platform's content ad view, shown full size and driven by its page's life
 * cycle and keys.
 */
public interface ExpressView {

    View createView(Context context, Params params);

    void onResume();

    void onPause();

    void onDestroy();

    boolean dispatchKeyEvent(int keyCode, KeyEvent event);

    /** 广告参数: the slot (content channel) and the platform app id. */
    class Params {
        private final int slotId;
        private final String appId;

        private Params(int slotId, String appId) {
            this.slotId = slotId;
            this.appId = appId;
        }

        public int getSlotId() {
            return slotId;
        }

        public static class Builder {
            private final int slotId;
            private final String appId;

            private Builder(int slotId, String appId) {
                this.slotId = slotId;
                this.appId = appId;
            }

            public static Builder create(int slotId, String appId) {
                return new Builder(slotId, appId);
            }

            public Params build() {
                return new Params(slotId, appId);
            }
        }
    }
}
