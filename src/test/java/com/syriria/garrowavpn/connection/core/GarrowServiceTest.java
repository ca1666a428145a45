/*
 * Checks GarrowService: it builds an OpenVPN config for the chosen server, runs it as a child
 * process, and tracks connection state and byte counts from management lines. setUp points the
 * native library folder at stubs/ovpn and stores a certificate under "de1.crt". start sets the
 * current server and then creates and starts the service. The process output is read in the
 * background, so waitFor polls while idling the main looper. tearDown destroys the service so that
 * no process outlives a test.
 */
package com.syriria.garrowavpn.connection.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syriria.garrowavpn.core.App;
import com.syriria.garrowavpn.model.ServerModel;
import com.syriria.garrowavpn.ui.GarrowHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.util.function.BooleanSupplier;

import app.callbacks.NotifySwitchListener;
import app.valtavia.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class GarrowServiceTest {
    private ServiceController<GarrowService> controller;

    @Before
    public void setUp() {
        // The setting the start also makes: the app's native library folder holds the OpenVPN stand-in.
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = new File("stubs/ovpn").getAbsolutePath();
        // Servers that name this key get its text inlined in the config; "missing.crt" has nothing
        // stored.
        PreferenceStore.putString("de1.crt", "-----BEGIN CERTIFICATE-----\nMIIB\n-----END CERTIFICATE-----\n");
        // connectionState is static, so each test starts it at 0 whatever the previous test left.
        App.connectionState = 0;
    }

    @After
    public void tearDown() {
        if (controller != null) controller.destroy();
        // currentServer is static too; clearing it keeps one test's server out of the next.
        GarrowHomeActivity.currentServer = null;
    }

    private static ServerModel server(String certificate, int modeType) {
        ServerModel server = new ServerModel();
        server.setIp("127.0.0.1");
        server.setPort("1194");
        server.setCountry("de");
        server.setCertificate(certificate);
        server.setModeType(modeType);
        return server;
    }

    private GarrowService start(ServerModel server) {
        GarrowHomeActivity.currentServer = server;
        // The service reads GarrowHomeActivity.currentServer when it starts, so the server is set
        // before startCommand.
        controller = Robolectric.buildService(GarrowService.class).create().startCommand(0, 1);
        return controller.get();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds of 50 ms, about ten seconds, idling the main looper each round so
        // posted updates land. The check after the loop fails the test if the condition never
        // held.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void connectReachesConnectedCountsBytesAndDisconnectEndsProcess() throws Exception {
        GarrowService service = start(server("de1.crt", 1));
        // Starting registers the service in SettingActivity.service and puts it in the foreground
        // with its own notification.
        assertSame(service, com.syriria.garrowavpn.ui.SettingActivity.service);
        assertSame(service.notification, shadowOf(service).getLastForegroundNotification());
        Process process = service.process;
        assertTrue(process.isAlive());

        // State 2 comes from a CONNECTED line read from the process, and the byte counts from
        // BYTECOUNT lines.
        waitFor(() -> App.connectionState == 2);
        waitFor(() -> service.bytesIn > 0 && service.bytesOut > 0);

        // Destroying must stop the process and clear the process, the tunnel, the connection state
        // and the SettingActivity reference.
        controller.destroy();
        controller = null;
        assertFalse(process.isAlive());
        assertNull(service.process);
        assertNull(service.tunnel);
        assertEquals(0, App.connectionState);
        assertNull(com.syriria.garrowavpn.ui.SettingActivity.service);
    }

    @Test
    public void configWithoutStoredCertificateEndsInFailure() throws Exception {
        GarrowService service = start(server("missing.crt", 0));
        // The stand-in may refuse the config before the process is read here: wait on what it ends in.
        waitFor(() -> service.process == null && App.connectionState == 0);
    }

    @Test
    public void configTakesProtoFromModeTypeAndStoredCertificate() {
        // Mode type 1 gives tcp, the remote line carries the ip and port, and the stored
        // certificate text sits between ca tags.
        String tcp = GarrowService.buildConfig(server("de1.crt", 1));
        assertTrue(tcp.contains("\nproto tcp\n"));
        assertTrue(tcp.contains("\nremote 127.0.0.1 1194\n"));
        assertTrue(tcp.contains("<ca>\n-----BEGIN CERTIFICATE-----\nMIIB\n-----END CERTIFICATE-----\n</ca>\n"));
        // Mode type 2 gives udp, and a certificate key with nothing stored leaves out the ca block
        // entirely.
        String udp = GarrowService.buildConfig(server("missing.crt", 2));
        assertTrue(udp.contains("\nproto udp\n"));
        assertFalse(udp.contains("<ca>"));
    }

    @Test
    public void managementLinesSetStateAndByteCounts() {
        GarrowService service = Robolectric.setupService(GarrowService.class);
        // WAIT moves the state to 1; GET_CONFIG, an INFO line and a STATE line without fields all
        // leave it there.
        service.onManagementLine(">STATE:1700000000,WAIT,,,");
        assertEquals(1, App.connectionState);
        service.onManagementLine(">STATE:1700000001,GET_CONFIG,,,");
        service.onManagementLine(">INFO:OpenVPN Management Interface");
        service.onManagementLine(">STATE:broken");
        assertEquals(1, App.connectionState);
        service.onManagementLine(">STATE:1700000002,CONNECTED,SUCCESS,10.8.0.2,127.0.0.1,1194,,");
        assertEquals(2, App.connectionState);

        // Only a line with two numeric fields updates the counters. A non-numeric field or a
        // single field is ignored, so 5000 in and 1200 out remain.
        service.onManagementLine(">BYTECOUNT:5000,1200");
        service.onManagementLine(">BYTECOUNT:x,1");
        service.onManagementLine(">BYTECOUNT:7");
        assertEquals(5000, service.bytesIn);
        assertEquals(1200, service.bytesOut);
    }

    @Test
    public void notificationFollowsTheSettingAndTheSwitch() {
        // With notifications turned off in the config, the service starts without a foreground
        // notification.
        App.instance.appConfig.notifyEnabled = false;
        GarrowService service = start(server("de1.crt", 0));
        assertNull(shadowOf(service).getLastForegroundNotification());

        // The switch listener reaches the running service. Turning it on puts the service's
        // notification in the foreground; turning it off stops foreground and removes the
        // notification.
        NotifySwitchListener.instance.onCheckedChanged(null, true);
        assertSame(service.notification, shadowOf(service).getLastForegroundNotification());
        NotifySwitchListener.instance.onCheckedChanged(null, false);
        assertTrue(shadowOf(service).isForegroundStopped());
        assertTrue(shadowOf(service).getNotificationShouldRemoved());
    }
}
