package ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.callbacks.DialogClickListener;
import com.syriria.garrowavpn.R;

/**
 * The app's one message dialog: a text and up to two buttons, both hidden until a caller asks for
 * them. setup() must run before any other member.
 */
public class MessageDialog {
    public final Context context;
    public Dialog dialog;
    public TextView messageText;
    public TextView confirmButton;
    public TextView cancelButton;

    public MessageDialog(Context context) {
        this.context = context;
    }

    public void setup() {
        // Inflated with a null parent, so the root's layout_ attributes are dropped and the dialog
        // window sizes the view.
        View view = LayoutInflater.from(context).inflate(R.layout.view_msg_dialog, null);
        messageText = view.findViewById(R.id.message_dialog_text);
        confirmButton = view.findViewById(R.id.message_dialog_ok);
        cancelButton = view.findViewById(R.id.message_dialog_cancel);
        dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setContentView(view);
    }

    /**
     * Null-checked so it works before setup(); the setters below throw NullPointerException until
     * setup() has run.
     */
    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }

    /**
     * true shows the confirm button alone, false shows both buttons.
     */
    public void setSingleButton(boolean single) {
        // The confirm button is always shown here, even when setConfirmVisible(false) hid it.
        confirmButton.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(single ? View.GONE : View.VISIBLE);
    }

    public void setConfirmVisible(boolean visible) {
        confirmButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        showButton(confirmButton, text, listener);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        showButton(cancelButton, text, listener);
    }

    // DialogClickListener kind 1: the caller's listener runs first, then the dialog closes; a null
    // listener only closes it.
    private void showButton(TextView button, String text, View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        // Each call sets a new listener, replacing the one that button had.
        button.setOnClickListener(new DialogClickListener(this, listener));
    }
}
