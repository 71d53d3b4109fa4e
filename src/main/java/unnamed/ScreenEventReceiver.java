/*
 * Registers two receivers on a context and forwards screen, power, battery and clock broadcasts to
 * a lock-screen view and to the controller from LockScreenManager. Screen-on reaches the view;
 * screen-off is in the filter but has no handling. Power connect and disconnect set the charging
 * flag, battery changes recompute charging, level and ratio, and each minute tick refreshes the
 * view. Each register call replaces the stored receivers, so it should run once per unregister.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.text.TextUtils;

import com.obraren.sceneadsdk.lockscreen.ui.view.BaseLockScreenView;

class ScreenEventReceiver implements ReceiverRegistrar {

  private final BaseLockScreenView lockScreenView;
  private BroadcastReceiver powerReceiver;
  private BroadcastReceiver screenReceiver;

  ScreenEventReceiver(BaseLockScreenView view) {
    this.lockScreenView = view;
  }

  @Override
  public void register(Context context) {
    screenReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        if (TextUtils.isEmpty(intent.getAction())) {
          return;
        }

        // Screen-off matches here and deliberately ends the branch, so only screen-on reaches the
        // view.
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
        } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
          if (lockScreenView != null) {
            lockScreenView.onScreenOn();
          }
        }
      }
    };

    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
    intentFilter.addAction(Intent.ACTION_SCREEN_ON);
    context.registerReceiver(screenReceiver, intentFilter);

    powerReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        if (intent.getAction() == null) {
          return;
        }

        switch (intent.getAction()) {
          case Intent.ACTION_POWER_CONNECTED:
            LockScreenManager.getController().setCharging(true);
            break;
          case Intent.ACTION_POWER_DISCONNECTED:
            LockScreenManager.getController().setCharging(false);
            if (lockScreenView != null) {
              lockScreenView.onPowerDisconnected();
            }
            break;
          case Intent.ACTION_BATTERY_CHANGED:
            // Status decides charging, not plug type: CHARGING or FULL both count, so a full
            // battery still on power stays charging, and a missing extra gives -1, counting as not
            // charging.
            int pluggedStatus = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            boolean isCharging = pluggedStatus == BatteryManager.BATTERY_STATUS_CHARGING
                || pluggedStatus == BatteryManager.BATTERY_STATUS_FULL;
            LockScreenManager.getController().setCharging(isCharging);

            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            // Ratio is level over scale, e.g. level 45 with scale 100 gives 0.45; a missing scale
            // falls back to 100. Level and ratio update only when the level changed, so a scale
            // change alone leaves the ratio as it was.
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            if (LockScreenManager.getController().getBatteryLevel() != level) {
              LockScreenManager.getController().setBatteryLevel(level);
              LockScreenManager.getController().setBatteryRatio((float) level / scale);
            }

            if (lockScreenView != null) {
              lockScreenView.onBatteryChanged();
            }

            break;
          case Intent.ACTION_TIME_TICK:
            if (lockScreenView != null) {
              lockScreenView.onTimeTick();
            }
            break;
          default:
            break;
        }
      }
    };
    IntentFilter powerFilter = new IntentFilter();
    powerFilter.addAction(Intent.ACTION_POWER_CONNECTED);
    powerFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
    powerFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
    powerFilter.addAction(Intent.ACTION_TIME_TICK);
    // ACTION_BATTERY_CHANGED is sticky, so the current battery state arrives right after
    // registering, and ACTION_TIME_TICK is sent each minute only to receivers registered in code
    // like this one.
    context.registerReceiver(powerReceiver, powerFilter);
  }

  @Override
  public void unregister(Context context) {
    // A null context is ignored, and each receiver that register never created is skipped on its
    // own.
    if (context == null) {
      return;
    }
    if (powerReceiver != null) {
      context.unregisterReceiver(powerReceiver);
    }
    if (screenReceiver != null) {
      context.unregisterReceiver(screenReceiver);
    }
  }

}
