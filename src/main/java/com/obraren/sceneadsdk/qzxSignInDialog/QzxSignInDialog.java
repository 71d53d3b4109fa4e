package com.obraren.sceneadsdk.qzxSignInDialog;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.base.BaseDialogActivity;

/**
 * 签到领奖弹窗
 */
public class QzxSignInDialog extends BaseDialogActivity {

    @Override
    protected int getDialogTitle() {
        return R.string.core_title_qzx_sign_in;
    }
}
