package com.syriria.garrowavpn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.syriria.garrowavpn.R;
import com.syriria.garrowavpn.connection.core.GarrowService;
import com.syriria.garrowavpn.core.App;
import com.syriria.garrowavpn.model.CountryModel;
import com.syriria.garrowavpn.model.ServerModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVpnService;

import java.time.Duration;
import java.util.ArrayList;

import app.callbacks.HomeStatusUpdater;
import app.valtavia.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class GarrowHomeActivityTest {
    ShadowApplication app;

    @Before
    public void setUp() {
        GarrowHomeActivity.currentServer = null;
        App.connectionState = 0;
        App.connectionState = 0;
        app = shadowOf(App.instance);
        ShadowVpnService.setPrepareResult(null);
        ArrayList<ServerModel> servers = new ArrayList<>();
        servers.add(JSON.parseObject("{\"ip\":\"10.0.0.2\",\"port\":\"1194\",\"country\":\"de\",\"city\":\"Berlin\",\"modeType\":2,\"speed\":80}", ServerModel.class));
        servers.add(JSON.parseObject("{\"ip\":\"10.0.0.3\",\"port\":\"443\",\"country\":\"de\",\"city\":\"Berlin\",\"modeType\":1,\"speed\":90}", ServerModel.class));
        CountryModel de = new CountryModel();
        de.setCountry("de");
        de.setUseServerList(servers);
        ArrayList<CountryModel> list = new ArrayList<>();
        list.add(de);
        PreferenceStore.saveCountryData(list, false, null);
    }

    GarrowHomeActivity start(int forceUpdate) {
        Intent intent = new Intent(App.instance, GarrowHomeActivity.class).putExtra("forceUpdate", forceUpdate);
        GarrowHomeActivity activity = Robolectric.buildActivity(GarrowHomeActivity.class, intent).setup().get();
        idle(0);
        return activity;
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** What the VPN service does once OpenVPN reports CONNECTED. */
    static void serviceConnected(GarrowHomeActivity activity) {
        App.connectionState = 2;
        activity.runOnUiThread(new HomeStatusUpdater(activity, 0));
        idle(0);
    }

    String startedService() {
        Intent intent = app.getNextStartedService();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void connectDisconnectAndModeSwitch() {
        GarrowHomeActivity activity = start(0);
        assertEquals("DE", activity.binding.countryText.getText().toString());
        assertEquals("10.0.0.2", GarrowHomeActivity.currentServer.getIp());

        activity.binding.connectButton.performClick();
        idle(0);
        assertEquals("WAIT", activity.binding.statusText.getText().toString());
        assertEquals(GarrowService.class.getName(), startedService());
        serviceConnected(activity);
        assertEquals(100, activity.binding.progressOuter.getProgress());
        assertEquals(2, App.connectionState);
        assertEquals(GarrowDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Second tap asks; Disconnect stops the service and puts the button back to START.
        activity.binding.connectButton.performClick();
        idle(0);
        assertTrue(activity.messageDialog.isShowing());
        assertEquals(activity.getString(R.string.server_disconnect), activity.messageDialog.messageText.getText().toString());
        activity.messageDialog.confirmButton.performClick();
        idle(0);
        assertEquals(GarrowService.class.getName(), app.getNextStoppedService().getComponent().getClassName());
        assertEquals("START", activity.binding.statusText.getText().toString());
        assertEquals(0, App.connectionState);

        // TCP while connected: asks, then reconnects to the TCP server.
        activity.binding.connectButton.performClick();
        idle(0);
        assertEquals(GarrowService.class.getName(), startedService());
        serviceConnected(activity);
        activity.binding.statusLayout.performClick();
        idle(0);
        assertEquals(activity.getString(R.string.home_mode_change), activity.messageDialog.messageText.getText().toString());
        activity.messageDialog.confirmButton.performClick();
        idle(0);
        assertNotNull(app.getNextStoppedService());
        assertEquals(GarrowService.class.getName(), startedService());
        assertEquals(1, activity.selectedMode);
        assertEquals("10.0.0.3", GarrowHomeActivity.currentServer.getIp());
        assertEquals("WAIT", activity.binding.statusText.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.main_color), activity.binding.modeTextSecond.getCurrentTextColor());
        serviceConnected(activity);
        assertEquals(2, App.connectionState);
    }

    @Test
    public void modeSwitchWhileIdleConnectsNothing() {
        GarrowHomeActivity activity = start(0);
        activity.binding.statusLayout.performClick();
        idle(0);
        assertNull(activity.messageDialog);
        assertNull(startedService());
        assertEquals("10.0.0.3", GarrowHomeActivity.currentServer.getIp());
    }

    @Test
    public void timeoutWithoutVpnFailsAndTheDialogResets() {
        GarrowHomeActivity activity = start(0);
        activity.binding.connectButton.performClick();
        idle(GarrowHomeActivity.CONNECT_MILLIS + 500);
        assertEquals(GarrowService.class.getName(), startedService());
        assertNotNull(app.getNextStoppedService());
        assertEquals(0, App.connectionState);
        android.app.Dialog failed = ShadowDialog.getLatestDialog();
        assertTrue(failed.isShowing());
        failed.dismiss();
        idle(0);
        assertEquals("START", activity.binding.statusText.getText().toString());
    }

    @Test
    public void timeoutWhileStillConnectingWaits() {
        GarrowHomeActivity activity = start(0);
        activity.binding.connectButton.performClick();
        App.connectionState = 1;
        idle(GarrowHomeActivity.CONNECT_MILLIS + 500);
        assertTrue(activity.pendingTimeout);
        assertNull(app.getNextStoppedService());
        assertEquals("WAIT", activity.binding.statusText.getText().toString());
    }

    @Test
    public void vpnUpWithoutAdConnectsAtTheDeadline() {
        GarrowHomeActivity activity = start(0);
        activity.binding.connectButton.performClick();
        App.connectionState = 2;
        idle(GarrowHomeActivity.AD_DEADLINE - 1000);
        assertEquals(0, activity.connectedTime);
        idle(1500);
        assertEquals(2, App.connectionState);
        assertEquals(100, activity.binding.progressInner.getProgress());
        idle(GarrowHomeActivity.CONNECT_MILLIS);
        assertEquals(2, App.connectionState);
    }

    @Test
    public void updateDialogRules() {
        assertNull(start(0).updateDialog);

        GarrowHomeActivity optional = start(1);
        assertTrue(optional.updateDialog.dialog.isShowing());
        optional.updateDialog.dialog.findViewById(R.id.update_dialog_close).performClick();
        idle(0);
        assertFalse(optional.updateDialog.dialog.isShowing());
        // Closed once for this version: not offered again.
        assertNull(start(1).updateDialog);

        GarrowHomeActivity forced = start(2);
        assertTrue(forced.updateDialog.dialog.isShowing());
        assertEquals(View.GONE, forced.updateDialog.dialog.findViewById(R.id.update_dialog_close).getVisibility());
    }
}
