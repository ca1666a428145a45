/*
 * Shared listener for the notification switch in settings. It writes the choice to the app config
 * and to the "allow_notify" preference. When SettingActivity.service holds a GarrowService, it
 * also copies the flag to that service and starts or stops the service's foreground notification.
 */
package app.callbacks;

import android.widget.CompoundButton;

import com.syriria.garrowavpn.connection.core.GarrowService;
import com.syriria.garrowavpn.core.App;
import com.syriria.garrowavpn.ui.SettingActivity;

import app.valtavia.PackageVerifier;
import app.valtavia.PreferenceStore;

public final class NotifySwitchListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * The listener keeps no state, so this one instance serves every switch it is attached to.
     */
    public static final NotifySwitchListener instance = new NotifySwitchListener();

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        App.instance.appConfig.notifyEnabled = isChecked;
        PreferenceStore.putBoolean("allow_notify", isChecked);
        try {
            GarrowService currentService = SettingActivity.service;
            if (currentService != null) {
                currentService.notifyEnabled = isChecked;
                // Turning the switch on re-enters the foreground only when
                // PackageVerifier.isPackageValid returns true. Turning it off always calls
                // stopForeground(true), which removes the notification.
                if (isChecked) {
                    try {
                        if (PackageVerifier.isPackageValid()) {
                            currentService.startForeground(currentService.notificationId, currentService.notification);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    currentService.stopForeground(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
