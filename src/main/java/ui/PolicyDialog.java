package ui;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import com.syriria.garrowavpn.R;
import com.syriria.garrowavpn.home.MainActivity;

import app.callbacks.DialogClickListener;

/**
 * First-run privacy dialog; it cannot be cancelled, and its agree button dismisses it and calls
 * MainActivity.agreePolicy (DialogClickListener kind 2).
 */
public class PolicyDialog {
    public Dialog dialog;

    public PolicyDialog(MainActivity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.view_user_policy, null);
        dialog = new Dialog(activity, R.style.DialogStyle);
        dialog.setContentView(view);
        // Back and outside taps are both blocked, so the agree button is the only way to close the
        // dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // The listener gets both the dialog and the activity: it dismisses the one and calls
        // agreePolicy on the other.
        view.findViewById(R.id.agree_button).setOnClickListener(new DialogClickListener(this, activity));
    }
}
