/*
 * Checks the notification switch on the settings screen. The choice is stored under allow_notify
 * and copied to the app config, and when a GarrowService is held in the static
 * SettingActivity.service, its foreground notification is removed or put back to match. Because
 * that field is static, clearService sets it back to null after each test.
 */
package com.syriria.garrowavpn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.widget.CompoundButton;

import com.syriria.garrowavpn.R;
import com.syriria.garrowavpn.connection.core.GarrowService;
import com.syriria.garrowavpn.core.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.valtavia.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @After
    public void clearService() {
        SettingActivity.service = null;
    }

    /**
     * Builds a fresh activity on each call, so the switch reflects the stored preference and not
     * state kept by an earlier instance.
     */
    private static CompoundButton openSwitch() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        return activity.findViewById(R.id.set_switch);
    }

    @Test
    public void switchStoresChoiceAndTogglesServiceNotification() {
        GarrowService service = Robolectric.setupService(GarrowService.class);
        // Gives the service a notification to show again when the switch is turned back on;
        // assertSame later checks that this same object is used.
        service.notification = new Notification.Builder(service, "garrowa").build();
        SettingActivity.service = service;

        CompoundButton notifySwitch = openSwitch();
        assertTrue(notifySwitch.isChecked());

        notifySwitch.performClick();
        // The default passed is the opposite of the expected value, so the check fails if nothing
        // was stored.
        assertFalse(PreferenceStore.getBooleanOrDefault("allow_notify", true));
        assertFalse(App.instance.appConfig.notifyEnabled);
        assertFalse(service.notifyEnabled);
        // Turning the switch off both leaves the foreground and removes the notification.
        assertTrue(shadowOf(service).isForegroundStopped());
        assertTrue(shadowOf(service).getNotificationShouldRemoved());
        assertFalse(openSwitch().isChecked());

        notifySwitch.performClick();
        assertTrue(PreferenceStore.getBooleanOrDefault("allow_notify", false));
        assertTrue(service.notifyEnabled);
        assertSame(service.notification, shadowOf(service).getLastForegroundNotification());
        assertEquals(service.notificationId, shadowOf(service).getLastForegroundNotificationId());
        assertTrue(openSwitch().isChecked());
    }

    @Test
    public void choiceIsStoredWithoutRunningServiceAndBackCloses() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        CompoundButton notifySwitch = activity.findViewById(R.id.set_switch);
        // With no service set, the click still stores the choice, so the switch does not depend on
        // a running VPN.
        notifySwitch.performClick();
        assertFalse(PreferenceStore.getBooleanOrDefault("allow_notify", true));
        activity.findViewById(R.id.set_return_frame).performClick();
        assertTrue(activity.isFinishing());
    }
}
