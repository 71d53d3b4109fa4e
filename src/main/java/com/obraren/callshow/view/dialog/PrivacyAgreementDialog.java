/*
 * Wraps a Dialog with no title, built on the given Activity with the privacy agreement layout. The
 * setters wire the two buttons and the cancel behaviour and return this for chaining, and
 * showDialog then displays it.
 */
package com.obraren.callshow.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.obraren.callshow.R;

/**
 * 隐私政策弹窗: the user agreement and privacy policy, with agree and disagree buttons. Each
 * button calls its listener; the dialog closes only when the caller dismisses it.
 */
public class PrivacyAgreementDialog {

    private final Activity activity;
    private final Dialog dialog;

    public PrivacyAgreementDialog(Activity activity) {
        this.activity = activity;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The content is set in the constructor, so the setters' button lookups find their views
        // even before showDialog.
        dialog.setContentView(R.layout.dialog_privacy_agreement);
    }

    public PrivacyAgreementDialog setOnAgreeListener(View.OnClickListener listener) {
        // Calling it again replaces the earlier listener.
        dialog.findViewById(R.id.btn_privacy_agree).setOnClickListener(listener);
        return this;
    }

    public PrivacyAgreementDialog setOnDisagreeListener(View.OnClickListener listener) {
        dialog.findViewById(R.id.btn_privacy_disagree).setOnClickListener(listener);
        return this;
    }

    public PrivacyAgreementDialog setDialogCancelable(boolean cancelable) {
        // Covers both the back key and taps outside the window. false keeps the user on the dialog
        // until a listener dismisses it.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public void showDialog() {
        // Showing a dialog on a finishing activity's window can throw, so it is skipped then.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    public void dismissDialog() {
        // Checked so that calling it while hidden, or twice, does nothing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
