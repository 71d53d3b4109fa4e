/*
 * The second style. In this class only the title is set, to the same string as the first style.
 */
package com.obraren.sceneadsdk.WinningDialog;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.base.BaseDialogActivity;

/**
 * 通用中奖弹窗(样式二)
 */
public class GeneralWinningDialog2 extends BaseDialogActivity {

    @Override
    protected int getDialogTitle() {
        return R.string.core_title_winning;
    }
}
