/*
 * Relays the end of a permission guide to one static listener, which each setListener call
 * replaces. It also shows a tip in a floating window with the screen-state context; null or empty
 * tips show nothing.
 */
package unnamed;

import android.text.TextUtils;

/**
 * 权限引导结束后的通知：引导模式下把结果交给监听者，否则在设置页上方浮动显示提示
 */
public class GuideNotifier {

    public interface Listener {
        void onGuideFinished(boolean finished);
    }

    private static Listener sListener;

    public static void setListener(Listener listener) {
        sListener = listener;
    }

    public static void onGuideFinished(boolean finished) {
        if (sListener != null) {
            sListener.onGuideFinished(finished);
        }
    }

    public static void showTips(CharSequence tips) {
        if (!TextUtils.isEmpty(tips)) {
            FloatWindowManager.getInstance().showTips(ScreenState.getInstance().getContext(), tips);
        }
    }
}
