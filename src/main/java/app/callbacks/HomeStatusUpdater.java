package app.callbacks;

import android.app.Dialog;
import android.view.View;

import app.dialogs.ConnectFailedDialog;
import ui.MessageDialog;
import app.valtavia.AnalyticsReporter;

import com.syriria.garrowavpn.R;
import com.syriria.garrowavpn.model.ServerModel;
import com.syriria.garrowavpn.ui.GarrowHomeActivity;

import java.util.Locale;
import java.util.Objects;

/**
 * Each mode is one UI update for the home screen; callers post it to the UI thread or run it
 * there.
 */
public final class HomeStatusUpdater implements Runnable {
    // Selects which UI update run() performs
    public final int mode;
    public final GarrowHomeActivity activity;

    /**
     * Every branch stores the same activity; only the mode value differs.
     */
    public HomeStatusUpdater(GarrowHomeActivity garrowHomeActivity, int i) {
        this.mode = i;
        switch (i) {
            case 1:
                this.activity = garrowHomeActivity;
                return;
            case 2:
                this.activity = garrowHomeActivity;
                return;
            case 3:
                this.activity = garrowHomeActivity;
                return;
            case 4:
                this.activity = garrowHomeActivity;
                return;
            case 5:
                this.activity = garrowHomeActivity;
                return;
            case 6:
                this.activity = garrowHomeActivity;
                return;
            default:
                this.activity = garrowHomeActivity;
                return;
        }
    }

    public final void run() {
        switch (this.mode) {
            case 0:
                GarrowHomeActivity garrowHomeActivity = this.activity;
                GarrowHomeActivity garrowHomeActivity2 = GarrowHomeActivity.instance;
                Objects.requireNonNull(garrowHomeActivity);
                try {
                    // The countdown is stopped before the connected UI is drawn so it cannot later
                    // overwrite progress or status.
                    if (garrowHomeActivity.countDownTimer != null) {
                        garrowHomeActivity.countDownTimer.cancel();
                    }
                    // Mode 6 falls to the default branch, which draws the connected state.
                    garrowHomeActivity.runOnUiThread(new HomeStatusUpdater(garrowHomeActivity, 6));
                    garrowHomeActivity.onConnected();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 1:
                GarrowHomeActivity garrowHomeActivity3 = this.activity;
                GarrowHomeActivity garrowHomeActivity4 = GarrowHomeActivity.instance;
                Objects.requireNonNull(garrowHomeActivity3);
                try {
                    ConnectFailedDialog failedDialog = new ConnectFailedDialog(GarrowHomeActivity.instance);
                    Dialog dialog = failedDialog.dialog;
                    if (dialog != null) {
                        dialog.show();
                    }
                    // The listener is attached after show(), so dismissal resets the connect state
                    // through HomeDismissListener mode 0; a null dialog still throws here and is
                    // caught.
                    failedDialog.dialog.setOnDismissListener(new HomeDismissListener(garrowHomeActivity3));
                    AnalyticsReporter.logEvent("dialog_main_connectFailed");
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            case 2:
                GarrowHomeActivity garrowHomeActivity5 = this.activity;
                if (garrowHomeActivity5.countDownTimer != null) {
                    garrowHomeActivity5.countDownTimer.cancel();
                }
                // Mode 2 returns the screen to the idle "START" state, zeroing both progress rings
                // and hiding the animation.
                garrowHomeActivity5.binding.progressOuter.setProgress(0);
                garrowHomeActivity5.binding.progressInner.setProgress(0);
                if (garrowHomeActivity5.binding.animationView.isAnimating()) {
                    garrowHomeActivity5.binding.animationView.cancelAnimation();
                    garrowHomeActivity5.binding.animationView.setVisibility(4);
                }
                garrowHomeActivity5.binding.statusText.setText("START");
                garrowHomeActivity5.binding.connectingView.setVisibility(4);
                garrowHomeActivity5.binding.connectButton.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(GarrowHomeActivity.instance, R.drawable.img_neiquan2));
                return;
            case 3:
                GarrowHomeActivity garrowHomeActivity6 = this.activity;
                GarrowHomeActivity garrowHomeActivity7 = GarrowHomeActivity.instance;
                Objects.requireNonNull(garrowHomeActivity6);
                try {
                    MessageDialog previousDialog = garrowHomeActivity6.messageDialog;
                    if (previousDialog != null && previousDialog.isShowing()) {
                        garrowHomeActivity6.messageDialog.dismiss();
                    }
                    // The field is cleared before the new dialog is built so that a failing
                    // constructor does not leave a dismissed dialog referenced.
                    garrowHomeActivity6.messageDialog = null;
                    MessageDialog messageDialog = new MessageDialog(GarrowHomeActivity.instance);
                    messageDialog.setup();
                    String string = GarrowHomeActivity.instance.getString(R.string.enableing_set);
                    messageDialog.messageText.setText(string);
                    messageDialog.setSingleButton(true);
                    messageDialog.confirmButton.setText("Ok");
                    messageDialog.confirmButton.setOnClickListener(new DialogClickListener(messageDialog, (View.OnClickListener) null));
                    garrowHomeActivity6.messageDialog = messageDialog;
                    messageDialog.dialog.show();
                    AnalyticsReporter.logEvent("dialog_main_enableSetting");
                    return;
                } catch (Exception e3) {
                    e3.printStackTrace();
                    return;
                }
            case 4:
                GarrowHomeActivity garrowHomeActivity8 = this.activity;
                // Mode 4 shows the waiting state; the animation stays playing until mode 2 or the
                // default branch cancels it.
                garrowHomeActivity8.binding.connectingView.setVisibility(0);
                garrowHomeActivity8.binding.animationView.setVisibility(0);
                garrowHomeActivity8.binding.animationView.playAnimation();
                garrowHomeActivity8.binding.statusText.setText("WAIT");
                return;
            case 5:
                GarrowHomeActivity garrowHomeActivity9 = this.activity;
                GarrowHomeActivity garrowHomeActivity10 = GarrowHomeActivity.instance;
                Objects.requireNonNull(garrowHomeActivity9);
                try {
                    // A null currentServer throws here and is swallowed by the catch, leaving the
                    // flag and text unchanged.
                    garrowHomeActivity9.binding.flagImage.setImageDrawable(androidx.appcompat.widget.nnn_2.rrr(GarrowHomeActivity.instance, GarrowHomeActivity.currentServer.getCountry()));
                    // A country value holding "<" or "html" is shown as "No set" instead of being
                    // displayed as text.
                    if (!GarrowHomeActivity.currentServer.getCountry().contains("<") && !GarrowHomeActivity.currentServer.getCountry().contains("html")) {
                        garrowHomeActivity9.binding.countryText.setText(GarrowHomeActivity.currentServer.getCountry().toUpperCase(Locale.ROOT));
                        return;
                    }
                    garrowHomeActivity9.binding.countryText.setText("No set");
                    return;
                } catch (Exception e4) {
                    e4.printStackTrace();
                    return;
                }
            default:
                GarrowHomeActivity garrowHomeActivity11 = this.activity;
                GarrowHomeActivity garrowHomeActivity12 = GarrowHomeActivity.instance;
                Objects.requireNonNull(garrowHomeActivity11);
                try {
                    if (garrowHomeActivity11.binding.animationView.isAnimating()) {
                        garrowHomeActivity11.binding.animationView.cancelAnimation();
                        garrowHomeActivity11.binding.animationView.setVisibility(4);
                    }
                    garrowHomeActivity11.binding.progressOuter.setProgress(100);
                    garrowHomeActivity11.binding.progressInner.setProgress(100);
                    ServerModel server = GarrowHomeActivity.currentServer;
                    // The status text keeps its old value when no server is selected; progress and
                    // button still switch to connected.
                    if (server != null) {
                        garrowHomeActivity11.binding.statusText.setText(server.getCountry().toUpperCase(Locale.ROOT));
                    }
                    garrowHomeActivity11.binding.connectButton.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(GarrowHomeActivity.instance, R.drawable.img_neiquan));
                    return;
                } catch (Exception e5) {
                    e5.printStackTrace();
                    return;
                }
        }
    }
}
