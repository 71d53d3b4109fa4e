/*
 * Groups string constants into three nested interfaces: an ad-choices page address, keys for
 * stored flags and values, and preference names for tabs and feature areas. Interface fields are
 * implicitly public static final, so each value is a compile-time constant that callers reach
 * through a path such as AppConstants.PreferenceKeys.keyFirstLogin.
 */
package unnamed;

public interface AppConstants {

  interface AdChoices {

    String adChoicesUrl = "https://m.facebook.com/ads/ad_choices";
  }

  /**
   * Values are lookup keys, so each must stay exactly as written; reads under a changed key will
   * not find values already saved under the old text.
   */
  interface PreferenceKeys {

    String keyShownChargeScreen = "key_shown_charge_screen";
    String keyHaveSlideScreen = "key_have_slide_screen";
    String keyShownLockerScreen = "key_shown_locker_screen";
    String keyShownLockerScreenDialog = "key_shown_locker_screen_dialog";
    String keyShownLockerScreenGuide = "key_shown_locker_screen_guide";
    String keyFirstVersionCode = "key_first_version_code";
    String keyIsChargeScreen = "key_is_charge_screen";
    String keyBlurWallpaper = "key_blur_wallpaper";
    String keyBoostWhenOff = "key_boost_when_off";
    String keyTempWarn = "key_temp_warn";
    String keyLastOfflineAd = "key_last_offline_ad";
    String keyLastLockPerformAdTime = "key_last_lock_perform_ad_time";
    String keyNeedShowRattingDialog = "key_need_show_ratting_dialog";
    String keyNeedShowFirstDownDialog = "key_need_show_first_down_dialog";
    String keyClickDownUrl = "key_click_down_url";
    String keyNotifyTapAdd = "key_notify_tap_add";
    String keyIsFirstGetInstallCoin = "key_is_first_get_install_coin";
    String keyTabAddClickTime = "key_tab_add_click_time";
    String loadImageWithMobile = "load_image_with_mobile";
    String reminderCheckIn = "reminder_check_in";
    String lastCheckInTime = "last_check_in_time";
    String keyFirstLogin = "key_first_login";
    String keyControlConfigVersion = "key_control_config_version";
    String keyFirstTimeIntoInvitePage = "key_first_time_into_invite_page";
    String lastShowDesktopAd = "last_show_desktop_ad";
  }

  /**
   * Unlike the keys above, every value here starts with preference_ followed by an area name.
   */
  interface TabPreferenceKeys {

    String earnPref = "preference_earn";
    String mainPref = "preference_main";
    String monitorPref = "preference_monitor";
    String ecpPref = "preference_ecp";
    String offerPref = "preference_offer";
    String luckyCardPref = "preference_lucky_card";
    String deskCleanPref = "preference_desk_clean";

  }
}
