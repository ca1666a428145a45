/*
 * Applies one of seven home-screen status updates to the activity's views, chosen by the mode
 * given to the constructor. Mode 4 shows the waiting animation, mode 2 resets the screen to idle,
 * and mode 0 ends a successful connect by queuing mode 6 and calling onConnected. Modes 1, 3 and 5
 * show the connect-failed dialog, the enable-settings message and the server's country. Mode 0
 * reruns this class through runOnUiThread, and mode 1 hands dismissal to HomeDismissListener.
 */
package app.callbacks;

import android.app.Dialog;
import android.view.View;

import app.dialogs.ConnectFailedDialog;
import ui.MessageDialog;
import app.valtavia.AnalyticsReporter;

import com.syriria.garrowavpn.R;
import com.syriria.garrowavpn.model.ServerModel;
import com.syriria.garrowavpn.ui.GarrowHomeActivity;
import com.syriria.garrowavpn.model.Countries;

import java.util.Locale;
import java.util.Objects;

public final class HomeStatusUpdater implements Runnable {
    // Selects which UI update run() performs
    public final int mode;
    public final GarrowHomeActivity activity;

    /**
     * Every branch stores the same activity, so the mode changes only which branch run() takes.
     */
    public HomeStatusUpdater(GarrowHomeActivity activity, int mode) {
        this.mode = mode;
        switch (mode) {
            case 1:
                this.activity = activity;
                return;
            case 2:
                this.activity = activity;
                return;
            case 3:
                this.activity = activity;
                return;
            case 4:
                this.activity = activity;
                return;
            case 5:
                this.activity = activity;
                return;
            case 6:
                this.activity = activity;
                return;
            default:
                this.activity = activity;
                return;
        }
    }

    public final void run() {
        switch (this.mode) {
            case 0: {
                GarrowHomeActivity activity = this.activity;
                Objects.requireNonNull(activity);
                try {
                    if (activity.countDownTimer != null) {
                        activity.countDownTimer.cancel();
                    }
                    // Mode 6 reaches the default branch, which fills both progress rings to 100
                    // and shows the server's country; it is queued through runOnUiThread before
                    // onConnected is called.
                    activity.runOnUiThread(new HomeStatusUpdater(activity, 6));
                    activity.onConnected();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            case 1: {
                GarrowHomeActivity activity = this.activity;
                Objects.requireNonNull(activity);
                try {
                    ConnectFailedDialog failedDialog = new ConnectFailedDialog(GarrowHomeActivity.instance);
                    Dialog dialog = failedDialog.dialog;
                    if (dialog != null) {
                        dialog.show();
                    }
                    // The activity form of HomeDismissListener is used, so closing the failure
                    // dialog cancels any countdown and resets the connection state.
                    failedDialog.dialog.setOnDismissListener(new HomeDismissListener(activity));
                    AnalyticsReporter.logEvent("dialog_main_connectFailed");
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            case 2: {
                GarrowHomeActivity activity = this.activity;
                // Returns the screen to idle: empty progress rings, hidden animation and
                // connecting view, the label "START" and the img_neiquan2 button image. There is
                // no try block here, so an exception reaches whoever runs the runnable.
                if (activity.countDownTimer != null) {
                    activity.countDownTimer.cancel();
                }
                activity.binding.progressOuter.setProgress(0);
                activity.binding.progressInner.setProgress(0);
                if (activity.binding.animationView.isAnimating()) {
                    activity.binding.animationView.cancelAnimation();
                    activity.binding.animationView.setVisibility(View.INVISIBLE);
                }
                activity.binding.statusText.setText("START");
                activity.binding.connectingView.setVisibility(View.INVISIBLE);
                activity.binding.connectButton.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(GarrowHomeActivity.instance, R.drawable.img_neiquan2));
                return;
            }
            case 3: {
                GarrowHomeActivity activity = this.activity;
                Objects.requireNonNull(activity);
                try {
                    MessageDialog previousDialog = activity.messageDialog;
                    if (previousDialog != null && previousDialog.isShowing()) {
                        activity.messageDialog.dismiss();
                    }
                    // Clearing the field before building the new dialog means a failure during
                    // construction leaves messageDialog null rather than pointing at the dismissed
                    // dialog.
                    activity.messageDialog = null;
                    MessageDialog messageDialog = new MessageDialog(GarrowHomeActivity.instance);
                    messageDialog.setup();
                    String message = GarrowHomeActivity.instance.getString(R.string.enableing_set);
                    messageDialog.messageText.setText(message);
                    messageDialog.setSingleButton(true);
                    messageDialog.confirmButton.setText("Ok");
                    messageDialog.confirmButton.setOnClickListener(new DialogClickListener(messageDialog, null));
                    activity.messageDialog = messageDialog;
                    messageDialog.dialog.show();
                    AnalyticsReporter.logEvent("dialog_main_enableSetting");
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            case 4: {
                GarrowHomeActivity activity = this.activity;
                // Marks a connection in progress: the connecting view and animation become visible
                // and the label reads "WAIT". Like mode 2, this runs without a try block.
                activity.binding.connectingView.setVisibility(View.VISIBLE);
                activity.binding.animationView.setVisibility(View.VISIBLE);
                activity.binding.animationView.playAnimation();
                activity.binding.statusText.setText("WAIT");
                return;
            }
            case 5: {
                GarrowHomeActivity activity = this.activity;
                Objects.requireNonNull(activity);
                try {
                    activity.binding.flagImage.setImageDrawable(Countries.roundFlag(GarrowHomeActivity.instance, GarrowHomeActivity.currentServer.getCountry()));
                    // A country name containing "<" or "html" is replaced by "No set"; any other
                    // is upper-cased with Locale.ROOT, so "germany" becomes "GERMANY". The flag is
                    // set from the unchecked name before this test.
                    if (!GarrowHomeActivity.currentServer.getCountry().contains("<") && !GarrowHomeActivity.currentServer.getCountry().contains("html")) {
                        activity.binding.countryText.setText(GarrowHomeActivity.currentServer.getCountry().toUpperCase(Locale.ROOT));
                        return;
                    }
                    activity.binding.countryText.setText("No set");
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            default: {
                GarrowHomeActivity activity = this.activity;
                Objects.requireNonNull(activity);
                try {
                    // Serves mode 6 and any mode not handled above. The animation is stopped and
                    // hidden only if it is still running. The label shows the country only when
                    // currentServer is set; otherwise it keeps its previous text.
                    if (activity.binding.animationView.isAnimating()) {
                        activity.binding.animationView.cancelAnimation();
                        activity.binding.animationView.setVisibility(View.INVISIBLE);
                    }
                    activity.binding.progressOuter.setProgress(100);
                    activity.binding.progressInner.setProgress(100);
                    ServerModel server = GarrowHomeActivity.currentServer;
                    if (server != null) {
                        activity.binding.statusText.setText(server.getCountry().toUpperCase(Locale.ROOT));
                    }
                    activity.binding.connectButton.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(GarrowHomeActivity.instance, R.drawable.img_neiquan));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
    }
}
