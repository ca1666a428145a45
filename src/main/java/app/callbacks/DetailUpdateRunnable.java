/*
 * Applies one detail-screen update chosen by a kind code: hiding or showing the ad container,
 * loading a native ad, dismissing the pending dialog, starting or stopping the connection timer,
 * or refreshing the status and location views from the global connection state. Each run reads
 * App.connectionState and GarrowHomeActivity.currentServer at the moment it executes, not when it
 * was created. Case 5 owns the activity's timer field: it creates a Timer only while connected and
 * none exists, and cancels and clears it otherwise.
 */
package app.callbacks;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.syriria.garrowavpn.R;
import com.syriria.garrowavpn.core.App;
import com.syriria.garrowavpn.model.Constant;
import com.syriria.garrowavpn.ui.GarrowDetailActivity;
import com.syriria.garrowavpn.ui.GarrowHomeActivity;
import com.syriria.garrowavpn.model.Countries;

import app.dialogs.DialogHolder;
import androidx.core.content.ContextCompat;

import java.util.Date;
import java.util.Timer;

public final class DetailUpdateRunnable implements Runnable{
    public final GarrowDetailActivity activity;
    public final int kind;
    /**
     * All branches assign the same activity; the kind code matters only in run(), and values
     * outside 1 to 5 also fall to default.
     */
    public DetailUpdateRunnable(GarrowDetailActivity activity, int kind){
        this.kind = kind;
        switch (this.kind){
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
            case 5:
                this.activity = activity;
                break;
            default:
                this.activity = activity;
                break;
        }
    }

    @Override
    public final void run() {
        switch (this.kind){
            case 0:
                // INVISIBLE, so the ad container keeps its layout space.
                activity.binding.adContainer.setVisibility(View.INVISIBLE);
                break;
            case 1:
                activity.binding.adContainer.setVisibility(View.INVISIBLE);
                break;
            case 2:
                try {
                    // Load errors are printed and ignored; case 4 below also loads but then shows
                    // the container.
                    activity.nativeAdLoader.load();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                try {
                    DialogHolder holder = activity.dialogHolder;
                    if (holder != null) {
                        holder.dismiss();
                        // Clearing the field after dismissing means a later run finds null and
                        // does not dismiss the same dialog twice.
                        activity.dialogHolder = null;
                    }
                    activity.binding.shieldImage.setImageDrawable(ContextCompat.getDrawable(GarrowDetailActivity.instance, R.drawable.white_refresh));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 4:
                activity.nativeAdLoader.load();
                activity.binding.adContainer.setVisibility(View.VISIBLE);
                break;
            case 5:
                try {
                    // Only CONNECTED_STATE counts as connected: the timer starts, and the location
                    // is shown in the default case.
                    if (App.connectionState == Constant.CONNECTED_STATE) {
                        // The null check keeps repeated connected updates from restarting the
                        // count; the task gets the start time and runs first after 50 ms, then
                        // every 1000 ms.
                        if (activity.timer == null) {
                            activity.timer = new Timer();
                            long startTime = new Date().getTime();
                            activity.timer.schedule(new ConnectionTimeTask(activity, startTime), 50L, 1000L);
                        }
                    } else {
                        // The ended connection's timer stops; the next one starts from its own time.
                        if (activity.timer != null) {
                            activity.timer.cancel();
                            activity.timer = null;
                        }
                        // Resets the display at once, since no task will overwrite it after the
                        // timer is cancelled.
                        activity.binding.durationText.setText("00h 00m 00s");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                try {
                    if (App.connectionState == Constant.CONNECTED_STATE) {
                        activity.binding.statusText.setText("Your are being protected.");
                        // Location fields are filled only while connected; otherwise the layout is
                        // hidden (GONE).
                        activity.binding.locationLayout.setVisibility(View.VISIBLE);
                        // Assumes currentServer is set whenever the state is connected; a null
                        // server or city throws and is caught below, after the status text and
                        // layout visibility have already changed.
                        String country = Countries.name(GarrowHomeActivity.currentServer.getCountry());
                        String city = GarrowHomeActivity.currentServer.getCity();
                        Drawable flag = Countries.flag(GarrowDetailActivity.instance,
                                GarrowHomeActivity.currentServer.getCountry());
                        activity.binding.countryText.setText(country);
                        // City names carrying markup are replaced by a generic label.
                        String cityLabel = city.contains("<") || city.contains("html") ? "Smart node" : city;
                        activity.binding.cityText.setText(cityLabel);
                        activity.binding.flagImage.setImageDrawable(flag);
                    } else {
                        activity.binding.statusText.setText("To connect vpn to protect your privacy.");
                        activity.binding.locationLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
