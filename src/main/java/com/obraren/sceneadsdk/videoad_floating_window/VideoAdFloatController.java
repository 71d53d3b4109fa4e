/*
 * A process-wide singleton that shows a text tip with the app icon in a window over the current
 * top Activity. showTip fetches a config; if its floating switch is on, it shows the given message
 * or the config's message and schedules hideTip. realShow removes any tip held in the view field
 * before inflating a new one, so the field refers to the latest tip. The window manager is looked
 * up from the top Activity on each show and hide. If there is no top Activity, hideTip does
 * nothing.
 */
package com.obraren.sceneadsdk.videoad_floating_window;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.core.SceneAdSdk;
import com.obraren.sceneadsdk.installReminder.data.ConfigData;
import com.obraren.sceneadsdk.util.graphics.PxUtils;

import unnamed.AppUtils;
import unnamed.ConfigManager;
import unnamed.ImageOptions;
import unnamed.ResultCallback;
import unnamed.TaskExecutor;

/**
 * 视频广告悬浮：控制类
 *
 */
public class VideoAdFloatController {

    /**
     * Holds the application context so the singleton does not keep an Activity alive.
     */
    private Context mContext;
    /**
     * Volatile so the double-checked lock in getIns sees a fully built instance.
     */
    private static volatile VideoAdFloatController sIns;

    private static final ImageOptions sDefaultOption = new ImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    private VideoAdFloatController(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * The context is used only on the first call; later calls return the existing instance and
     * ignore their argument.
     */
    public static VideoAdFloatController getIns(Context context) {
        if (sIns == null) {
            synchronized (VideoAdFloatController.class) {
                if (sIns == null) {
                    sIns = new VideoAdFloatController(context);
                }
            }
        }
        return sIns;
    }

    /**
     * 开始显示文字提示
     * @param msg 文字提示预定义,如果传空，则使用服务器获取
     */
    public void showTip(final String msg) {
        ConfigManager.getInstance(mContext).fetchConfig(new ResultCallback<ConfigData>() {
            @Override
            public void onSuccess(ConfigData data) {
                if (data.isFloatingSwitch()) {
                    // An empty msg falls back to the server message. If that is also empty,
                    // realShow uses its built-in text.
                    final String realMsg = TextUtils.isEmpty(msg) ? data.getFloatingMsg() : msg;
                    realShow(realMsg);
                    // The delay is given in seconds in the config, so a floatingTime of 3 hides
                    // the tip after 3000 ms.
                    TaskExecutor.executeDelayed(delayHide, data.getFloatingTime() * 1000);
                }
            }

            @Override
            public void onFailure(String errMsg) {

            }
        });
    }

    private void realShow(String msg) {
        String realMsg = TextUtils.isEmpty(msg) ? "休息一下，奖励发放中\n视频倒计时结束前请勿退出" : msg;
        // The old tip is removed before the field is replaced; otherwise it would stay on screen
        // with no reference left to remove it.
        hideTip();
        view = LayoutInflater.from(mContext).inflate(R.layout.sceneadsdk_video_ad_floating_window, null);
        TextView tvMsg = view.findViewById(R.id.tv_message);
        tvMsg.setText(realMsg);

        //获取icon
        int appIcon = AppUtils.getAppIconRes(mContext, mContext.getPackageName());
        ImageView ivIcon = view.findViewById(R.id.iv_app_icon);
        ivIcon.setImageResource(appIcon);

        WindowManager manager = getCurWindowManager();
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.format = PixelFormat.TRANSPARENT;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // With top gravity, y is an offset down from the top edge, here 56 dp converted to pixels.
        layoutParams.y = PxUtils.dip2px(56);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        layoutParams.windowAnimations = 0;
        // The window takes no focus and no touches, so input passes through to the Activity
        // underneath.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager
                .LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        view.setLayoutParams(layoutParams);
        // If the add fails, the stack trace is printed and no tip is shown.
        try {
            manager.addView(view, layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏文字提示
     */
    public void hideTip() {
        WindowManager manager = getCurWindowManager();
        // The parent check limits removal to a view that is still attached. The field keeps its
        // reference after removal.
        if (view != null && view.getParent() != null && manager != null) {
            try {
                manager.removeView(view);
            } catch (Exception e) {
            }
        }
    }

    private View view;
    /**
     * A single runnable is shared by every showTip call.
     */
    private Runnable delayHide = () -> hideTip();

    private WindowManager getCurWindowManager() {
        Activity curActivity = SceneAdSdk.getTopActivity();
        if (curActivity == null) {
            return null;
        }
        return (WindowManager) curActivity.getSystemService(Context.WINDOW_SERVICE);
    }
}
