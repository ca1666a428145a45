/*
 * Replaces any message dialog already showing on the home screen with a new confirmation that
 * shows the given message and has Cancel and Disconnect buttons. The reconnect flag and serverType
 * captured at construction are passed to the ConnectToggleListener behind Disconnect, so that
 * listener acts on them when the user confirms. Each run also logs an analytics event, and any
 * exception is printed instead of being thrown.
 */
package app.callbacks;

import com.syriria.garrowavpn.ui.GarrowHomeActivity;

import java.util.Objects;

import ui.MessageDialog;
import app.valtavia.AnalyticsReporter;

public final class DisconnectDialogTask implements Runnable {
    public final GarrowHomeActivity homeActivity;
    public final String message;
    public final boolean reconnect;
    public final int serverType;

    public DisconnectDialogTask(GarrowHomeActivity homeActivity, String message, boolean reconnect, int serverType) {
        this.homeActivity = homeActivity;
        this.message = message;
        this.reconnect = reconnect;
        this.serverType = serverType;
    }

    @Override
    public final void run() {
        GarrowHomeActivity homeActivity = this.homeActivity;
        String message = this.message;
        boolean reconnect = this.reconnect;
        int serverType = this.serverType;

        Objects.requireNonNull(homeActivity);
        try {
            MessageDialog activeDialog = homeActivity.messageDialog;
            // The old dialog is closed before the new one is built so that two confirmations are
            // never stacked; only the field holding it is overwritten further down.
            if (activeDialog != null && activeDialog.isShowing()) {
                homeActivity.messageDialog.dismiss();
            }

            MessageDialog messageDialog = new MessageDialog(GarrowHomeActivity.instance);
            messageDialog.setup();
            messageDialog.messageText.setText(message);
            // Because the dialog can't be cancelled, the back key or an outside touch won't close
            // it; only its buttons will.
            messageDialog.setCancelable(false);
            messageDialog.setNegativeButton("Cancel", null);
            messageDialog.setPositiveButton("Disconnect", new ConnectToggleListener(homeActivity, reconnect, serverType));

            // The new dialog is stored on the activity so that a later run can find it and dismiss
            // it.
            homeActivity.messageDialog = messageDialog;
            messageDialog.dialog.show();
            AnalyticsReporter.logEvent("dialog_main_updateServerType");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
