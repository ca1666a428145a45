/*
 * Runs the VPN connection for the server chosen on the home screen. connect stops any earlier run,
 * starts the OpenVPN process, writes buildConfig's text to its stdin and starts a thread that
 * reads its output. Each management line updates App.connectionState, opens the tunnel, or turns
 * byte counts into speeds for the home and detail screens. The process field marks the current
 * run. stopConnection and the reader thread both clear it under the service lock, and whichever
 * clears it reports the end.
 */
package com.syriria.garrowavpn.connection.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.IpPrefix;
import android.net.VpnService;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import androidx.core.app.NotificationCompat;

import com.syriria.garrowavpn.R;
import com.syriria.garrowavpn.core.App;
import com.syriria.garrowavpn.model.Constant;
import com.syriria.garrowavpn.model.ServerModel;
import com.syriria.garrowavpn.ui.GarrowDetailActivity;
import com.syriria.garrowavpn.ui.GarrowHomeActivity;
import com.syriria.garrowavpn.ui.SettingActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;

import app.callbacks.DetailUpdateRunnable;
import app.callbacks.HomeStatusUpdater;
import app.callbacks.SpeedUpdateRunnable;
import app.valtavia.PackageVerifier;
import app.valtavia.PreferenceStore;
import app.vpn.CidrAddress;
import app.vpn.NetworkAddresses;
import app.vpn.OpenVpnCommand;
import app.vpn.UiJobTask;

/**
 * The VPN service. Started by the home screen for GarrowHomeActivity.currentServer, it runs the
 * OpenVPN executable with the server's config on stdin, follows the process's management lines
 * and tells the home and detail screens; stopping the service stops the process and the tunnel.
 */
public class GarrowService extends VpnService {
    /**
     * Copied from the app config in onCreate; showNotification calls startForeground only when it
     * is true.
     */
    public boolean notifyEnabled;
    public int notificationId = 1;
    public Notification notification;
    /**
     * The receiver of the current run; connect replaces it and posts the old one with UiJobTask on
     * the main thread, and onDestroy unregisters it.
     */
    public GarrowDeviceStateReceiver receiver;

    /**
     * The running process, or null; the reader thread compares it with the process it was given to
     * tell whether its run is still current.
     */
    public Process process;
    public ParcelFileDescriptor tunnel;
    public ServerModel server;
    /**
     * Last byte totals the process reported and when they arrived; each new report's speed is the
     * difference over the elapsed time.
     */
    public long bytesIn, bytesOut, lastCountTime;
    /**
     * True when the current stop came from the user, so connectionEnded does not report a lost
     * connection.
     */
    private volatile boolean stopping;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate() {
        super.onCreate();
        // The settings screen uses this service; onDestroy clears the reference only if it still
        // points here.
        SettingActivity.service = this;
        notifyEnabled = App.instance.appConfig.notifyEnabled;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        connect(GarrowHomeActivity.currentServer);
        // Not sticky, so the service is not restarted by itself after the system kills it.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // userStop true, so ending here does not tell the home screen the connection was lost.
        stopConnection(true);
        clearReceiver(receiver);
        receiver = null;
        if (SettingActivity.service == this) {
            SettingActivity.service = null;
        }
        super.onDestroy();
    }

    /** Unregisters a device state receiver and its network callback. */
    public void clearReceiver(GarrowDeviceStateReceiver old) {
        if (old == null) return;
        try {
            unregisterReceiver(old);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (old.networkCallback != null) {
                getSystemService(android.net.ConnectivityManager.class).unregisterNetworkCallback(old.networkCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The OpenVPN config for a server: its certificate is the text the file download stored under its name. */
    public static String buildConfig(ServerModel server) {
        StringBuilder config = new StringBuilder();
        config.append("client\ndev tun\nnobind\npersist-key\npersist-tun\nverb 3\n");
        // Mode type 1 selects TCP; any other value selects UDP.
        config.append("proto ").append(server.getModeType() == 1 ? "tcp" : "udp").append('\n');
        config.append("remote ").append(server.getIp()).append(' ').append(server.getPort()).append('\n');
        // The server's certificate field is a preference key; when the lookup gives null, the ca
        // block is left out.
        String certificate = server.getCertificate() == null ? null : PreferenceStore.getString(server.getCertificate());
        if (certificate != null) {
            config.append("<ca>\n").append(certificate.trim()).append("\n</ca>\n");
        }
        return config.toString();
    }

    public synchronized void connect(ServerModel server) {
        // Any run still going is ended first with userStop true, so its end is not reported as a
        // loss.
        stopConnection(true);
        this.server = server;
        // Reset after stopConnection set it, so a drop in this new run is reported.
        stopping = false;
        bytesIn = 0;
        bytesOut = 0;
        lastCountTime = System.currentTimeMillis();
        showNotification();
        GarrowDeviceStateReceiver old = receiver;
        receiver = new GarrowDeviceStateReceiver();
        handler.post(new UiJobTask(this, old));
        setState(Constant.CONNECTING_STATE);
        try {
            // Error output is merged into stdout, so the management reader sees both.
            final Process started = new ProcessBuilder(OpenVpnCommand.getCommand(this)).redirectErrorStream(true).start();
            process = started;
            OutputStream stdin = started.getOutputStream();
            // The empty line ends the config; stdin stays open while the connection runs.
            stdin.write((buildConfig(server) + "\n").getBytes("UTF-8"));
            stdin.flush();
            // The thread gets this run's process rather than the field, so it can tell when a
            // later connect or stop has replaced it.
            new Thread(() -> readManagement(started), "openvpn-management").start();
        } catch (Exception e) {
            e.printStackTrace();
            // A failed start ends as a never-connected run, which hands the result to the connect
            // timer if that timer is past its deadline.
            process = null;
            connectionEnded(false);
        }
    }

    private void readManagement(Process started) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(started.getInputStream(), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // A newer run or a stop has taken over, so this thread leaves without reporting.
                if (process != started) return;
                onManagementLine(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        synchronized (this) {
            // Checked under the lock, so only one of this thread and stopConnection reports the
            // end of a run.
            if (process != started) return;
            process = null;
            closeTunnel();
        }
        // A process that exits after reaching the connected state reports a dropped connection;
        // one that exits earlier reports a failed connect.
        connectionEnded(App.connectionState == Constant.CONNECTED_STATE);
    }

    /** Follows one management line: ">STATE:time,NAME,..." and ">BYTECOUNT:in,out". */
    public void onManagementLine(String line) {
        if (line.startsWith(">STATE:")) {
            String[] parts = line.substring(7).split(",", -1);
            if (parts.length < 2) return;
            switch (parts[1]) {
                case Constant.WAIT:
                    setState(Constant.CONNECTING_STATE);
                    postHome(4);
                    break;
                case Constant.AUTH:
                case Constant.GET_CONFIG:
                    setState(Constant.CONNECTING_STATE);
                    break;
                case Constant.ASSIGN_IP:
                    openTunnel(parts.length > 3 ? parts[3] : "");
                    break;
                case Constant.CONNECT_STATE:
                    // The home screen's connect timer sees the state and goes on (interstitial, then connected);
                    // past its deadline afterDeadline hands the state to it.
                    setState(Constant.CONNECTED_STATE);
                    postDetail();
                    afterDeadline();
                    break;
                default:
                    break;
            }
        } else if (line.startsWith(">BYTECOUNT:")) {
            String[] counts = line.substring(11).split(",");
            if (counts.length != 2) return;
            long in, out;
            try {
                in = Long.parseLong(counts[0].trim());
                out = Long.parseLong(counts[1].trim());
            } catch (NumberFormatException e) {
                return;
            }
            long now = System.currentTimeMillis();
            // At least 1 ms, so two reports in the same millisecond do not divide by zero.
            long elapsed = Math.max(1L, now - lastCountTime);
            // Bytes per second since the last report: 150000 more bytes after 1500 ms gives 150000
            // * 1000 / 1500 = 100000; a total that went down counts as 0.
            final long downSpeed = Math.max(0L, in - bytesIn) * 1000L / elapsed;
            final long upSpeed = Math.max(0L, out - bytesOut) * 1000L / elapsed;
            bytesIn = in;
            bytesOut = out;
            lastCountTime = now;
            // Read once into a local, since the static instance can change before the posted code
            // runs.
            final GarrowHomeActivity home = GarrowHomeActivity.instance;
            if (home != null) {
                home.runOnUiThread(() -> {
                    home.downloadBytes = in;
                    home.uploadBytes = out;
                    home.downloadSpeed = downSpeed;
                    home.uploadSpeed = upSpeed;
                });
            }
            GarrowDetailActivity detail = GarrowDetailActivity.instance;
            if (detail != null) {
                detail.runOnUiThread(new SpeedUpdateRunnable(detail, downSpeed, upSpeed));
            }
        }
    }

    /** Disconnect: stops the process and the tunnel; userStop false tells the screens the connection was lost. */
    public void stopConnection(boolean userStop) {
        Process running;
        synchronized (this) {
            // Taking and clearing the process under the lock makes a running reader thread stop
            // without reporting this end itself.
            running = process;
            process = null;
            stopping = userStop;
            closeTunnel();
        }
        if (running != null) {
            try {
                running.getOutputStream().close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The process is destroyed and waited for before the end is reported, so
            // connectionEnded runs after it has exited.
            running.destroy();
            try {
                running.waitFor();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Reported as a connected run: with stopping true the home screen is not told of a
            // loss, otherwise it goes back to idle.
            connectionEnded(true);
        }
    }

    private void connectionEnded(boolean wasConnected) {
        setState(Constant.NO_CONNECT);
        // A failed connect is reported by the home screen's connect timer (past its deadline through afterDeadline); a dropped connection returns the home screen to idle.
        if (wasConnected && !stopping) {
            postHome(2);
        } else if (!wasConnected) {
            afterDeadline();
        }
        postDetail();
        // Removes the foreground notification that showNotification may have started.
        stopForeground(true);
    }

    private void setState(int state) {
        App.connectionState = state;
    }

    /** Past the connect timer's deadline (pendingTimeout) the VPN's result goes on by the timer's own paths. */
    private void afterDeadline() {
        GarrowHomeActivity home = GarrowHomeActivity.instance;
        if (home != null) {
            home.runOnUiThread(() -> {
                // Before the deadline the timer is still running and sees the state on its own
                // tick, so nothing is done here.
                if (!home.pendingTimeout) return;
                if (App.connectionState == Constant.CONNECTED_STATE) {
                    // onTick(0) sends the timer down its connected path at once; otherwise
                    // onFinish reports the failure.
                    home.connectTimer.onTick(0);
                } else {
                    home.connectTimer.onFinish();
                }
            });
        }
    }

    private void postHome(int mode) {
        GarrowHomeActivity home = GarrowHomeActivity.instance;
        if (home != null) {
            home.runOnUiThread(new HomeStatusUpdater(home, mode));
        }
    }

    private void postDetail() {
        GarrowDetailActivity detail = GarrowDetailActivity.instance;
        if (detail != null) {
            // The default kind shows the protected text and location; kind 5 starts the duration.
            detail.runOnUiThread(new DetailUpdateRunnable(detail, 6));
            detail.runOnUiThread(new DetailUpdateRunnable(detail, 5));
        }
    }

    private void openTunnel(String address) {
        try {
            Builder builder = new Builder();
            // The system shows the server's country as the session name, or an empty name without
            // a server.
            builder.setSession(server == null ? "" : String.valueOf(server.getCountry()));
            builder.addAddress(InetAddress.getByName(address), 24);
            builder.addRoute(InetAddress.getByName("0.0.0.0"), 0);
            // Local networks stay outside the tunnel.
            for (String local : NetworkAddresses.getAddresses(this, false)) {
                String[] parts = local.split("/");
                CidrAddress network = new CidrAddress(parts[0], Integer.parseInt(parts[1]));
                network.applyMask();
                // excludeRoute exists only from API 33; on older versions local networks go
                // through the tunnel too.
                if (Build.VERSION.SDK_INT >= 33) {
                    builder.excludeRoute(new IpPrefix(InetAddress.getByName(network.address), network.prefixLength));
                }
            }
            // With the all-apps setting off (it defaults to on), only the listed packages use the
            // VPN; a package not installed is skipped.
            if (!PreferenceStore.getBooleanOrDefault(Constant.PROXY_ALL_APPLICATION, true)) {
                for (String pkg : PreferenceStore.getStringSet(Constant.PROXY_APPLICATIONS)) {
                    try {
                        builder.addAllowedApplication(pkg);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
            // establish() gives null when the app is not prepared (and on a host without a VPN
            // manager); the process keeps running and disconnect closes what there is.
            ParcelFileDescriptor established = builder.establish();
            synchronized (this) {
                // Any earlier tunnel is closed before the new descriptor replaces it, under the
                // lock that stopConnection also takes.
                closeTunnel();
                tunnel = established;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void closeTunnel() {
        // Every caller holds the service lock; clearing the field makes a second close do nothing.
        if (tunnel != null) {
            try {
                tunnel.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            tunnel = null;
        }
    }

    private void showNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("garrowa_vpn", getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        notification = new NotificationCompat.Builder(this, "garrowa_vpn")
                .setSmallIcon(R.drawable.ic_logo_blue)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(server == null ? "" : String.valueOf(server.getCountry()))
                .setOngoing(true)
                .build();
        // Otherwise the notification is built but never shown.
        if (notifyEnabled && PackageVerifier.isPackageValid()) {
            startForeground(notificationId, notification);
        }
    }
}
