package com.talsalin.something.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;

import com.talsalin.something.XmossSdk;
import com.talsalin.something.common.XmossOutsManager;

/**
 * 电量、充电、解锁、息屏、Wifi 状态的广播：记录状态，并交给 XmossOutsManager 决定是否弹出场景
 */
public class XmossReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null || !XmossSdk.isOutsideEnabled()) {
            return;
        }
        switch (action) {
            case Intent.ACTION_BATTERY_CHANGED:
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                if (level >= 0 && scale > 0) {
                    XmossSdk.setBatteryProgress(level / (float) scale);
                }
                break;
            case Intent.ACTION_POWER_CONNECTED:
                XmossOutsManager.onPowerConnected();
                break;
            case Intent.ACTION_POWER_DISCONNECTED:
                XmossOutsManager.onPowerDisconnected();
                break;
            case Intent.ACTION_SCREEN_OFF:
                XmossSdk.setScreenLocked(true);
                break;
            case Intent.ACTION_USER_PRESENT:
                XmossSdk.setScreenLocked(false);
                XmossOutsManager.onUserPresent();
                break;
            case WifiManager.NETWORK_STATE_CHANGED_ACTION:
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                boolean isWifi = info != null && info.isConnected();
                if (isWifi != XmossSdk.isWifi()) {
                    XmossSdk.setWifiStatus(isWifi);
                    XmossOutsManager.onWifiChanged(isWifi);
                }
                break;
            default:
                break;
        }
    }
}
