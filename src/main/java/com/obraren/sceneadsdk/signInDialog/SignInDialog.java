package com.obraren.sceneadsdk.signInDialog;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.base.BaseDialogActivity;

/**
 * 签到弹窗
 */
public class SignInDialog extends BaseDialogActivity {

    @Override
    protected int getDialogTitle() {
        return R.string.core_title_sign_in;
    }
}
