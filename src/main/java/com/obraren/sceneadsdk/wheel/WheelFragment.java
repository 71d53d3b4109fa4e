package com.obraren.sceneadsdk.wheel;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.core.SceneAdSdk;
import com.obraren.sceneadsdk.web.SceneWebFragment;

import unnamed.NetUrlHelper;

/**
 * 转盘: the lucky-wheel page; argument "extra_enable_btn_back" shows or hides the back button.
 */
public class WheelFragment extends SceneWebFragment {

    public static final String EXTRA_ENABLE_BTN_BACK = "extra_enable_btn_back";

    @Override
    public String getUrl() {
        String url = super.getUrl();
        if (url == null) {
            String startFrom = SceneAdSdk.getStartFrom();
            url = NetUrlHelper.getBaseUrl() + "scenead-frontend/wheel?startFrom=" + (startFrom == null ? "" : startFrom);
            setUrl(url);
        }
        return url;
    }

    @Override
    protected boolean isWithHead() {
        return getArguments() == null || getArguments().getBoolean(EXTRA_ENABLE_BTN_BACK, true);
    }

    @Override
    protected CharSequence getTitle() {
        return getString(R.string.core_title_wheel);
    }
}
