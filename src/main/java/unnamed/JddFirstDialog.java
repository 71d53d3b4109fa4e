/*
 * Supplies the title string resource and the content text of the one-time welcome dialog to
 * BaseDialogActivity; JddDialogManager starts it.
 */
package unnamed;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.base.BaseDialogActivity;

/**
 * 首次欢迎弹窗, shown once by JddDialogManager.
 */
public class JddFirstDialog extends BaseDialogActivity {

    @Override
    protected int getDialogTitle() {
        return R.string.core_title_jdd_first;
    }

    @Override
    protected CharSequence getContentText() {
        return getString(R.string.core_jdd_first_content);
    }
}
