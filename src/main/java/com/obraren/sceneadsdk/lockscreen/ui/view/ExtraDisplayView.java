/*
 * An image view that, each time it is attached to a window, requests a config and may show an
 * image from it. If the time stored under the config's time range is not today and the range is
 * not empty, it loads the config's image and sets a click handler. A click launches the config's
 * skip protocol, finishes the host Activity if the context is one, and saves the click time for
 * that range. The detached flag, set on detach and cleared on attach, makes late responses do
 * nothing.
 */
package com.obraren.sceneadsdk.lockscreen.ui.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.sceneadsdk.lockscreen.model.ExtraDisplayConfig;

import org.json.JSONObject;

import unnamed.ImageLoader;
import unnamed.ImageOptionsProvider;
import unnamed.LockScreenManager;
import unnamed.PageLauncher;

public class ExtraDisplayView extends AppCompatImageView {

    /**
     * Set when the image is shown and cleared on click or by openPendingSkip; a non-null value
     * means a launch is still pending.
     */
    private String skipProtocol;
    private boolean detached;
    /**
     * Taken from each response and used as the key both to read and to save the click time.
     */
    private String timeRange;

    public ExtraDisplayView(@NonNull Context context) {
        this(context, null);
    }

    public ExtraDisplayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        detached = false;

        // The listener is set on the shared API object on every attach, and the request is sent
        // right after.
        LockScreenManager.getApi().setSuccessListener(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                handleResponse(response);
            }

            public void handleResponse(JSONObject response) {
                // The request is asynchronous, so responses that arrive after detach are dropped.
                // Attaching again resets detached, so a reattached view takes responses again.
                if (detached) {
                    return;
                }

                final ExtraDisplayConfig config = JSON.parseObject(response.toString(),
                        ExtraDisplayConfig.class);
                // A response that parses to null returns here and leaves the view's state
                // unchanged.
                if (config == null) {
                    return;
                }

                timeRange = config.getTimeRangeStr();

                // For example, if a click was saved for this range earlier today, hasShown is
                // true, so no image is loaded and no click handler is set.
                boolean hasShown = DateUtils.isToday(LockScreenManager.getPrefs().getClickTime(timeRange));
                config.setOpen(!hasShown);

                // An empty time range also blocks the display, even though the open flag above was
                // already set from hasShown.
                if (!hasShown && !TextUtils.isEmpty(timeRange)) {
                    skipProtocol = config.getSkipProtocol();
                    ImageLoader.getInstance().load(config.getImgLink(), ExtraDisplayView.this,
                            ImageOptionsProvider.defaultOptions());

                    setOnClickListener(new View.OnClickListener() {
                        @SensorsDataInstrumented
                        @Override
                        public void onClick(View v) {
                            // Cleared before the launch so a later openPendingSkip cannot launch
                            // the same protocol a second time.
                            skipProtocol = null;

                            // 跳转
                            PageLauncher.launch(getContext(), config.getSkipProtocol());
                            // 退出锁屏
                            if (getContext() instanceof Activity) {
                                ((Activity) getContext()).finish();
                            }
                            // 标记
                            LockScreenManager.getPrefs().saveClickTime(timeRange);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            }
        }).requestDrinkConfig();
    }

    /**
     * Launches the pending protocol at most once and records the click time under the current time
     * range; it does nothing once the image was clicked or no image was shown.
     */
    public void openPendingSkip() {
        if (skipProtocol != null) {
            PageLauncher.launch(getContext(), skipProtocol);
            LockScreenManager.getPrefs().saveClickTime(timeRange);
            skipProtocol = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        detached = true;
        super.onDetachedFromWindow();
    }
}
