package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.syriria.garrowavpn.R;

/**
 * Tells that the connection failed; its close button dismisses it, which runs the dismiss listener
 * the caller sets.
 */
public class ConnectFailedDialog {
    public Dialog dialog;

    public ConnectFailedDialog(Context context) {
        // Inflated with no parent, so the root's layout parameters are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.view_connect_failed, null);
        dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setContentView(view);
        // Uses dismiss, not cancel, so only a dismiss listener runs.
        view.findViewById(R.id.view_connect_failed_close).setOnClickListener(v -> dialog.dismiss());
    }
}
