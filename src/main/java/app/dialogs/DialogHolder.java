/*
 * Builds the loading dialog from view_loading and offers a dismiss that acts only while the dialog
 * is showing.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.syriria.garrowavpn.R;

import app.callbacks.ActivityClickListener;

/**
 * The loading dialog; a tap on it dismisses it (ActivityClickListener kind 6).
 */
public class DialogHolder {
    public Dialog dialog;

    public DialogHolder(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_loading, null);
        dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setContentView(view);
        // Touches outside the dialog do not close it; a tap on its layout does.
        dialog.setCanceledOnTouchOutside(false);
        view.findViewById(R.id.view_loading_layout).setOnClickListener(new ActivityClickListener(this));
    }

    public void dismiss() {
        // Guarded so calling dismiss twice, or before the dialog is shown, does nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
