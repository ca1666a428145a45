/*
 * Performs one of several UI updates on the app-selection screen, picked by an action code given
 * at construction: resetting the progress icon, warning that no app is selected, refreshing the
 * list, or selecting or clearing every app. It reads and writes the activity's binding, adapter,
 * app list, selection set and flags directly, so it must run on the main thread where those views
 * live.
 */
package app.callbacks;

import android.widget.ImageView;

import com.syriria.garrowavpn.R;
import com.syriria.garrowavpn.model.Apps;
import com.syriria.garrowavpn.ui.AppsActivity;

import ui.MessageDialog;
import androidx.core.content.ContextCompat;

public final class AppsActionRunnable implements Runnable{

    public final int action;
    public final AppsActivity activity;
    /**
     * Every branch stores the same activity, so the action code only affects run(); code 0 falls
     * to default here as well.
     */
    public AppsActionRunnable(AppsActivity activity,int action){
        this.action = action;
        switch (this.action){
            case 1:
                this.activity = activity;
                break;
            case 2:
                this.activity = activity;
                break;
            case 3:
                this.activity = activity;
                break;
            case 4:
                this.activity = activity;
                break;
            default:
                this.activity = activity;
                break;
        }
    }
    @Override
    public final void run() {
        switch (this.action){
            case 0:
                // Code 0 swaps the progress view to the refresh icon; the cast assumes
                // progressView is an ImageView, and any failure is printed and ignored.
                try {
                    ((ImageView) activity.binding.progressView).setImageDrawable(ContextCompat.getDrawable(activity.context, R.drawable.white_refresh));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    MessageDialog current = activity.messageDialog;
                    // Builds a new dialog only when none is stored or the stored one is hidden, so
                    // repeated posts while it is visible do not stack copies; the new dialog then
                    // replaces the stored reference.
                    if (current == null || !current.isShowing()) {
                        MessageDialog dialog = new MessageDialog(activity.context);
                        dialog.setup();
                        dialog.setCancelable(false);
                        String message = activity.context.getString(R.string.need_select_app);
                        dialog.messageText.setText(message);
                        dialog.setConfirmVisible(true);
                        dialog.confirmButton.setText("Ok");
                        // The listener gets a null second argument; the confirm button's effect
                        // rests on DialogClickListener.
                        dialog.confirmButton.setOnClickListener(new DialogClickListener(dialog, null));
                        activity.messageDialog = dialog;
                        dialog.dialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                activity.adapter.notifyDataSetChanged();
                break;
            case 3:
                try {
                    for (Apps app : activity.appsList) {
                        // Marks every entry selected before the adapter refresh so the list
                        // redraws with all checks shown; allSelected is set last, after the icon
                        // swap.
                        app.setAppSelectState(true);
                    }
                    activity.binding.closeButton.setImageDrawable(ContextCompat.getDrawable(activity.context, R.drawable.select_dui));
                    activity.adapter.notifyDataSetChanged();
                    activity.allSelected = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 4:
                try {
                    for (Apps app : activity.appsList) {
                        app.setAppSelectState(false);
                    }
                    activity.binding.closeButton.setImageDrawable(ContextCompat.getDrawable(activity.context, R.drawable.ic_weixuanzhong));
                    activity.adapter.notifyDataSetChanged();
                    activity.allSelected = false;
                    // Unlike the select-all branch, this also empties selectedApps, so deselecting
                    // everything leaves no chosen apps behind.
                    activity.selectedApps.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                activity.adapter.notifyDataSetChanged();
                break;
        }
    }
}
