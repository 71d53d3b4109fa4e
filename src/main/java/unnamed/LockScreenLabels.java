/*
 * Twelve fixed Chinese labels naming lock-screen states and actions, such as turning the lock
 * screen on or off and swiping ads.
 */
package unnamed;

public interface LockScreenLabels {

  String labelText1 = "默认打开";
  String labelText2 = "默认关闭";
  String labelText3 = "打开锁屏开关";
  String labelText4 = "关闭锁屏开关";
  String labelText5 = "触发拉起锁屏";
  String labelText6 = "收到系统广播";
  String labelText7 = "进入锁屏设置";
  String labelText8 = "锁屏展示";
  String labelText9 = "锁屏关闭";
  String labelText10 = "点击赚现金";
  String labelText11 = "左滑关闭广告";
  String labelText12 = "右滑打开广告";
}
