/*
 * Collects shared constants for the lock-screen and power-saving features: custom broadcast
 * actions with their extra keys, system-setting type names, stored-value keys, time spans, battery
 * status codes and package names. As interface fields they are all public static final, and
 * primitive and string constants are inlined into callers at compile time, so changing one needs
 * the users recompiled.
 */
package unnamed;

public interface LockScreenConstants {

  String configSignKey = "is_config_sign";
  /**
   * A receiver matches only the exact action string, so senders and filters should both reference
   * these fields instead of retyping the text.
   */
  String batteryChangedAction = "xmscenesdk.powersave.contants.ACTION_BATTERY_CHANGED";
  String extraMode = "extra_mode";
  String extraTotalTime = "extra_total_time";
  String extraLevel = "extra_level";
  String extraLogicalState = "extra_logical_state";
  String pendingExcessiveAction = "xmscenesdk.powersave.contants.ACTION_PENDING_EXCESSIVE";
  String forceStopRingtoneAction = "xmscenesdk.powersave.constants.ACTION_FORCE_STOP_RINGTONE";
  int notifyIdBase = 125;

  String sysConfigurationKey = "sys_configuration";
  String sysSettingConfigurationKey = "sys_setting_configuration";
  String commMode = "comm_mode";
  String wifiType = "wifi";
  String gprsType = "gprs";
  String brightnessType = "brightness";
  String bluetoothType = "bluetooth";
  String autoSyncType = "autosync";
  String gpsType = "gps";

  int tenSecondsMillis = 10_000;
  int maxRecentItems = 8;
  int maxPercent = 100;
  int tenCount = 10;
  int secondsPerHour = 3600;
  int millisPerSecond = 1000;
  int percentScale = 100;
  int minLevelPercent = 40;

  String sdkTag = "xmscenesdk";

  String highTempKey = "high_temp_key";
  /**
   * Stored values are found only by this exact key text, so it must stay as written.
   */
  String lastHighTempAlarmTimeKey = "last_high_tiem_alarm_time";
  String lastChargeEndTimeKey = "last_charge_end_time";

  int quietStartHour = 21;

  int maxKillCount = 4;
  boolean disabledFlag = false;

  /**
   * 300_000 ms is 5 × 60 × 1000, five minutes; 180_000 ms is 3 × 60 × 1000, three minutes.
   */
  int fiveMinutesMillis = 300_000;
  int threeMinutesMillis = 180_000;

  /**
   * These codes run 0 to 2 and differ from BatteryManager's own status values, where charging is
   * 2.
   */
  int statusUnknown = 0;
  int statusCharging = 1;
  int statusFull = 2;

  int defaultLevelStep = 1;
  int zeroValue = 0;
  int invalidValue = -2;
  String enduranceTimeKey = "endurance_time";
  String answerAvailableTimeAction =
      "com.fafa.applocker.gowidget.powersave.constants.answer_available_time";
  int enabledValue = 1;

  String notifyAction = "xmscenesdk.powersave.notify";
  String killFinishAction = "xmscenesdk.powersave.contants.action_kill_process_finish";
  String fromKillUtilKey = "from_kill_util";
  String killPackageNamesKey = "kill_apps_package_names";
  String killAppSizeKey = "kill_app_size";
  String addTimeKey = "add_time";

  String androidPkgPrefix = "com.android";
  String androidPkg = "android";
  String systemPkg = "system";
  String gappsProcess = "com.google.process.gapps";
  String alarmClockPackage = "com.android.alarmclock";
  String phonePackage = "com.android.phone";
  String gmsPackage = "com.google.android.gms";
}
