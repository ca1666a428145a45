/*
 * Performs one of four home-screen UI actions, picked by mode at construction;
 * ConnectToggleListener posts it with mode 0. Mode 0 recolours the three mode labels. Modes 1 and
 * 2 open a confirmation dialog whose confirm button drives a ServerButtonClickListener, and any
 * other mode may open an update dialog. The dialog branches write the new dialog into
 * activity.messageDialog or activity.updateDialog, replacing what was there. Work after each null
 * check runs inside try blocks that print and swallow exceptions, so a failure can leave the UI
 * partly updated.
 */
package app.callbacks;

import android.app.Dialog;

import ui.MessageDialog;
import app.dialogs.UpdateDialog;
import app.valtavia.AnalyticsReporter;
import app.valtavia.PreferenceStore;

import com.syriria.garrowavpn.R;
import com.syriria.garrowavpn.core.App;
import com.syriria.garrowavpn.ui.GarrowHomeActivity;

import java.util.Objects;

public final class HomeDialogRunnable implements Runnable {
    // Selects which action run() performs
    public final int mode;
    public final GarrowHomeActivity activity;
    /**
     * Label index in mode 0, the index passed on to ServerButtonClickListener in modes 1 and 2,
     * and the update-dialog kind otherwise.
     */
    public final int selection;

    public HomeDialogRunnable(GarrowHomeActivity activity, int selection, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.selection = selection;
    }

    public final void run() {
        switch (this.mode) {
            case 0: {
                GarrowHomeActivity activity = this.activity;
                int selection = this.selection;
                Objects.requireNonNull(activity);
                try {
                    // The selected label gets main_color and the others white. 1 highlights the
                    // second label and 2 the third; every other value, including 0 or an
                    // out-of-range number, highlights the first.
                    if (selection == 1) {
                        activity.binding.modeTextFirst.setTextColor(GarrowHomeActivity.instance.getResources().getColor(R.color.white));
                        activity.binding.modeTextSecond.setTextColor(GarrowHomeActivity.instance.getResources().getColor(R.color.main_color));
                        activity.binding.modeTextThird.setTextColor(GarrowHomeActivity.instance.getResources().getColor(R.color.white));
                    } else if (selection != 2) {
                        activity.binding.modeTextFirst.setTextColor(GarrowHomeActivity.instance.getResources().getColor(R.color.main_color));
                        activity.binding.modeTextSecond.setTextColor(GarrowHomeActivity.instance.getResources().getColor(R.color.white));
                        activity.binding.modeTextThird.setTextColor(GarrowHomeActivity.instance.getResources().getColor(R.color.white));
                    } else {
                        activity.binding.modeTextFirst.setTextColor(GarrowHomeActivity.instance.getResources().getColor(R.color.white));
                        activity.binding.modeTextSecond.setTextColor(GarrowHomeActivity.instance.getResources().getColor(R.color.white));
                        activity.binding.modeTextThird.setTextColor(GarrowHomeActivity.instance.getResources().getColor(R.color.main_color));
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            case 1: {
                GarrowHomeActivity activity = this.activity;
                int selection = this.selection;
                Objects.requireNonNull(activity);
                try {
                    // A still-showing earlier dialog is dismissed before the field is overwritten,
                    // so it is not left open with nothing referring to it.
                    MessageDialog previousDialog = activity.messageDialog;
                    if (previousDialog != null && previousDialog.isShowing()) {
                        activity.messageDialog.dismiss();
                    }
                    MessageDialog closeDialog = new MessageDialog(GarrowHomeActivity.instance);
                    closeDialog.setup();
                    String message = GarrowHomeActivity.instance.getString(R.string.server_disconnect);
                    closeDialog.messageText.setText(message);
                    closeDialog.setSingleButton(false);
                    closeDialog.cancelButton.setText("Cancel");
                    closeDialog.cancelButton.setOnClickListener(new DialogClickListener(closeDialog, null));
                    // Action 1 makes the confirm button take ServerButtonClickListener's path for
                    // ending an established session.
                    ServerButtonClickListener disconnectListener = new ServerButtonClickListener(activity, selection, 1);
                    closeDialog.confirmButton.setText("Disconnect");
                    closeDialog.confirmButton.setOnClickListener(new DialogClickListener(closeDialog, disconnectListener));
                    activity.messageDialog = closeDialog;
                    closeDialog.dialog.show();
                    // Logged only after show() returns, so a failure while building the dialog
                    // logs nothing.
                    AnalyticsReporter.logEvent("dialog_main_closeServer");
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            case 2: {
                GarrowHomeActivity activity = this.activity;
                int selection = this.selection;
                Objects.requireNonNull(activity);
                try {
                    MessageDialog previousDialog = activity.messageDialog;
                    if (previousDialog != null && previousDialog.isShowing()) {
                        activity.messageDialog.dismiss();
                    }
                    MessageDialog connectingDialog = new MessageDialog(GarrowHomeActivity.instance);
                    connectingDialog.setup();
                    String message = GarrowHomeActivity.instance.getString(R.string.server_connecting);
                    connectingDialog.messageText.setText(message);
                    connectingDialog.setSingleButton(false);
                    connectingDialog.cancelButton.setText("Cancel");
                    connectingDialog.cancelButton.setOnClickListener(new DialogClickListener(connectingDialog, null));
                    // Action 0 makes confirm cancel a connection still in progress rather than end
                    // an established one.
                    ServerButtonClickListener disconnectListener = new ServerButtonClickListener(activity, selection, 0);
                    connectingDialog.confirmButton.setText("Disconnect");
                    connectingDialog.confirmButton.setOnClickListener(new DialogClickListener(connectingDialog, disconnectListener));
                    activity.messageDialog = connectingDialog;
                    connectingDialog.dialog.show();
                    AnalyticsReporter.logEvent("dialog_main_connectingDialog");
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            default: {
                GarrowHomeActivity activity = this.activity;
                int selection = this.selection;
                Objects.requireNonNull(activity);
                // Selection 0 shows nothing. Selection 1 builds a new dialog only while the
                // preference named by the version name plus "_update" is true, which is the
                // default when it is unset; otherwise the dialog already held in
                // activity.updateDialog is used as is. Any other value always builds a dialog with
                // the flag true.
                if (selection != 0) {
                    try {
                        if (selection == 1) {
                            if (PreferenceStore.getBooleanOrDefault(App.instance.appConfig.getVersionName() + "_update", true)) {
                                activity.updateDialog = new UpdateDialog(GarrowHomeActivity.instance, false);
                            }
                        } else {
                            activity.updateDialog = new UpdateDialog(GarrowHomeActivity.instance, true);
                        }
                        // The inner dialog may be null, so it is shown only when present; the
                        // event is logged either way.
                        Dialog dialog = activity.updateDialog.dialog;
                        if (dialog != null) {
                            dialog.show();
                        }
                        AnalyticsReporter.logEvent("dialog_main_updateDialog");
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                } else {
                    return;
                }
            }
        }
    }
}
