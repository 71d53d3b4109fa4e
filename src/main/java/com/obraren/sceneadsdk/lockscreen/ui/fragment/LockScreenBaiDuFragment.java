/*
 * Shows a lock screen with a clock, the Gregorian and lunar dates and an optional express ad from
 * the "baidu" provider, and closes its activity when the unlock view is tapped. initViews binds
 * the views. initData then creates the ad, adds its view to the content container, registers a
 * minute-tick receiver and draws the time once. Lifecycle callbacks and key events are forwarded
 * to the same expressAd field, and onDestroy unregisters the receiver that initData registered.
 * updateTime rewrites the clock on every call but refreshes the date texts only when
 * isSameTimeSlot reports a new day.
 */
package com.obraren.sceneadsdk.lockscreen.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.base.BaseFragment;
import com.obraren.sceneadsdk.core.SceneAdSdk;
import com.obraren.sceneadsdk.log.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import unnamed.EmptyExpressView;
import unnamed.ExpressView;
import unnamed.KeyEventListener;
import unnamed.LunarCalendar;

/**
 * Implements KeyEventListener so the host can pass key presses on to the ad view through
 * onKeyEvent.
 */
public class LockScreenBaiDuFragment extends BaseFragment implements KeyEventListener {

    /**
     * Slot id passed, together with the configured lock screen app id, to
     * ExpressView.Params.Builder.create in initData.
     */
    private static final int adSlotId = 1924;

    /**
     * Day and hour lengths in milliseconds, used only by isSameTimeSlot to split a timestamp into
     * a day index and an hour of that day.
     */
    private static final long ONE_DAY_MILLIS = TimeUnit.DAYS.toMillis(1);

    private static final long ONE_HOUR_MILLIS = TimeUnit.HOURS.toMillis(1);

    /**
     * Returns null in two cases, so callers must check for it: when the SDK params or the lock
     * screen app id are missing, and when the SDK gives back an EmptyExpressView for "baidu".
     */
    public static ExpressView createBaiduExpressAd() {
        if (SceneAdSdk.getParams() == null
                || TextUtils.isEmpty(SceneAdSdk.getParams().getBaiduLockScreenAppId())) {
            LogUtils.logd("LockScreen_BaiDuFragment", "请在SceneAdSdk初始化的时候配置百度锁屏id");
            return null;
        }

        ExpressView expressAd = SceneAdSdk.createExpressView("baidu");
        // Mapping an EmptyExpressView to null makes every later null check in this fragment skip
        // lifecycle and key forwarding for it.
        if (expressAd instanceof EmptyExpressView) {
            return null;
        }
        return expressAd;
    }

    private ViewGroup adContainer;

    private TextView timeText;
    private TextView dayText;
    private TextView oldDateText;
    private TextView dateText;

    private BroadcastReceiver timeTickReceiver;

    /**
     * Set in initData and cleared in onDestroy; onResume, onPause and onKeyEvent act on it only
     * while it is non-null.
     */
    private ExpressView expressAd;

    @Override
    public int getLayoutId() {
        return R.layout.lockersdk_fragment_lock_screen_bai_du;
    }

    @Override
    public void initViews() {
        View unlock = findView(R.id.lock_screen_bai_du_layout_unlock);
        timeText = (TextView) findView(R.id.lock_screen_bai_du_tv_time);
        dayText = (TextView) findView(R.id.lock_screen_bai_du_tv_day);
        oldDateText = (TextView) findView(R.id.lock_screen_bai_du_tv_date_old);
        dateText = (TextView) findView(R.id.lock_screen_bai_du_tv_date);
        adContainer = (ViewGroup) findView(R.id.lock_screen_bai_du_layout_content);

        unlock.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Finishing the host activity is how the lock screen is dismissed; the click is
                // tracked after finish is requested.
                requireActivity().finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    public void initData() {
        // Without an ad, or when createView yields no view, the content area stays empty; the
        // minute receiver and the time and date views are set up either way.
        expressAd = LockScreenBaiDuFragment.createBaiduExpressAd();
        if (expressAd != null && this.adContainer != null) {
            ExpressView.Params adParams = ExpressView.Params.Builder
                    .create(adSlotId, SceneAdSdk.getParams().getBaiduLockScreenAppId())
                    .build();
            View adView = expressAd.createView(requireActivity(), adParams);
            if (adView != null) {
                // MATCH_PARENT for both sizes, so the ad fills the content area.
                this.adContainer.addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }

        // ACTION_TIME_TICK is broadcast by the system once a minute, so the clock follows the wall
        // clock to the minute; the action check ignores any other intent.
        timeTickReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
                    updateTime();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        // Registered here and unregistered in onDestroy; the two calls must stay paired so the
        // receiver does not outlive the fragment.
        requireContext().registerReceiver(timeTickReceiver, filter);

        // Draws the time and date at once instead of waiting up to a minute for the first tick.
        updateTime();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.expressAd != null) {
            this.expressAd.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.expressAd != null) {
            this.expressAd.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.expressAd != null) {
            this.expressAd.onDestroy();
            // Cleared after destroy so a later onKeyEvent returns false instead of reaching the
            // destroyed ad.
            this.expressAd = null;
        }

        if (timeTickReceiver != null) {
            requireContext().unregisterReceiver(timeTickReceiver);
            timeTickReceiver = null;
        }
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        if (expressAd != null) {
            // The ad's answer is returned unchanged; with no ad the method returns false.
            return expressAd.dispatchKeyEvent(keyCode, event);
        }
        return false;
    }

    /**
     * Time of the last date refresh. It starts at 0, which falls in a different slot from any
     * current time, so the first updateTime call always fills the date, lunar and day texts.
     */
    private long lastUpdateMillis;

    private void updateTime() {
        long currentTime = System.currentTimeMillis();
        SimpleDateFormat timeFmt = new SimpleDateFormat("HH:mm", Locale.CHINA);
        String timeStr = timeFmt.format(currentTime);
        if (timeText != null) {
            timeText.setText(timeStr);
        }

        // On later minutes of the same day this returns early, so only the HH:mm text changes and
        // the lunar calculation is skipped.
        if (isSameTimeSlot(currentTime, lastUpdateMillis)) {
            return;
        }

        lastUpdateMillis = currentTime;

        SimpleDateFormat dateFmt = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
        String dateStr = dateFmt.format(currentTime);
        if (dateText != null) {
            dateText.setText(dateStr);
        }

        Calendar cal = Calendar.getInstance();
        String oldDate = new LunarCalendar(cal).toString();
        String oldDateStr = String.format("农历%s", oldDate);
        if (oldDateText != null) {
            oldDateText.setText(oldDateStr);
        }

        String dayStr = LunarCalendar.getDayText();
        if (dayText != null) {
            dayText.setText(dayStr);
        }
    }

    /**
     * Compares the days of two timestamps; a UTC hour of 16 or later counts as the next day.
     */
    public static boolean isSameTimeSlot(long theFirst, long theSecond) {
        boolean isSame = true;

        // Integer division gives whole days since the epoch, and the remainder gives the hour of
        // that UTC day, 0 to 23 for non-negative times.
        long firstDay = theFirst / ONE_DAY_MILLIS;
        long secondDay = theSecond / ONE_DAY_MILLIS;
        long firstOffset = theFirst % ONE_DAY_MILLIS;
        int firstHour = (int) (firstOffset / ONE_HOUR_MILLIS);
        long secondOffset = theSecond % ONE_DAY_MILLIS;
        int secondHour = (int) (secondOffset / ONE_HOUR_MILLIS);

        long period1;
        long period2;
        // 16:00 UTC is midnight at UTC+8, so moving hours 16 to 23 into the next day makes the day
        // change at midnight in that zone. Example: 1 day + 17 h gives day 1, hour 17, so day 2; 2
        // days + 3 h gives day 2, hour 3; both periods equal two days of millis, so the method
        // returns true.
        if (firstHour >= 16) {
            firstDay++;
            period1 = (firstDay) * ONE_DAY_MILLIS;
        } else {
            period1 = (firstDay) * ONE_DAY_MILLIS;
        }
        if (secondHour >= 16) {
            secondDay++;
            period2 = (secondDay) * ONE_DAY_MILLIS;
        } else {
            period2 = (secondDay) * ONE_DAY_MILLIS;
        }
        // isSame starts as true, so the result is just whether both rounded day starts are equal.
        if (period1 == period2) {
            isSame &= true;
        } else {
            isSame &= false;
        }
        return isSame;
    }

}
