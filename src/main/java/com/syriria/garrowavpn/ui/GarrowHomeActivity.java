/*
 * Runs the home screen's connect flow: a click on the button either opens a confirm dialog or
 * calls connect(). connect() asks for the VPN permission when needed, then startConnect() stamps
 * the start time, runs a progress timer and a ConnectTimeoutTimer, reports the attempt and starts
 * GarrowService. Other classes reach this screen through the static instance and
 * App.connectionState, and call back into onConnected, continueAfterAd, resetConnecting,
 * disconnect and the ad methods. pickServer sets currentServer from the stored country list,
 * filtered by selectedMode. The permission screen and the server list return through
 * onActivityResult, matched by request code.
 */
package com.syriria.garrowavpn.ui;

import android.content.Intent;
import android.net.Uri;
import android.net.VpnService;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.syriria.garrowavpn.R;
import com.syriria.garrowavpn.connection.core.GarrowService;
import com.syriria.garrowavpn.core.App;
import com.syriria.garrowavpn.core.ServerDataService;
import com.syriria.garrowavpn.http.RequestManager;
import com.syriria.garrowavpn.model.AdsModel;
import com.syriria.garrowavpn.model.Constant;
import com.syriria.garrowavpn.model.CountryModel;
import com.syriria.garrowavpn.model.ServerModel;

import java.util.ArrayList;
import java.util.Collections;

import app.ads.HomeInterstitialAd;
import app.ads.OpenAdPaidListener;
import app.binding.MainBinding;
import app.callbacks.ActivityClickListener;
import app.callbacks.ConnectTimeoutTimer;
import app.callbacks.DisconnectDialogTask;
import app.callbacks.HomeAdListener;
import app.callbacks.HomeDialogRunnable;
import app.callbacks.HomeDismissListener;
import app.callbacks.HomeStatusUpdater;
import app.dialogs.UpdateDialog;
import app.session.ActivityResultHandler;
import app.valtavia.AnalyticsReporter;
import app.valtavia.PreferenceStore;
import ui.MessageDialog;

/**
 * The home screen: the current server, the connect button with its WAIT / connecting / connected /
 * failed states, the AUTO/TCP/UDP mode labels, the update dialog, the native ad and the drawer
 * menu. The VPN service reports back through the static instance (App.connectionState, which the
 * connect timer follows, HomeStatusUpdater 2 when a connection drops) and the traffic fields.
 */
public class GarrowHomeActivity extends AppCompatActivity {
    // Connect attempt: 20 s in 150 ms steps; with the VPN up the interstitial is awaited up to 8 s.
    public static final long CONNECT_MILLIS = 20000L;
    /**
     * 20000 / 150 gives about 133 ticks, each one redrawing both progress rings.
     */
    public static final long CONNECT_STEP = 150L;
    public static final long AD_DEADLINE = 8000L;

    /**
     * Assigned in onCreate before anything else, so callbacks built later in onCreate can already
     * reach this screen.
     */
    public static GarrowHomeActivity instance;
    // The server the screen shows and connects to; the server list marks it as selected.
    public static ServerModel currentServer;
    // The server the server list returned with view 2.
    public static ServerModel smartServer;

    public MainBinding binding;
    public MessageDialog messageDialog;
    public MessageDialog statusDialog;
    public UpdateDialog updateDialog;
    public CountDownTimer countDownTimer;
    public ConnectTimeoutTimer connectTimer;
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public HomeInterstitialAd interstitialAd;
    public NativeAd nativeAd;
    /**
     * Set by updateAdState: true for any state of 1 or more.
     */
    public boolean nativeAdReady;
    /**
     * Cleared at the start of every native ad load.
     */
    public boolean adFinished;
    public String adId;
    /**
     * Time stamp of the latest native ad request.
     */
    public long adRequestTime;
    public long adImpressionTime;
    public long elapsedMillis;
    /**
     * Cleared by startConnect, handleConnectTimeout, resetConnectState and disconnect.
     */
    public boolean pendingTimeout;
    /**
     * The gap from here to connectedTime is the duration that onConnected reports.
     */
    public long connectStartTime;
    public long connectedTime;
    /**
     * Copy of selectedMode taken in startConnect, so a later mode change does not alter what this
     * attempt reports.
     */
    public int protocol;
    /**
     * Which action began the attempt: "home", "mode" or "server".
     */
    public String connectSource = "home";
    /**
     * Traffic counters are zeroed only by disconnect(true).
     */
    public long downloadBytes;
    public long uploadBytes;
    public long downloadSpeed;
    public long uploadSpeed;
    /**
     * Filters servers in pickServer and is passed as serverType to the server list.
     */
    public int selectedMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_main_new);
        View root = findViewById(R.id.drawer_layout);
        // MainBinding receives these views by position, so the argument order must match its
        // constructor's parameter order.
        binding = new MainBinding((androidx.drawerlayout.widget.DrawerLayout) root, findViewById(R.id.drawer_layout),
                findViewById(R.id.main_anim_relative), findViewById(R.id.main_auto_linear), findViewById(R.id.main_button_image),
                findViewById(R.id.main_fqa_frame), findViewById(R.id.main_fun_relative), findViewById(R.id.main_image_one),
                findViewById(R.id.main_image_two), findViewById(R.id.main_line_view), findViewById(R.id.main_location_frame),
                findViewById(R.id.main_menu_frame), findViewById(R.id.main_native_frame), findViewById(R.id.main_server_country),
                findViewById(R.id.main_server_image), findViewById(R.id.main_server_linear), findViewById(R.id.main_share_frame),
                findViewById(R.id.main_tcp_linear), findViewById(R.id.main_text_server), findViewById(R.id.main_text_type0),
                findViewById(R.id.main_text_type1), findViewById(R.id.main_text_type2), findViewById(R.id.main_title_linear),
                findViewById(R.id.main_udp_linear), findViewById(R.id.nav_view), findViewById(R.id.rubik_home_arc),
                findViewById(R.id.rubik_home_lottie), findViewById(R.id.rubik_home_outarc));

        binding.connectButton.setOnClickListener(v -> onConnectClick());
        // The three mode labels map to modes 0, 1 and 2 in this order.
        binding.headerLayout.setOnClickListener(v -> onModeClick(0));
        binding.statusLayout.setOnClickListener(v -> onModeClick(1));
        binding.bottomLayout.setOnClickListener(v -> onModeClick(2));
        binding.footerLayout.setOnClickListener(v -> openServerList());
        binding.rightFrame.setOnClickListener(v -> binding.drawerContainer.openDrawer(GravityCompat.START));
        binding.contentFrame.setOnClickListener(v -> startActivity(new Intent(this, FQAActivity.class)));
        binding.buttonFrame.setOnClickListener(v -> share());
        View menu = binding.navigationView.getHeaderView(0);
        menu.findViewById(R.id.menu_linear_set).setOnClickListener(v -> startActivity(new Intent(this, SettingActivity.class)));
        menu.findViewById(R.id.menu_linear_apps).setOnClickListener(v -> startActivity(new Intent(this, AppsActivity.class)));
        menu.findViewById(R.id.menu_linear_suggest).setOnClickListener(v -> startActivity(new Intent(this, SuggestActivity.class)));
        menu.findViewById(R.id.menu_linear_privacy).setOnClickListener(v -> startActivity(new Intent(this, PrivacyActivity.class)));
        menu.findViewById(R.id.menu_linear_like).setOnClickListener(v -> openStore());

        // currentServer is static and outlives a recreated activity, so a server is picked only
        // when none is held yet.
        if (currentServer == null) {
            currentServer = pickServer(null);
        }
        runOnUiThread(new HomeStatusUpdater(this, 5));
        uiHandler.post(new HomeDialogRunnable(this, selectedMode, 0));

        interstitialAd = new HomeInterstitialAd(this);
        loadNativeAd();

        // forceUpdate: 0 none, 1 optional, 2 forced (HomeDialogRunnable's default mode).
        new HomeDialogRunnable(this, getIntent().getIntExtra("forceUpdate", 0), 3).run();
        if (updateDialog != null && updateDialog.dialog != null) {
            updateDialog.dialog.setOnDismissListener(new HomeDismissListener(new HomeActivityHolder()));
        }
    }

    /**
     * Picks a stored server: the current country first, else a priority country, else the fastest,
     * for the selected mode (0 any, 1 TCP, 2 UDP).
     */
    ServerModel pickServer(String country) {
        // Without a stored list the current server is kept, which may be null.
        ArrayList<CountryModel> countries = PreferenceStore.getCountryList();
        if (countries == null || countries.isEmpty()) return currentServer;
        ArrayList<String> wanted = new ArrayList<>();
        if (country != null) wanted.add(country);
        // Priority countries are tried after the given country, and only when HAVE_PRIORITY is
        // set.
        if (PreferenceStore.getBoolean(Constant.HAVE_PRIORITY)) wanted.addAll(PreferenceStore.getPriorityCountries());
        ArrayList<ServerModel> all = new ArrayList<>();
        for (CountryModel entry : countries) {
            if (entry.getUseServerList() == null) continue;
            for (ServerModel server : entry.getUseServerList()) {
                // Mode 0 takes every server, mode 1 only modeType 1, and any other mode only non-1
                // types. For mode 2 with A(type 1), B(type 2) and C(type 0), B and C pass.
                if (selectedMode == 0 || (selectedMode == 1) == (server.getModeType() == 1)) all.add(server);
            }
        }
        // Ascending getSpeed, so with C at 30 and B at 80, C comes first within each wanted
        // country and overall.
        Collections.sort(all, (a, b) -> Integer.compare(a.getSpeed(), b.getSpeed()));
        // Wanted countries are tried in order; the first with a matching server returns its
        // lowest-speed entry. Country names are compared ignoring case.
        for (String wantedCountry : wanted) {
            for (ServerModel server : all) {
                if (wantedCountry.equalsIgnoreCase(server.getCountry())) return server;
            }
        }
        // When no wanted country matches, the lowest-speed server of the mode is returned. When
        // nothing passes the filter, currentServer is kept.
        return all.isEmpty() ? currentServer : all.get(0);
    }

    void onConnectClick() {
        AnalyticsReporter.logEvent("button_click_connect");
        // While connected or connecting, a click posts a dialog (type 1 or 2) instead of starting
        // a new attempt.
        if (App.connectionState == Constant.CONNECTED_STATE) {
            uiHandler.post(new HomeDialogRunnable(this, protocol, 1));
        } else if (App.connectionState == Constant.CONNECTING_STATE) {
            uiHandler.post(new HomeDialogRunnable(this, protocol, 2));
        } else {
            connectSource = "home";
            connect();
        }
    }

    void onModeClick(int mode) {
        // Tapping the mode already selected does nothing.
        if (mode == selectedMode) return;
        // While a connection exists or is being made, a dialog asks first. The mode passes into
        // it, and selectedMode stays unchanged for now.
        if (App.connectionState != Constant.NO_CONNECT) {
            uiHandler.post(new DisconnectDialogTask(this, getString(R.string.home_mode_change),
                    App.connectionState == Constant.CONNECTED_STATE, mode));
            return;
        }
        selectedMode = mode;
        // The current country is kept when that country has a server of the new mode.
        currentServer = pickServer(currentServer == null ? null : currentServer.getCountry());
        runOnUiThread(new HomeStatusUpdater(this, 5));
        uiHandler.post(new HomeDialogRunnable(this, mode, 0));
    }

    /** Asks for the VPN permission when needed, then starts the attempt. */
    public void connect() {
        // With no server there is nothing to connect to, and the click is silently ignored.
        if (currentServer == null) return;
        // A non-null intent means the user has not yet granted VPN consent. Its answer arrives in
        // onActivityResult under RESULT_CODE_VPN.
        Intent prepare = VpnService.prepare(this);
        if (prepare != null) {
            startActivityForResult(prepare, Constant.RESULT_CODE_VPN);
        } else {
            startConnect();
        }
    }

    void startConnect() {
        connectStartTime = System.currentTimeMillis();
        elapsedMillis = 0;
        pendingTimeout = false;
        protocol = selectedMode;
        runOnUiThread(new HomeStatusUpdater(this, 4));
        // The old timer is cancelled first so two timers never drive the same progress rings.
        if (countDownTimer != null) countDownTimer.cancel();
        countDownTimer = new CountDownTimer(CONNECT_MILLIS, CONNECT_STEP) {
            @Override
            public void onTick(long remaining) {
                // Long arithmetic, then a cast. With 10000 ms remaining: 99 * 10000 / 20000 = 49.
                // The bar never passes 99, and onFinish leaves it as it is.
                int progress = (int) (99 * (CONNECT_MILLIS - remaining) / CONNECT_MILLIS);
                binding.progressOuter.setProgress(progress);
                binding.progressInner.setProgress(progress);
            }

            @Override
            public void onFinish() {
            }
        }.start();
        // Replacing the timer without cancelling it would leave the old attempt's deadline
        // running.
        if (connectTimer != null) connectTimer.cancel();
        connectTimer = new ConnectTimeoutTimer(this, CONNECT_MILLIS, CONNECT_STEP, AD_DEADLINE);
        connectTimer.start();
        AnalyticsReporter.logServerStartConnect(currentServer);
        // The server is reported before GarrowService starts, and under the protocol snapshot
        // taken above.
        RequestManager.sendServerConnect(currentServer.getIp(), protocol);
        startService(new Intent(this, GarrowService.class));
    }

    /** The wait after the VPN came up is over (ad ready or deadline): the interstitial comes next. */
    public void handleConnectTimeout() {
        pendingTimeout = false;
        interstitialAd.showAd(this);
    }

    /** The native ad was closed: a fresh one is loaded. */
    public void continueAfterAd() {
        loadNativeAd();
    }

    /** After the connect interstitial: a live VPN gets the connected state, otherwise it failed. */
    public void continueAfterAd(boolean afterConnect) {
        // A false flag means no connect attempt waits behind this ad, so the state is left alone.
        if (!afterConnect) return;
        if (App.connectionState == Constant.CONNECTED_STATE) {
            runOnUiThread(new HomeStatusUpdater(this, 0));
        } else {
            // Failure path: timers stop first, then updateConnectState(false) stops the service
            // and resets the state.
            resetConnecting();
            updateConnectState(false);
        }
    }

    /** The VPN is up (HomeStatusUpdater 0): success report, then the detail screen. */
    public void onConnected() {
        // Stops the timeout so it cannot fire on a session that already succeeded.
        if (connectTimer != null) connectTimer.cancel();
        connectedTime = System.currentTimeMillis();
        // Reports the protocol as text with result "2" and the duration in ms: a start at 1000 and
        // a connect at 4500 gives 3500.
        RequestManager.sendServerConnectResult(currentServer.getIp(), protocol + "", "2", connectedTime - connectStartTime);
        AnalyticsReporter.logServerConnectSuccess(connectStartTime, currentServer);
        updateConnectState(true);
    }

    /** Ends a connect attempt's timers and puts the button back to START. */
    public void resetConnecting() {
        if (connectTimer != null) connectTimer.cancel();
        if (countDownTimer != null) countDownTimer.cancel();
        runOnUiThread(new HomeStatusUpdater(this, 2));
    }

    /** The failure dialog was closed. */
    public void resetConnectState() {
        elapsedMillis = 0;
        pendingTimeout = false;
        runOnUiThread(new HomeStatusUpdater(this, 2));
    }

    public void updateConnectState(boolean connected) {
        if (connected) {
            // The state is set before the detail screen opens, so that screen sees
            // CONNECTED_STATE.
            App.connectionState = Constant.CONNECTED_STATE;
            startActivity(new Intent(this, GarrowDetailActivity.class));
        } else {
            // The service is stopped before the state returns to NO_CONNECT.
            stopService(new Intent(this, GarrowService.class));
            App.connectionState = Constant.NO_CONNECT;
            runOnUiThread(new HomeStatusUpdater(this, 1));
        }
    }

    /** Stops the VPN; connected says a live session (its counters already reported) ends. */
    public void disconnect(boolean connected) {
        // Cancels both timers before the service stops, so no late tick or timeout acts on the
        // ended attempt.
        resetConnecting();
        pendingTimeout = false;
        stopService(new Intent(this, GarrowService.class));
        App.connectionState = Constant.NO_CONNECT;
        // Counters are kept when only a connecting attempt is cancelled.
        if (connected) {
            downloadBytes = uploadBytes = downloadSpeed = uploadSpeed = 0;
        }
    }

    /** The mode chosen on the labels: a server of that mode, connected at once. */
    public void applySelectedMode() {
        currentServer = pickServer(currentServer == null ? null : currentServer.getCountry());
        runOnUiThread(new HomeStatusUpdater(this, 5));
        // Unlike onModeClick, this path connects right after picking a server of the new mode.
        connectSource = "mode";
        connect();
    }

    public void showPrompt(int mode) {
        runOnUiThread(new HomeStatusUpdater(this, mode));
    }

    /** Home ad state: 1 loaded, 2 shown, 3 clicked, each sent as a place 2 ad event. */
    public void updateAdState(int state) {
        // Every state is reported, including ones that neither mark the ad ready nor show it.
        RequestManager.sendAdEventRequest("admob", Constant.MAIN_NATIVE_PLACE, state);
        nativeAdReady = state >= 1;
        // The container only becomes visible here, on state 2.
        if (state == 2) binding.nativeAdContainer.setVisibility(View.VISIBLE);
    }

    void loadNativeAd() {
        try {
            // Without a configured entry or ad id, the built-in MAIN_NATIVE_ID is used. Any
            // exception here, including a missing config, is printed and no ad loads.
            AdsModel ad = App.instance.appConfig.adsById.get(Constant.MAIN_NATIVE_PLACE);
            adId = ad != null && ad.getAdId() != null ? ad.getAdId() : Constant.MAIN_NATIVE_ID;
            adFinished = false;
            adRequestTime = System.currentTimeMillis();
            // OpenAdPaidListener receives the loaded ad, and HomeAdListener the load and click
            // events.
            new AdLoader.Builder(this, adId).forNativeAd(new OpenAdPaidListener(this))
                    .withAdListener(new HomeAdListener(this)).build().loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void openServerList() {
        // The list opens filtered to the current mode, and its answer returns under
        // RESULT_CODE_NODE.
        startActivityForResult(new Intent(this, ServerActivity.class).putExtra("serverType", selectedMode), Constant.RESULT_CODE_NODE);
    }

    // The results come back by request code (fragment 1.1's FragmentActivity takes 16-bit codes
    // only, so no result registry); the server list's result is read by ActivityResultHandler.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constant.RESULT_CODE_VPN) {
            // On consent the attempt starts. On refusal, status 3 is shown and no service starts.
            if (resultCode == RESULT_OK) {
                startConnect();
            } else {
                runOnUiThread(new HomeStatusUpdater(this, 3));
            }
        } else if (requestCode == Constant.RESULT_CODE_NODE) {
            onServerResult(new ActivityResultHandler().parseResult(resultCode, data));
        }
    }

    /** The server list returns view 2 with the chosen server: it becomes current and connects. */
    void onServerResult(Object result) {
        // Returns unless the parsed result is the Integer RESULT_CODE_NODE and smartServer is set.
        if (!(result instanceof Integer) || (Integer) result != Constant.RESULT_CODE_NODE || smartServer == null) return;
        if (App.connectionState != Constant.NO_CONNECT) {
            // Any live or pending connection ends before the server is switched.
            disconnect(App.connectionState == Constant.CONNECTED_STATE);
        }
        currentServer = smartServer;
        runOnUiThread(new HomeStatusUpdater(this, 5));
        connectSource = "server";
        connect();
    }

    void share() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The shared text ends with this app's package name.
        intent.putExtra(Intent.EXTRA_TEXT, Constant.SHARE_TEXT + getPackageName());
        startActivity(Intent.createChooser(intent, null));
    }

    void openStore() {
        try {
            // The store link is market_url plus the package name. When no app can open it, the
            // exception is printed and nothing happens.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.market_url) + getPackageName())));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; only with the drawer closed does it ask about exiting.
        if (binding.drawerContainer.isDrawerOpen(GravityCompat.START)) {
            binding.drawerContainer.closeDrawer(GravityCompat.START);
            return;
        }
        MessageDialog dialog = new MessageDialog(this);
        dialog.setup();
        dialog.messageText.setText(getString(R.string.home_exit));
        dialog.setNegativeButton("Cancel", null);
        // Confirming runs ActivityClickListener with this screen. The dialog is kept in
        // messageDialog.
        dialog.setPositiveButton("Exit", new ActivityClickListener(this));
        messageDialog = dialog;
        dialog.dialog.show();
    }

    /** Stops the VPN and the node refresh, and leaves the app. */
    public void exitApplication() {
        // Both services stop and the state resets before finishAffinity closes every activity of
        // this task.
        stopService(new Intent(this, GarrowService.class));
        stopService(new Intent(this, ServerDataService.class));
        App.connectionState = Constant.NO_CONNECT;
        finishAffinity();
    }

    @Override
    protected void onDestroy() {
        // Timers are cancelled and the native ad destroyed so none of them outlives the screen.
        if (connectTimer != null) connectTimer.cancel();
        if (countDownTimer != null) countDownTimer.cancel();
        if (nativeAd != null) nativeAd.destroy();
        super.onDestroy();
    }

    /** Holds the home screen for the update dialog's dismiss listener. */
    public class HomeActivityHolder {
        /**
         * Gives the holder's user a reference to this very activity instance.
         */
        public final GarrowHomeActivity outer = GarrowHomeActivity.this;
    }
}
