package com.obraren.sceneadsdk.zjtxSignInDialog;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.base.BaseDialogActivity;

/**
 * 签到弹窗 (type 1)
 */
public class ZjtxSignInDialog extends BaseDialogActivity {

    @Override
    protected int getDialogTitle() {
        return R.string.core_title_zjtx_sign_in;
    }
}
