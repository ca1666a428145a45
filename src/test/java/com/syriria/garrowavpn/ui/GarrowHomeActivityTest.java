/*
 * Exercises the home screen's connection flow under Robolectric: the connect button, the connect
 * timer and ad deadline, the disconnect and mode-switch dialogs, exit, the update dialog and the
 * analytics event logged when a session ends. setUp resets the static connection fields and stores
 * one DE country with a modeType 2 Berlin server and a modeType 1 server, and every test starts
 * from that. Some tests only set App.connectionState by hand and advance the looper clock. Others
 * run the real GarrowService with nativeLibraryDir pointed at a folder that holds an executable,
 * and they wait on its results with Await.until before they advance the looper.
 */
package com.syriria.garrowavpn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.Pair;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.syriria.garrowavpn.R;
import com.syriria.garrowavpn.connection.core.GarrowService;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.syriria.garrowavpn.core.App;
import com.syriria.garrowavpn.core.ServerDataService;
import com.syriria.garrowavpn.http.Await;
import com.syriria.garrowavpn.http.SendRequestManager;
import com.syriria.garrowavpn.model.CountryModel;
import com.syriria.garrowavpn.model.ServerModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVpnService;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.valtavia.PreferenceStore;
import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class GarrowHomeActivityTest {
    /**
     * Shadow of the application, used to read the queues of started and stopped services; each
     * getNext call takes one entry from the queue.
     */
    ShadowApplication app;
    /**
     * The service run by runService, kept so tearDown and the next runService can destroy it; it
     * stays null in tests that never start one.
     */
    ServiceController<GarrowService> service;

    @Before
    public void setUp() {
        // These statics survive from one test to the next in the same process, so they are cleared
        // first.
        GarrowHomeActivity.currentServer = null;
        App.connectionState = 0;
        app = shadowOf(App.instance);
        // A null prepare result means VpnService.prepare reports that no consent is needed, so
        // connecting goes ahead without a permission screen.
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
        // Clears events logged by earlier tests so counts and the last server_dis lookup see only
        // this test's events.
        FirebaseAnalytics.getInstance(App.instance).events.clear();
    }

    @After
    public void tearDown() {
        // Destroys any service still running so it does not carry over into the next test.
        if (service != null) service.destroy();
    }

    /** What the started intent does: the real VPN service, with the OpenVPN stand-in as the app's executable. */
    GarrowService runService(String folder) {
        // Set before the service is created, so the service finds its executable in the given
        // folder.
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = new File(folder).getAbsolutePath();
        if (service != null) service.destroy();
        // Flags 0 and start id 1, as for a single fresh start.
        service = Robolectric.buildService(GarrowService.class).create().startCommand(0, 1);
        return service.get();
    }

    /**
     * forceUpdate selects the update dialog case: as updateDialogRules shows, 0 gives no dialog, 1
     * gives one with a close button and 2 gives one without.
     */
    GarrowHomeActivity start(int forceUpdate) {
        Intent intent = new Intent(App.instance, GarrowHomeActivity.class).putExtra("forceUpdate", forceUpdate);
        GarrowHomeActivity activity = Robolectric.buildActivity(GarrowHomeActivity.class, intent).setup().get();
        // idle(0) runs only tasks that are already due; work posted with a delay waits for a later
        // idle call.
        idle(0);
        return activity;
    }

    static void idle(long millis) {
        // idleFor moves the looper clock forward and runs the tasks due in that span; no real time
        // passes, which is why background results are awaited separately.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** OpenVPN reports CONNECTED (the service sets the state); the connect timer goes on by the ad deadline. */
    static void serviceConnected(GarrowHomeActivity activity) {
        // Only the state is changed; the screen is expected to notice it through its connect
        // timer, which is why the looper is run past the ad deadline.
        App.connectionState = 2;
        idle(GarrowHomeActivity.AD_DEADLINE + 500);
    }

    /** The figures the service's byte counts leave on the home screen. */
    static void traffic(GarrowHomeActivity activity) {
        // Fields the screen keeps from byte counts, set directly so the disconnect event has known
        // figures.
        activity.uploadBytes = 2_000;
        activity.downloadBytes = 9_000;
        activity.uploadSpeed = 1_000;
        activity.downloadSpeed = 3_000;
    }

    /** The last "server_dis" event carries the ended session's server and figures, up and down matched. */
    static void assertDisconnectEvent(String ip) {
        // If no server_dis event was logged, dis stays null and the first getString throws, which
        // fails the test.
        Bundle dis = null;
        for (Pair<String, Bundle> event : FirebaseAnalytics.getInstance(App.instance).events) {
            if ("server_dis".equals(event.first)) dis = event.second;
        }
        // Each figure set by traffic must come back in kb under its own up or down key, which
        // catches a swap of up and down.
        assertEquals(ip, dis.getString("ip"));
        assertEquals("2 kb", dis.getString("upTotal"));
        assertEquals("9 kb", dis.getString("downTotal"));
        assertEquals("1 kb/s", dis.getString("upMax"));
        assertEquals("3 kb/s", dis.getString("downMax"));
    }

    String startedService() {
        Intent intent = app.getNextStartedService();
        // Takes one started-service intent per call and returns null once the queue is empty.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void connectDisconnectAndModeSwitch() {
        GarrowHomeActivity activity = start(0);
        assertEquals("DE", activity.binding.countryText.getText().toString());
        assertEquals("10.0.0.2", GarrowHomeActivity.currentServer.getIp());

        // One tap moves the status to WAIT and starts GarrowService, but no VPN runs in this test,
        // so the connection is completed by setting the state.
        activity.binding.connectButton.performClick();
        idle(0);
        assertEquals("WAIT", activity.binding.statusText.getText().toString());
        // startedService takes this intent off the queue, so later checks see only the services
        // started after this point.
        assertEquals(GarrowService.class.getName(), startedService());
        serviceConnected(activity);
        // Progress 100 once the deadline has passed shows the connect sequence completed; the
        // detail screen then opens.
        assertEquals(100, activity.binding.progressOuter.getProgress());
        assertEquals(2, App.connectionState);
        assertEquals(GarrowDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Second tap asks; Disconnect stops the service and puts the button back to START.
        traffic(activity);
        // With the connection up, the button opens a confirmation instead of disconnecting at
        // once.
        activity.binding.connectButton.performClick();
        idle(0);
        assertTrue(activity.messageDialog.isShowing());
        assertEquals(activity.getString(R.string.server_disconnect), activity.messageDialog.messageText.getText().toString());
        activity.messageDialog.confirmButton.performClick();
        idle(0);
        // Confirming stops GarrowService and sets the connection state back to 0 straight away.
        assertEquals(GarrowService.class.getName(), app.getNextStoppedService().getComponent().getClassName());
        assertEquals("START", activity.binding.statusText.getText().toString());
        assertEquals(0, App.connectionState);
        assertDisconnectEvent("10.0.0.2");

        // TCP while connected: asks, then reconnects to the TCP server.
        activity.binding.connectButton.performClick();
        idle(0);
        assertEquals(GarrowService.class.getName(), startedService());
        serviceConnected(activity);
        traffic(activity);
        activity.binding.statusLayout.performClick();
        idle(0);
        assertEquals(activity.getString(R.string.home_mode_change), activity.messageDialog.messageText.getText().toString());
        activity.messageDialog.confirmButton.performClick();
        idle(0);
        assertNotNull(app.getNextStoppedService());
        assertEquals(GarrowService.class.getName(), startedService());
        assertEquals(1, activity.selectedMode);
        assertEquals("10.0.0.3", GarrowHomeActivity.currentServer.getIp());
        assertDisconnectEvent("10.0.0.2");
        assertEquals("WAIT", activity.binding.statusText.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.main_color), activity.binding.modeTextSecond.getCurrentTextColor());
        serviceConnected(activity);
        assertEquals(2, App.connectionState);
    }

    @Test
    public void modeSwitchWhileIdleConnectsNothingAndTheServerListFollowsTheMode() {
        GarrowHomeActivity activity = start(0);
        activity.binding.statusLayout.performClick();
        idle(0);
        // With no connection, the switch shows no dialog and starts no service; only the current
        // server changes.
        assertNull(activity.messageDialog);
        assertNull(startedService());
        assertEquals("10.0.0.3", GarrowHomeActivity.currentServer.getIp());
        activity.binding.footerLayout.performClick();
        // The server list is opened with the selected mode as serverType, which is 1 after this
        // switch.
        assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("serverType", -1));
    }

    @Test
    public void theConnectInterstitialShowsOnceLoadedAndAdEventsReachTheBackend() throws Exception {
        // The backend records the events sent through SendRequestManager in backend.events; the
        // finally block resets the sender and stops the backend even when an assertion fails.
        BackendServer backend = BackendServer.start();
        App.instance.appConfig.eventSender = new SendRequestManager();
        try {
            // A certificate stored under the name later set on the server lets the executable
            // accept the config; aRefusedConfigFailsOnceWithOneDialog leaves the certificate out
            // to get a refusal.
            PreferenceStore.putString("de1.crt", "-----BEGIN CERTIFICATE-----\nMIIB\n-----END CERTIFICATE-----\n");
            GarrowHomeActivity activity = start(0);
            GarrowHomeActivity.currentServer.setCertificate("de1.crt");
            // The home native ad (place 2) was loaded and shown.
            Await.until(() -> backend.events.stream().anyMatch(e -> e.endsWith("|0|2|1")));
            // First connect: no interstitial yet, so the detail screen opens at the deadline and
            // the interstitial is loaded while connected.
            activity.binding.connectButton.performClick();
            runService("stubs/ovpn");
            // The state changes outside the main looper here, so it is polled with Await.until
            // instead of by idling.
            Await.until(() -> App.connectionState == 2);
            // 1000 ms before the deadline nothing has opened; 1500 ms more crosses it, and the
            // detail screen opens because no interstitial is ready yet.
            idle(GarrowHomeActivity.AD_DEADLINE - 1000);
            assertNull(shadowOf(activity).getNextStartedActivity());
            idle(1500);
            assertEquals(GarrowDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            // The interstitial loads outside the looper as well, so readiness is polled.
            Await.until(() -> activity.interstitialAd.isAdReady());
            // Ends the session so the second connect starts from idle with the interstitial
            // already loaded.
            activity.disconnect(true);
            // Second connect: the ready interstitial shows as soon as the VPN is up, then the detail screen.
            activity.binding.connectButton.performClick();
            runService("stubs/ovpn");
            Await.until(() -> App.connectionState == 2);
            // With a ready interstitial, the detail screen opens within one second of the
            // connection, well before the deadline.
            idle(1000);
            assertEquals(GarrowDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            Await.until(() -> backend.events.stream().anyMatch(e -> e.endsWith("|0|5|1"))
                    && backend.events.stream().anyMatch(e -> e.endsWith("|0|5|2")));
        } finally {
            App.instance.appConfig.eventSender = null;
            backend.stop();
        }
    }

    @Test
    public void aRefusedConfigFailsOnceWithOneDialog() throws Exception {
        GarrowHomeActivity activity = start(0);
        // The server's certificate was never downloaded: the OpenVPN stand-in refuses the config.
        activity.binding.connectButton.performClick();
        GarrowService vpn = runService("stubs/ovpn");
        // The executable exits, so process is null and the state is back at 0; running past
        // CONNECT_MILLIS then checks that the timer does not add a second failure dialog.
        Await.until(() -> vpn.process == null && App.connectionState == 0);
        idle(GarrowHomeActivity.CONNECT_MILLIS + 500);
        int failed = 0;
        // Counts every dialog shown in the test that holds the failure close view, so a failure
        // reported by both the service and the timer would count 2.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(R.id.view_connect_failed_close) != null) failed++;
        }
        assertEquals(1, failed);
        assertEquals(0, App.connectionState);
    }

    @Test
    public void exitStopsTheVpnAndTheNodeRefresh() {
        GarrowHomeActivity activity = start(0);
        activity.onBackPressed();
        activity.messageDialog.confirmButton.performClick();
        List<String> stopped = new ArrayList<>();
        // Drains the stopped-service queue; the order is not checked, only that both services
        // appear.
        for (Intent intent = app.getNextStoppedService(); intent != null; intent = app.getNextStoppedService()) {
            stopped.add(intent.getComponent().getClassName());
        }
        assertTrue(stopped.contains(GarrowService.class.getName()));
        assertTrue(stopped.contains(ServerDataService.class.getName()));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void timeoutWithoutVpnFailsAndTheDialogResets() {
        GarrowHomeActivity activity = start(0);
        activity.binding.connectButton.performClick();
        // No service runs, so the state never reaches connected and the timer fails the attempt
        // after CONNECT_MILLIS, stopping the service it started.
        idle(GarrowHomeActivity.CONNECT_MILLIS + 500);
        assertEquals(GarrowService.class.getName(), startedService());
        assertNotNull(app.getNextStoppedService());
        assertEquals(0, App.connectionState);
        android.app.Dialog failed = ShadowDialog.getLatestDialog();
        assertTrue(failed.isShowing());
        failed.dismiss();
        // Dismissing the failure dialog is what sets the status back to START.
        idle(0);
        assertEquals("START", activity.binding.statusText.getText().toString());
    }

    @Test
    public void aVpnResultAfterTheConnectTimerGoesOnByItsPaths() throws Exception {
        // A slow server: the stand-in answers 2 s after it starts, long after the 20 s on the looper's clock.
        File slow = java.nio.file.Files.createTempDirectory("ovpn").toFile();
        File exec = new File(slow, "libovpnexec.so");
        // The wrapper passes on its arguments through "$@"; it is marked executable next, so the
        // service can run it.
        java.nio.file.Files.writeString(exec.toPath(), "#!/bin/bash\nsleep 2\nexec " + new File("stubs/ovpn/libovpnexec.so").getAbsolutePath() + " \"$@\"\n");
        exec.setExecutable(true);
        PreferenceStore.putString("de1.crt", "-----BEGIN CERTIFICATE-----\nMIIB\n-----END CERTIFICATE-----\n");
        GarrowHomeActivity activity = start(0);
        // Up: the interstitial path, one success and the detail screen.
        GarrowHomeActivity.currentServer.setCertificate("de1.crt");
        activity.binding.connectButton.performClick();
        runService(slow.getPath());
        idle(GarrowHomeActivity.CONNECT_MILLIS + 500);
        // The looper clock is past CONNECT_MILLIS, yet the status stays WAIT because the service
        // has not reported yet; the late result must still be acted on.
        assertEquals("WAIT", activity.binding.statusText.getText().toString());
        Await.until(() -> App.connectionState == 2);
        // CONNECT_STEP gives the timer one more tick in which to see the new state.
        idle(GarrowHomeActivity.CONNECT_STEP);
        assertEquals(GarrowDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, events("server_connect_success"));
        activity.disconnect(true);
        // Refused: one failure dialog and the button back to START.
        GarrowHomeActivity.currentServer.setCertificate(null);
        activity.binding.connectButton.performClick();
        GarrowService vpn = runService(slow.getPath());
        idle(GarrowHomeActivity.CONNECT_MILLIS + 500);
        // Records the dialog count before the refusal, so exactly one new dialog can be checked.
        int shown = ShadowDialog.getShownDialogs().size();
        Await.until(() -> vpn.process == null && App.connectionState == 0);
        idle(GarrowHomeActivity.CONNECT_STEP);
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.view_connect_failed_close));
        assertEquals("START", activity.binding.statusText.getText().toString());
        assertEquals(1, events("server_connect_failed"));
        // A late refusal must not open the detail screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    static long events(String name) {
        // Counts events with this name over the whole test, since setUp cleared the list.
        return FirebaseAnalytics.getInstance(App.instance).events.stream().filter(e -> name.equals(e.first)).count();
    }

    @Test
    public void updateDialogRules() {
        // forceUpdate 0 creates no update dialog, so the field stays null.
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
        // A forced update hides the close button, so the dialog cannot be closed that way.
        assertEquals(View.GONE, forced.updateDialog.dialog.findViewById(R.id.update_dialog_close).getVisibility());
    }
}
