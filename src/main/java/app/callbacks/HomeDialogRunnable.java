package app.callbacks;

import android.app.Dialog;
import android.view.View;

import ui.MessageDialog;
import app.dialogs.UpdateDialog;
import app.valtavia.AnalyticsReporter;
import app.valtavia.PreferenceStore;

import com.syriria.garrowavpn.R;
import com.syriria.garrowavpn.core.App;
import com.syriria.garrowavpn.ui.GarrowHomeActivity;

import java.util.Objects;

/**
 * Mode 0 colours the mode labels, modes 1 and 2 show disconnect confirmations, and any other mode
 * handles the update dialog.
 */
public final class HomeDialogRunnable implements Runnable {
    // Selects which action run() performs
    public final int mode;
    public final GarrowHomeActivity activity;
    public final int selection;

    public HomeDialogRunnable(GarrowHomeActivity garrowHomeActivity, int i, int i2) {
        this.mode = i2;
        this.activity = garrowHomeActivity;
        this.selection = i;
    }

    public final void run() {
        switch (this.mode) {
            case 0:
                GarrowHomeActivity garrowHomeActivity = this.activity;
                int i = this.selection;
                GarrowHomeActivity garrowHomeActivity2 = GarrowHomeActivity.instance;
                Objects.requireNonNull(garrowHomeActivity);
                try {
                    // Selection 1 highlights the second label, 2 the third, and every other value
                    // the first, so only one label is highlighted at a time.
                    if (i == 1) {
                        garrowHomeActivity.binding.modeTextFirst.setTextColor(GarrowHomeActivity.instance.getResources().getColor(R.color.white));
                        garrowHomeActivity.binding.modeTextSecond.setTextColor(GarrowHomeActivity.instance.getResources().getColor(R.color.main_color));
                        garrowHomeActivity.binding.modeTextThird.setTextColor(GarrowHomeActivity.instance.getResources().getColor(R.color.white));
                    } else if (i != 2) {
                        garrowHomeActivity.binding.modeTextFirst.setTextColor(GarrowHomeActivity.instance.getResources().getColor(R.color.main_color));
                        garrowHomeActivity.binding.modeTextSecond.setTextColor(GarrowHomeActivity.instance.getResources().getColor(R.color.white));
                        garrowHomeActivity.binding.modeTextThird.setTextColor(GarrowHomeActivity.instance.getResources().getColor(R.color.white));
                    } else {
                        garrowHomeActivity.binding.modeTextFirst.setTextColor(GarrowHomeActivity.instance.getResources().getColor(R.color.white));
                        garrowHomeActivity.binding.modeTextSecond.setTextColor(GarrowHomeActivity.instance.getResources().getColor(R.color.white));
                        garrowHomeActivity.binding.modeTextThird.setTextColor(GarrowHomeActivity.instance.getResources().getColor(R.color.main_color));
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 1:
                GarrowHomeActivity garrowHomeActivity3 = this.activity;
                int i2 = this.selection;
                GarrowHomeActivity garrowHomeActivity4 = GarrowHomeActivity.instance;
                Objects.requireNonNull(garrowHomeActivity3);
                try {
                    MessageDialog previousDialog = garrowHomeActivity3.messageDialog;
                    // Only a showing previous dialog is dismissed; the field is then replaced by
                    // the new dialog.
                    if (previousDialog != null && previousDialog.isShowing()) {
                        garrowHomeActivity3.messageDialog.dismiss();
                    }
                    MessageDialog closeDialog = new MessageDialog(GarrowHomeActivity.instance);
                    closeDialog.setup();
                    String string = GarrowHomeActivity.instance.getString(R.string.server_disconnect);
                    closeDialog.messageText.setText(string);
                    closeDialog.setSingleButton(false);
                    closeDialog.cancelButton.setText("Cancel");
                    closeDialog.cancelButton.setOnClickListener(new DialogClickListener(closeDialog, (View.OnClickListener) null));
                    // Action 1 makes the confirm button disconnect an established connection with
                    // traffic reporting.
                    ServerButtonClickListener serverButtonClickListener = new ServerButtonClickListener(garrowHomeActivity3, i2, 1);
                    closeDialog.confirmButton.setText("Disconnect");
                    closeDialog.confirmButton.setOnClickListener(new DialogClickListener(closeDialog, serverButtonClickListener));
                    garrowHomeActivity3.messageDialog = closeDialog;
                    closeDialog.dialog.show();
                    AnalyticsReporter.logEvent("dialog_main_closeServer");
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            case 2:
                GarrowHomeActivity garrowHomeActivity5 = this.activity;
                int i3 = this.selection;
                GarrowHomeActivity garrowHomeActivity6 = GarrowHomeActivity.instance;
                Objects.requireNonNull(garrowHomeActivity5);
                try {
                    MessageDialog previousDialog2 = garrowHomeActivity5.messageDialog;
                    if (previousDialog2 != null && previousDialog2.isShowing()) {
                        garrowHomeActivity5.messageDialog.dismiss();
                    }
                    MessageDialog connectingDialog = new MessageDialog(GarrowHomeActivity.instance);
                    connectingDialog.setup();
                    String string2 = GarrowHomeActivity.instance.getString(R.string.server_connecting);
                    connectingDialog.messageText.setText(string2);
                    connectingDialog.setSingleButton(false);
                    connectingDialog.cancelButton.setText("Cancel");
                    connectingDialog.cancelButton.setOnClickListener(new DialogClickListener(connectingDialog, (View.OnClickListener) null));
                    // Action 0 makes the confirm button cancel a connection still in progress.
                    ServerButtonClickListener serverButtonClickListener2 = new ServerButtonClickListener(garrowHomeActivity5, i3, 0);
                    connectingDialog.confirmButton.setText("Disconnect");
                    connectingDialog.confirmButton.setOnClickListener(new DialogClickListener(connectingDialog, serverButtonClickListener2));
                    garrowHomeActivity5.messageDialog = connectingDialog;
                    connectingDialog.dialog.show();
                    AnalyticsReporter.logEvent("dialog_main_connectingDialog");
                    return;
                } catch (Exception e3) {
                    e3.printStackTrace();
                    return;
                }
            default:
                GarrowHomeActivity garrowHomeActivity7 = this.activity;
                int i4 = this.selection;
                GarrowHomeActivity garrowHomeActivity8 = GarrowHomeActivity.instance;
                Objects.requireNonNull(garrowHomeActivity7);
                // Selection 0 means no update dialog at all.
                if (i4 != 0) {
                    try {
                        if (i4 == 1) {
                            // For selection 1 the non-forced dialog appears only while the
                            // per-version "_update" preference is true, defaulting to true.
                            if (PreferenceStore.getBooleanOrDefault(App.instance.appConfig.getVersionName() + "_update", true)) {
                                garrowHomeActivity7.updateDialog = new UpdateDialog(GarrowHomeActivity.instance, false);
                            }
                        } else {
                            // Any selection above 1 builds the dialog with true, shown regardless
                            // of the preference.
                            garrowHomeActivity7.updateDialog = new UpdateDialog(GarrowHomeActivity.instance, true);
                        }
                        // If the preference is false, updateDialog keeps any earlier value, and
                        // that earlier dialog is shown again; if none exists the null access is
                        // caught.
                        Dialog dialog = garrowHomeActivity7.updateDialog.dialog;
                        if (dialog != null) {
                            dialog.show();
                        }
                        AnalyticsReporter.logEvent("dialog_main_updateDialog");
                        return;
                    } catch (Exception e4) {
                        e4.printStackTrace();
                        return;
                    }
                } else {
                    return;
                }
        }
    }
}
