/*
 * Handles clicks for three different dialogs, picked by which constructor built the listener: a
 * suggestion form, a button inside a MessageDialog, and the agree button of a PolicyDialog. Each
 * constructor stores the two objects its case needs in target and payload and fixes kind. onClick
 * casts them back according to kind. The suggestion case checks the title first and then the body
 * before starting a background send. The message case runs the wrapped listener and then
 * dismisses. Any other kind dismisses the policy dialog and then calls agreePolicy.
 */
package app.callbacks;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.syriria.garrowavpn.R;
import com.syriria.garrowavpn.home.MainActivity;
import com.syriria.garrowavpn.ui.SuggestActivity;
import com.syriria.garrowavpn.ui.SuggestMailTask;

import java.util.Objects;

import app.binding.SuggestBinding;
import ui.MessageDialog;
import ui.PolicyDialog;

public final class DialogClickListener implements View.OnClickListener {
    /**
     * Only 0, 1 or 2 is ever set by the constructors, and onClick sends every value other than 0
     * and 1 to the policy branch, so that branch runs only for kind 2.
     */
    public final int kind;
    /**
     * target and payload are typed Object, so the casts in onClick must match the pairing made by
     * the constructor for the same kind, or onClick throws ClassCastException.
     */
    public final Object target;
    public final Object payload;

    public DialogClickListener(SuggestActivity suggestActivity, SuggestBinding suggestBinding) {
        this.kind = 0;
        this.target = suggestActivity;
        this.payload = suggestBinding;
    }

    public DialogClickListener(MessageDialog messageDialog, View.OnClickListener onClickListener) {
        this.kind = 1;
        this.target = messageDialog;
        this.payload = onClickListener;
    }

    public DialogClickListener(PolicyDialog policyDialog, MainActivity mainActivity) {
        this.kind = 2;
        this.target = policyDialog;
        this.payload = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                SuggestActivity suggestActivity = (SuggestActivity) this.target;
                SuggestBinding suggestBinding = (SuggestBinding) this.payload;
                Objects.requireNonNull(suggestActivity);
                // The title is checked before the body, so a form with neither filled in shows
                // only the title prompt, and the body prompt appears once a title exists.
                Editable titleText = ((EditText) suggestBinding.titleInput).getText();
                if (titleText == null || TextUtils.isEmpty(titleText)) {
                    suggestActivity.showToast(suggestActivity.context.getString(R.string.enter_suggest_title));
                    return;
                }
                Editable bodyText = ((EditText) suggestBinding.contentInput).getText();
                if (bodyText == null || TextUtils.isEmpty(bodyText)) {
                    suggestActivity.showToast(suggestActivity.context.getString(R.string.enter_suggest_message));
                    return;
                }
                String title = titleText.toString();
                String body = bodyText.toString();
                try {
                    // A new send thread is created only while sendThread is null. A repeated click
                    // after a send has started starts nothing new but still shows the thanks
                    // toast.
                    if (suggestActivity.sendThread == null) {
                        suggestActivity.sendThread = new Thread(new SuggestMailTask(suggestActivity, title, body));
                        suggestActivity.sendThread.start();
                    }
                    suggestActivity.showToast(suggestActivity.context.getString(R.string.thanks_for_suggest));
                    return;
                } catch (Exception e) {
                    suggestActivity.showToast(suggestActivity.context.getString(R.string.cannot_send_email));
                    return;
                }
            case 1:
                MessageDialog messageDialog = (MessageDialog) this.target;
                View.OnClickListener onClickListener = (View.OnClickListener) this.payload;
                Objects.requireNonNull(messageDialog);
                // A null wrapped listener is allowed and just skips straight to the dismiss.
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }
                // The dismiss runs after the wrapped listener, so a listener that throws leaves
                // the dialog open.
                messageDialog.dialog.dismiss();
                return;
            default:
                PolicyDialog policyDialog = (PolicyDialog) this.target;
                MainActivity mainActivity = (MainActivity) this.payload;
                Objects.requireNonNull(policyDialog);
                try {
                    Dialog dialog = policyDialog.dialog;
                    // The policy dialog is dismissed before agreePolicy runs. A null dialog or a
                    // null activity is skipped, and an exception from either step is only printed.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    if (mainActivity != null) {
                        mainActivity.agreePolicy();
                        return;
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
        }
    }
}
