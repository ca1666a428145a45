package com.syriria.garrowavpn.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.session.SessionInfo;

import com.syriria.garrowavpn.ad.OpenAdManager;

import java.util.HashMap;

/**
 * The application: holds the process-wide session (appConfig) and state the screens share.
 */
public class App extends Application {
    /**
     * Set in onCreate, which Android runs before any activity or service of the process is
     * created, so App.instance is not null for them.
     */
    public static App instance;

    /**
     * Connection states as the screens set them (Constant.NO_CONNECT 0, CONNECTING_STATE 1,
     * CONNECTED_STATE 2).
     */
    public static int connectionState;
    public static boolean initialized;
    /**
     * True while one of the app's activities is started.
     */
    public static boolean inForeground;

    public SessionInfo appConfig;
    /**
     * Server ip and mode type cached per ad place when an ad loads.
     */
    public final HashMap<Integer, String[]> stringArrayCache = new HashMap<>();

    /**
     * A count rather than a flag. When moving between screens, the next activity starts before the
     * previous one stops.
     */
    private int startedActivities;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Created before OpenAdManager is built, so appConfig is set when it runs.
        appConfig = new SessionInfo();
        // The app-open ad on return to the app follows the activities from here.
        new OpenAdManager(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities++;
                inForeground = true;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities--;
                // False only once the last started activity stops. For example, with 2 started and
                // 1 stopped, the count is 1 and the app stays in the foreground.
                inForeground = startedActivities > 0;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
