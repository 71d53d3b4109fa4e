/*
 * Singleton holding the guide page style, plus the app context from utilcode's Utils and the
 * product id read from XmossSdk.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.talsalin.something.XmossSdk;

/**
 * 权限引导的界面状态：应用上下文、引导页样式、产品ID（与外广告SDK初始化时传入的产品ID相同）
 */
public class ScreenState {

    private static final ScreenState sInstance = new ScreenState();
    /**
     * Starts at 0 until setStyle is called.
     */
    private int style;

    public static ScreenState getInstance() {
        return sInstance;
    }

    public Context getContext() {
        return Utils.getApp();
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public String getProductId() {
        String prdId = XmossSdk.getPrdId();
        // A null product id becomes the empty string, so callers never get null.
        return TextUtils.isEmpty(prdId) ? "" : prdId;
    }
}
