package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.syriria.garrowavpn.R;
import com.syriria.garrowavpn.core.App;

import app.valtavia.PreferenceStore;

/**
 * Update dialog: the update button opens the store page. A forced dialog has no close button and
 * cannot be cancelled; closing the optional one stores the per-version "_update" preference as
 * false, so it is not offered again for this version.
 */
public class UpdateDialog {
    public Dialog dialog;

    public UpdateDialog(Context context, boolean force) {
        dialog = new Dialog(context, R.style.DialogStyle);
        // Inflated into the dialog's content frame, so the layout keeps its width.
        dialog.setContentView(R.layout.view_update);
        View view = dialog.findViewById(R.id.update_relative_layout);
        // A forced dialog ignores back as well as outside taps.
        dialog.setCancelable(!force);
        dialog.setCanceledOnTouchOutside(false);
        view.findViewById(R.id.update_dialog_update).setOnClickListener(v -> {
            try {
                // The store link is market_url followed directly by this app's package name.
                Uri uri = Uri.parse(context.getString(R.string.market_url) + context.getPackageName());
                context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        View close = view.findViewById(R.id.update_dialog_close);
        if (force) {
            // With the close button gone and cancelling off, no control in the dialog dismisses
            // it.
            close.setVisibility(View.GONE);
        } else {
            close.setOnClickListener(v -> {
                // Keyed by the version name, so the next version offers the update again.
                PreferenceStore.putBoolean(App.instance.appConfig.getVersionName() + "_update", false);
                dialog.dismiss();
            });
        }
    }
}
