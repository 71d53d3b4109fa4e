/*
 * Applies the cached lock-screen style to its listener at once, then refreshes the cache from
 * remote config for a later start. A cached style of 0 counts as unset: style 1 is applied and
 * setStyleEnabled gets false; otherwise setStyleEnabled gets true only when the cached news value
 * equals 1. Loaded config values are only stored in the preferences, never applied to the current
 * listener.
 */
package unnamed;

import com.obraren.sceneadsdk.config.data.ConfigBean;
import com.obraren.sceneadsdk.core.SceneAdSdk;
import com.obraren.sceneadsdk.log.LogUtils;

public class LockScreenStylePresenter implements StyleController {

  private StyleListener listener;

  public LockScreenStylePresenter(StyleListener listener) {
    this.listener = listener;
  }

  @Override
  public void start() {
    if (isReleased()) {
      return;
    }

    int style = LockScreenManager.getPrefs().getAdStyle();
    if (style == 0) {
      listener.applyStyle(1);
      LockScreenManager.getController().setStyleEnabled(false);
    } else {
      listener.applyStyle(style);
      LockScreenManager.getController().setStyleEnabled(LockScreenManager.getPrefs().getAdShowNews() == 1);
    }
    
    LogUtils.logd(LockScreenStylePresenter.class.getSimpleName(), "cache style : " + style);

    ConfigLoader.getInstance(SceneAdSdk.getApplication()).loadConfig(new ResultCallback<ConfigBean>() {
      @Override
      public void onSuccess(ConfigBean result) {
        // stop may run before loading finishes; a null listener marks the presenter released and
        // the result is discarded.
        if (isReleased()) {
          return;
        }

        if (result != null) {
          LockScreenManager.getPrefs().setAdStyle(result.getLockScreenStyle());
          LockScreenManager.getPrefs().setAdShowNews(result.getLockScreenArticle());
        }

      }

      @Override
      public void onFailure(String s) {

      }
    });

  }

  @Override
  public void stop() {
    listener = null;
  }

  private boolean isReleased() {
    return listener == null;
  }
}
