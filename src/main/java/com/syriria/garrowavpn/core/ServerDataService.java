/*
 * Runs as a foreground service that periodically syncs the node list. onCreate must post the
 * notification first, onStartCommand then starts the only Timer, whose NodeSyncTask holds this
 * service, and serverDataCallback turns a Codec-encoded answer into a ServerListManager update.
 * The timer field is the state shared by start and destroy, and onDestroy cancels it.
 */
package com.syriria.garrowavpn.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.syriria.garrowavpn.R;
import com.syriria.garrowavpn.http.CustomCallBack;
import com.syriria.garrowavpn.model.HttpResult;
import com.syriria.garrowavpn.model.NodeResult;
import com.syriria.garrowavpn.http.Codec;

import java.util.Timer;

import app.session.NodeSyncTask;
import server.ServerListManager;

/**
 * Foreground service that refreshes the stored node list: a Timer runs NodeSyncTask every
 * App.appConfig.refreshInterval, and its answer replaces the stored countries and priority list.
 */
public class ServerDataService extends Service {
    private static final String CHANNEL_ID = "server_data";
    public Timer timer;

    /**
     * Any answer that is not Base64 makes Codec.decode throw IllegalArgumentException, which the
     * catch below takes, so the stored lists stay as they were.
     */
    public final CustomCallBack<String> serverDataCallback = new CustomCallBack<String>() {
        @Override
        public void onSuccess(String response) {
            try {
                // The anonymous TypeReference subclass keeps the full generic type, so fastjson
                // builds a NodeResult for data instead of a plain JSON object.
                HttpResult<NodeResult> result = JSON.parseObject(Codec.decode(response),
                        new TypeReference<HttpResult<NodeResult>>() {
                        });
                // Only a complete answer replaces the stored lists.
                if (result != null && result.getCode() == 200 && result.getData() != null
                        && result.getData().getServerList() != null && !result.getData().getServerList().isEmpty()) {
                    ServerListManager.updateServers(result.getData().getServerList(), result.getData().getPriorityCountry());
                }
            } catch (Exception e) {
                // A failed decode or parse is only logged; nothing stored changes.
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = getSystemService(NotificationManager.class);
            // Channels exist only on Android 8 and later; the builder below needs the channel id
            // to be registered.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_MIN));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        // startForeground needs a non-zero notification id; 1001 is used for this service.
        startForeground(1001, builder.setSmallIcon(R.drawable.ic_logo_blue)
                .setContentTitle(getString(R.string.app_name)).build());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // One timer per service, however often MainActivity starts it.
        if (timer == null) {
            // The interval is both the first delay and the period, so with 60000 ms the first sync
            // runs one minute after start, not at once; Timer.schedule throws
            // IllegalArgumentException if it is zero or negative.
            long interval = App.instance.appConfig.refreshInterval;
            timer = new Timer();
            timer.schedule(new NodeSyncTask(this), interval, interval);
        }
        // START_STICKY has the system restart a killed service with a null intent; the fresh
        // instance has no timer yet, so it schedules again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // The timer stays null if the service is destroyed before any start command.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start this service, never bind to it.
        return null;
    }
}
