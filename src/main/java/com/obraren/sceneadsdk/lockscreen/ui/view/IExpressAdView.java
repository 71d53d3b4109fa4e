package com.obraren.sceneadsdk.lockscreen.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

/**
 * 锁屏信息流广告视图: a platform's content-feed view shown on the lock page, with its lifecycle
 * and the back key handed on to it.
 */
public interface IExpressAdView {

    View createAdView(Context context, Bundle bundle);

    void resume();

    void pause();

    void destroy();

    boolean handleBackKey(int keyCode, KeyEvent event);
}
