/*
 * Runs the app's splash screen. On first launch a policy dialog is shown and stays in front while
 * startup runs behind it; otherwise the version header is shown and startup begins at once.
 * Startup checks connectivity and a device-based region test, then sends an IP lookup, a node
 * request and an ad-config request. Node results drive splashDialogState, and ad loading and
 * showing drive splashAdState; both are reported through adState and dialogState on this same
 * activity, which ignore them while showView is set or once destroyApp is set. GarrowHomeActivity
 * is started only when nodes are ready (dialog state 3) and the ad phase has ended in a state from
 * 3 to 7, with a 30-second poll if nodes arrive after the ad.
 */
package com.syriria.garrowavpn.home;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.syriria.garrowavpn.R;
import com.syriria.garrowavpn.core.App;
import com.syriria.garrowavpn.core.ServerDataService;
import com.syriria.garrowavpn.http.Codec;
import com.syriria.garrowavpn.http.CustomCallBack;
import com.syriria.garrowavpn.http.RequestManager;
import com.syriria.garrowavpn.http.SendRequestManager;
import com.syriria.garrowavpn.model.AdParentBean;
import com.syriria.garrowavpn.model.AdResult;
import com.syriria.garrowavpn.model.AdsModel;
import com.syriria.garrowavpn.model.Constant;
import com.syriria.garrowavpn.model.Apps;
import com.syriria.garrowavpn.model.CountryJson;
import com.syriria.garrowavpn.model.CountryModel;
import com.syriria.garrowavpn.model.GlobalModel;
import com.syriria.garrowavpn.model.HttpResult;
import com.syriria.garrowavpn.model.NodeResult;
import com.syriria.garrowavpn.ui.GarrowHomeActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import app.binding.ShimmerLayoutBinding;
import server.ServerListManager;
import app.session.SessionInfo;
import ui.MessageDialog;
import ui.PolicyDialog;
import androidx.core.os.ConfigurationCompat;
import app.valtavia.AnalyticsReporter;
import app.valtavia.PreferenceStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MainActivity extends AppCompatActivity implements SplashListener {

    /**
     * countDownTimer limits how long the splash waits for an ad (openStayTime), and getNodeTimer
     * polls for node readiness after the ad phase ends. Both are cancelled before navigation and
     * in onDestroy.
     */
    private CountDownTimer countDownTimer, getNodeTimer;
    /**
     * Loaded app-open ad, kept until it is shown; it is set to null when it fails to load, is
     * dismissed or fails to show.
     */
    AppOpenAd splashOpenAd;
    Handler mainHandler;
    /**
     * Loaded interstitial, with the same lifetime as splashOpenAd.
     */
    InterstitialAd interOpenAd;
    /**
     * Always this activity, set in onCreate, so every state change from a callback goes through
     * adState or dialogState below.
     */
    SplashListener splashListener;

    /**
     * Set when an ad actually appears and 0 until then. onResume uses the 0 to tell a loaded but
     * never shown ad from one already shown, and click reports use this value as the show time.
     */
    long showStartTime;

    /**
     * Set from the node response's update field. toMainActivity turns these flags into the
     * forceUpdate extra, and forceUpdate wins over needUpdate.
     */
    private boolean forceUpdate = false;
    private boolean needUpdate = false;
    /**
     * Set once GarrowHomeActivity has been started. From then on state callbacks are ignored and
     * onPause finishes this activity.
     */
    private boolean destroyApp = false;
    /**
     * True while the privacy policy has not been agreed to. States are still recorded but not
     * acted on until agreePolicy replays them.
     */
    private boolean showView = false;

    /**
     * Last node or dialog state: 1 region dialog or non-200 node code, 2 no network, 3 nodes
     * ready, 10 request error, 11 no nodes. Navigation requires 3.
     */
    private int splashDialogState = 0;
    /**
     * Last ad state: 1 loading, 2 loaded, 3 load failed after retries, 4 wait timer ran out, 5 no
     * ad id, 6 nothing to show or show threw, 7 ad closed or failed to show. States 3 to 7 all
     * lead to toMainActivity.
     */
    private int splashAdState = 0;

    private MessageDialog messageDialog;
    private ShimmerLayoutBinding binding;

    private MainActivity activity;
    /**
     * Longest splash wait for an ad, in milliseconds. The ad config can replace it with 1 to 99
     * seconds, so openStayTime 8 gives 8000.
     */
    private long openStayTime = 15000;

    /**
     * Retries left for a failed ad load. Both ad formats share this counter and nothing resets it,
     * so one start makes at most three load attempts, spaced 1 s apart.
     */
    int retryTime = 2;

    /**
     * Ad settings chosen by prepareLoadAd. Its ad type picks the format, 0 for app-open and
     * anything else for interstitial, both when loading and when showing.
     */
    AdsModel currentAd;

    /**
     * Time the ad load began; every load and show report receives it.
     */
    long loadStartTime;

    /**
     * Built on first use by fetchAd or fetchOpenAd. App-open loads reuse this request, while
     * runLoadInterstitial builds a fresh one.
     */
    private AdRequest adRequest;

    /**
     * Reads a comma-separated pair of update flags. "1,0" sets forceUpdate, "0,1" sets needUpdate,
     * and "1,1" sets only forceUpdate because the first field is checked first. A single "0"
     * throws on index 1, and the catch leaves both flags false.
     */
    private void dealwithUpdate(String update) {
        if (update == null) {
            return;
        }
        try {
            String[] updateStrings = update.split(",");
            if (updateStrings[0].equals("1")) {
                forceUpdate = true;
            } else if (updateStrings[1].equals("1")) {
                needUpdate = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Queues an interstitial load on the main looper. If posting throws, the ad phase is reported
     * as failed (state 3), so the splash moves on without waiting for the timer.
     */
    final void fetchAd() {
        try {
            if (adRequest == null) {
                adRequest = getAdRequest();
            }
            mainHandler.post(this::runLoadInterstitial);
        } catch (Exception e) {
            splashListener.adState(3);
        }
    }

    /**
     * Posts an app-open load on the main looper. Retries after a failed app-open load come back
     * through here.
     */
    void fetchOpenAd() {
        if (adRequest == null) {
            adRequest = getAdRequest();
        }
        mainHandler.post(this::runFetchOpenAd);
    }

    /**
     * Collects installed app package names on a new background thread so the main thread is not
     * held up. It is called once nodes are ready.
     */
    private void getAllAppsData() {
        try {
            new Thread(this::runSaveAppsPkgName).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the configured ad for the open placement when that ad has an id. Otherwise it builds
     * a default interstitial entry for the same placement, so the result is never null.
     */
    private AdsModel getCurrentAdId() {
        AdsModel ad = App.instance.appConfig.adsById.get(Constant.OPEN_INTER_PLACE);
        if (ad != null && ad.getAdId() != null) {
            return ad;
        }

        ad = new AdsModel();
        ad.setAdType(Constant.INTER_AD_TYPE);
        ad.setAdPlace(Constant.OPEN_INTER_PLACE);
        ad.setAdId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        ad.setPlatForm("admob");
        return ad;
    }

    /**
     * Uses the first locale of the system configuration rather than the app's resources, and falls
     * back to the JVM default if reading it throws.
     */
    private Locale getLocale() {
        Locale locale;
        try {
            locale = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0);
        } catch (Exception e) {
            // Default behaviour is to use the system default locale
            locale = Locale.getDefault();
        }
        return locale;
    }

    /**
     * Starts the Mobile Ads SDK before the first load. The completion callback is empty, so the
     * load calls that follow do not wait for it.
     */
    private void initADFramework() {
        try {
            MobileAds.initialize(activity, status -> {
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decides whether startup can go on. With no usable network it reports dialog state 2 and
     * stops, and on a device region match it reports state 1 and stops. Otherwise it fires the IP
     * lookup and then the node and ad requests, which complete through their callbacks.
     */
    private void initGarrowData() {
        boolean hasNetwork = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) App.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
            // From API 23 the active network must report the INTERNET capability. Older releases
            // accept any connected WIFI or MOBILE entry, so a connected Wi-Fi with mobile data off
            // counts as online.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                final Network activeNetwork = connectivityManager.getActiveNetwork();
                if (activeNetwork != null) {
                    NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                    if (capabilities != null) {
                        hasNetwork = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                    }
                }
            } else {
                NetworkInfo[] netInfoArray = connectivityManager.getAllNetworkInfo();
                hasNetwork = false;
                for (NetworkInfo netInfo : netInfoArray) {
                    if ((netInfo.getTypeName().equalsIgnoreCase("WIFI") && netInfo.isConnected()) || (netInfo.getTypeName().equalsIgnoreCase("MOBILE") && netInfo.isConnected())) {
                        hasNetwork = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // If the check itself throws, the device is treated as online and the requests are
            // left to fail on their own.
            hasNetwork = true;
        }
        // The session is set up before the checks, so that a start without network and a Retry
        // still send (or queue) its events.
        App.instance.appConfig.deviceId = App.instance.appConfig.getDeviceId();
        App.instance.appConfig.userIp = App.instance.appConfig.getUserIp();
        App.instance.appConfig.country = App.instance.appConfig.getCountry();
        App.instance.appConfig.eventSender = new SendRequestManager();
        if (!hasNetwork) {
            splashListener.dialogState(2);
            return;
        }
        // Device-side region test, run before any request. The IP-based test in ipCallBack runs
        // later.
        if (isChineseUser()) {
            splashListener.dialogState(1);
            return;
        }

        // The IP lookup is independent of the node and ad requests, which are sent without waiting
        // for it.
        sendGetRequest();
        sendPostRequest();
    }

    /**
     * Shows the version header and reveals the main layout. It runs from startActivity and
     * agreePolicy.
     */
    private void initializedUI() {
        String versionText = "App version :" + App.instance.appConfig.getAppVersion();
        binding.headerText.setText(versionText);
        binding.constraintLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Returns true if the SIM country ISO contains CN in either case, if the SIM operator code
     * contains "460", or if the system locale's country is exactly "CN". The checks stop at the
     * first match.
     */
    private boolean isChineseUser() {
        TelephonyManager telephonyManager = (TelephonyManager) App.instance.getSystemService(Context.TELEPHONY_SERVICE);
        if ((telephonyManager.getSimCountryIso() != null && telephonyManager.getSimCountryIso().contains("CN")) || (telephonyManager.getSimCountryIso().contains("cn"))) {
            return true;
        }

        if (telephonyManager.getSimOperator() != null && telephonyManager.getSimOperator().contains("460")) {
            return true;
        }

        String countryCode = getLocale().getCountry();
        if (countryCode.equals("CN")) {
            return true;
        }

        return false;
    }

    // 严格只用 API 返回的数据判断 china / cn
    private boolean isChineseUser(CountryJson json) {
        // A null status still goes on to the country checks; only a status other than "success"
        // rejects. Country "China" matches, and so does countryCode "CN", because both fields are
        // lowercased with the root locale.
        if (json == null) return false;
        if (json.getStatus() != null && !"success".equals(json.getStatus())) return false;
        if (json.getCountry() != null && "china".equals(json.getCountry().toLowerCase(Locale.ROOT))) return true;
        if (json.getCountryCode() != null && "cn".equals(json.getCountryCode().toLowerCase(Locale.ROOT))) return true;
        return false;
    }

    /**
     * Loads the interstitial for currentAd. Success stores the ad and reports state 2, which
     * adState turns into showAd. Failure retries through fetchAd after 1 s while retryTime lasts,
     * and otherwise reports state 3.
     */
    private void runLoadInterstitial() {
        try {
            InterstitialAd.load(activity, currentAd.getAdId(), getAdRequest(), new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd ad) {
                    interOpenAd = ad;
                    splashListener.adState(2);
                    RequestManager.sendAdEventRequest("admob", Constant.OPEN_INTER_PLACE, Constant.AD_LOAD_EVENT);
                    AnalyticsReporter.logAdLoad(currentAd.getAdId(), Constant.OPEN_INTER_PLACE, currentAd.getAdType(), 0, null, loadStartTime);
                }

                private void runRetryFetchAd() {
                    fetchAd();
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    interOpenAd = null;
                    // Every failed attempt is logged, including the ones that are retried. With
                    // retryTime 2, a load that fails three times logs three failures and reports
                    // state 3 once.
                    if (retryTime > 0) {
                        retryTime--;
                        mainHandler.postDelayed(this::runRetryFetchAd, 1000);
                    } else {
                        splashListener.adState(3);
                    }
                    AnalyticsReporter.logAdLoad(currentAd.getAdId(), Constant.OPEN_INTER_PLACE, currentAd.getAdType(), 1, loadAdError.getMessage(), loadStartTime);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * App-open counterpart of runLoadInterstitial, locked to portrait and using the shared
     * adRequest. Unlike the interstitial path, only the final failure is logged.
     */
    private void runFetchOpenAd() {
        try {
            AppOpenAd.load(
                    activity, currentAd.getAdId(), adRequest,
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdLoaded(AppOpenAd ad) {
                            splashOpenAd = ad;
                            splashListener.adState(2);
                            RequestManager.sendAdEventRequest("admob", Constant.OPEN_INTER_PLACE, Constant.AD_LOAD_EVENT);
                            AnalyticsReporter.logAdLoad(currentAd.getAdId(), Constant.OPEN_INTER_PLACE, currentAd.getAdType(), 0, null, loadStartTime);
                        }


                        private void runFetchAdFallback() {
                            fetchOpenAd();
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            splashOpenAd = null;
                            if (retryTime > 0) {
                                retryTime--;
                                // A failed app-open load retries as an app-open load. Once
                                // retries are used up, state 3 is reported.
                                mainHandler.postDelayed(this::runFetchAdFallback, 1000);
                            } else {
                                splashListener.adState(3);
                                AnalyticsReporter.logAdLoad(currentAd.getAdId(), Constant.OPEN_INTER_PLACE, currentAd.getAdType(), 1, loadAdError.getMessage(), loadStartTime);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the background thread started by getAllAppsData.
     */
    private void runSaveAppsPkgName() {
        Apps.saveAppsPkgName(activity);
    }

    private void runExitOnBackClick(View v) {
        try {
            exitApplication();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ticks every 100 ms. A tick that sees state 2 or 3 cancels the timer, which also stops
     * onFinish from running. If the wait runs out while no ad is loaded, state 4 sends the splash
     * onward; with waitTime 15000, a slow ad is given up after 15 s.
     */
    private void runSetWaitTimer(long waitTime) {
        try {
            countDownTimer = new CountDownTimer(waitTime, 100) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (splashAdState == 2 || splashAdState == 3) {
                        countDownTimer.cancel();
                    }
                }

                @Override
                public void onFinish() {
                    // An ad that loaded after the last tick is left alone, because adState(2) is
                    // already handling it.
                    if (splashAdState != 2) {
                        splashListener.adState(4);
                    }
                }
            };
            countDownTimer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void runExitOnIllegalClick(View v) {
        try {
            exitApplication();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces any open dialog with the region message. Its only button exits the whole app;
     * touching outside does not close it, though back can cancel it.
     */
    private void runShowIllegalUserDialog() {
        try {
            if (messageDialog != null && messageDialog.isShowing()) {
                messageDialog.dismiss();
            }

            messageDialog = new MessageDialog(activity);
            messageDialog.setup();
            messageDialog.setCancelable(true);
            String message = activity.getString(R.string.chinese_user);
            messageDialog.messageText.setText(message);
            messageDialog.setCanceledOnTouchOutside(false);
            messageDialog.setPositiveButton("Exit", this::runExitOnIllegalClick);
            messageDialog.dialog.show();
            AnalyticsReporter.logEvent("dialog_splash_illegalUser");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Retry/Exit dialog that neither back nor an outside touch can dismiss, so the user must
     * choose. Every error path reaches it through showRetryDialog.
     */
    private void runShowMessageDialog(String message, View.OnClickListener listener, View.OnClickListener exitListener) {
        try {
            if (messageDialog != null && messageDialog.isShowing()) {
                messageDialog.dismiss();
                messageDialog = null;
            }

            messageDialog = new MessageDialog(activity);
            messageDialog.setup();
            messageDialog.setCancelable(false);
            messageDialog.messageText.setText(message);
            messageDialog.setPositiveButton("Retry", listener);
            messageDialog.setCanceledOnTouchOutside(false);
            messageDialog.setNegativeButton("Exit", exitListener);
            messageDialog.dialog.show();
            AnalyticsReporter.logEvent("dialog_splash_retry");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Retry re-sends only the node and ad requests; the IP and region check is not repeated. After
     * the no-network dialog, which came before those checks, the whole start is run again.
     */
    private void runRetryPostRequest(View v) {
        try {
            if (splashDialogState == 2) {
                initGarrowData();
                return;
            }
            sendPostRequest();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void runExitOnRetryClick(View v) {
        try {
            exitApplication();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void runToMainActivityTimer() {
        try {
            // Polls once per second for up to 30 s. If nodes are still not ready at the end, the
            // retry dialog is shown instead of navigating. A Retry's timer replaces the one before.
            if (getNodeTimer != null) getNodeTimer.cancel();
            getNodeTimer = new CountDownTimer(30000L, 1000L) {
                // A tick that sees state 3 navigates at once, so nodes that arrive mid-wait lead
                // onward within about a second.
                public void onTick(long millisUntilFinished) {
                    if (splashDialogState == 3) {
                        getNodeTimer.cancel();
                        toMainActivity();
                    }
                }

                public void onFinish() {
                    getNodeTimer.cancel();
                    if (splashDialogState == 3) {
                        toMainActivity();
                    } else {
                        showRetryDialog(activity.getString(R.string.error_with_requests));
                    }
                }
            };
            getNodeTimer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the ad phase only once. State 1 means a load is already running, so later callers,
     * such as the ad callback's error and success paths, do nothing. It reports state 1 before
     * loading so that repeat calls see it.
     */
    private void prepareLoadAd() {
        try {
            if (splashAdState == 1) {
                return;
            }
            initADFramework();
            currentAd = getCurrentAdId();

            if (currentAd == null || currentAd.getAdId() == null) {
                splashListener.adState(5);
                return;
            }
            loadStartTime = System.currentTimeMillis();
            splashListener.adState(1);
            // When the policy dialog path skipped startActivity, the handler does not exist yet,
            // so it is created here before either fetch posts to it.
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            // Type 0 loads an app-open ad; any other type loads an interstitial.
            if (currentAd.getAdType() == 0) {
                fetchOpenAd();
            } else {
                fetchAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Applies the ad config. Each global block tunes timeouts and timing in the shared session
     * config, and each ads block is stored by placement so getCurrentAdId can find it. Then the
     * wait timer and the ad load start. If any item throws, they still start with whatever was
     * applied so far.
     */
    private void processAdData(ArrayList<AdParentBean> data) {
        try {
            for (AdParentBean item : data) {
                if (item.getGlobal() != null) {
                    GlobalModel global = item.getGlobal();
                    if (global.getLoadingTime() != 0 && global.getLoadingTime() < 100) {
                        App.instance.appConfig.requestTimeout = global.getLoadingTime() * 1000L;
                    }
                    // The stay time is accepted only for 1 to 99 seconds. A value of 8 becomes
                    // 8000 ms, while 0 or 150 keep the current value (15000 by default).
                    if (global.getOpenStayTime() != 0 && global.getOpenStayTime() < 100) {
                        openStayTime = global.getOpenStayTime() * 1000L;
                    }

                    // Network, GMS status and preload count are read but not stored
                    global.getNetwork();

                    global.getGmsStatus();

                    App.instance.appConfig.requestTimeout = global.getLoadingTime() * 1000L;
                    global.getPreloadCount();

                    App.instance.appConfig.refreshInterval = global.getConnectTime() * 1000L;
                    App.instance.appConfig.retryDelay = global.getFlushTime();
                    App.instance.appConfig.maxRetries = global.getSplashTime();
                }

                if (item.getAds() != null) {
                    // A later item for the same placement replaces an earlier one. An ad event
                    // with code 0 is sent for each stored ad.
                    App.instance.appConfig.adsById.put(item.getAds().getAdPlace(), item.getAds());
                    RequestManager.sendAdEventRequest(item.getAds().getPlatForm(), item.getAds().getAdPlace(), 0);
                }
            }
            setWaitTimer(openStayTime);
            prepareLoadAd();
        } catch (Exception e) {
            e.printStackTrace();
            setWaitTimer(openStayTime);
            prepareLoadAd();
        }

    }

    /**
     * Handles a code-200 node response. It applies the update flags, stores the servers, queues
     * missing certificate downloads and reports state 3, then starts the server data service and
     * app collection. A missing or empty server list reports state 11 and stops before any of
     * that.
     */
    private void processNodeData(NodeResult data) {
        if (data == null) {
            splashListener.dialogState(11);
        }
        try {
            dealwithUpdate(data.getUpdate());
            ArrayList<CountryModel> servers = data.getServerList();

            if (servers == null || servers.isEmpty()) {
                splashListener.dialogState(11);
                return;
            }
            // Store the server list together with the priority country
            ServerListManager.updateServers(servers, data.getPriorityCountry());
            ArrayList<String> serverFiles = data.getCertificateList();
            if (serverFiles != null && !serverFiles.isEmpty()) {
                processServerFile(serverFiles);
            }
            // State 3 is what lets toMainActivity and the node poll navigate. It is set before the
            // service start, so a failure there does not hold up the splash.
            splashListener.dialogState(3);

            // Start the server data service, as a foreground service on API 26+
            try {
                Intent intent = new Intent(this, ServerDataService.class);
                // From API 26 a background start must use startForegroundService.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(intent);
                } else {
                    startService(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            getAllAppsData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Downloads each non-empty URL that has no "_saved" flag stored under its own key, so files
     * fetched on an earlier start are not fetched again. Null or empty entries are skipped.
     */
    private void processServerFile(ArrayList<String> urls) {
        try {
            for (String url : urls) {
                if (url == null || url.length() == 0) continue;
                boolean hasFile = PreferenceStore.getBoolean(url + "_saved");
                if (hasFile) continue;
                RequestManager.sendGetFileRequest(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendGetRequest() {
        try {
            RequestManager.sendGetIpRequest(ipCallBack);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The node and ad config requests go out together and each reports through its own callback,
     * so either can finish first. Retry calls this method again without repeating the IP check.
     */
    private void sendPostRequest() {
        RequestManager.sendGetNodeRequest(nodeCallBack);
        RequestManager.sendGetAdRequest(adCallBack, getAdPlace());

    }

    /**
     * A wait time of 0 means the default of 15000 ms. The CountDownTimer is created through
     * runOnUiThread so it runs on the main looper whatever thread calls this.
     */
    private void setWaitTimer(long waitTime) {
        long time = waitTime == 0 ? 15000 : waitTime;
        activity.runOnUiThread(() -> runSetWaitTimer(time));
    }

    /**
     * Shows the loaded interstitial after attaching callbacks. These report show, click and
     * revenue events, and turn both dismissal and show failure into state 7. A null ad makes the
     * call throw, which is reported as state 6. Either way the splash moves on through
     * toMainActivity.
     */
    private void showAd() {
        try {
            interOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdShowedFullScreenContent() {
                    showStartTime = System.currentTimeMillis();
                    AnalyticsReporter.logAdShow(currentAd.getAdId(), Constant.OPEN_INTER_PLACE, currentAd.getAdType(), 0, null, loadStartTime);
                    RequestManager.sendAdEventRequest("admob", Constant.OPEN_INTER_PLACE, Constant.AD_SHOW_EVENT);
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    splashListener.adState(7);
                    interOpenAd = null;
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    splashListener.adState(7);
                    interOpenAd = null;
                    AnalyticsReporter.logAdShow(currentAd.getAdId(), Constant.OPEN_INTER_PLACE, currentAd.getAdType(), 1, adError.getMessage(), loadStartTime);
                }

                @Override
                public void onAdClicked() {
                    AnalyticsReporter.logAdClick(currentAd.getAdId(), Constant.OPEN_INTER_PLACE, currentAd.getAdType(), showStartTime);
                    RequestManager.sendAdEventRequest("admob", Constant.OPEN_INTER_PLACE, Constant.AD_CLICK_EVENT);
                }

                private void runSendAdValue(AdValue adValue) {
                    try {
                        RequestManager.sendAdValueRequest(currentAd.getAdId(), currentAd.getAdPlace(), adValue.getPrecisionType(), adValue.getValueMicros(), adValue.getCurrencyCode());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The paid-event listener is attached at impression time, and each paid event
                // forwards its precision, micros and currency with this ad's id and placement.
                @Override
                public void onAdImpression() {
                    try {
                        interOpenAd.setOnPaidEventListener(this::runSendAdValue);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // The ad is only shown while the app is in the foreground. If it is skipped here,
            // onResume shows it when the app comes back.
            if (App.inForeground) {
                interOpenAd.show(activity);
            }
        } catch (Exception e) {
            splashListener.adState(6);
        }

    }

    private void showChineseUserDialog() {
        activity.runOnUiThread(this::runShowIllegalUserDialog);
    }

    private void showMessageDialog(String message, View.OnClickListener listener, View.OnClickListener exitListener) {
        activity.runOnUiThread(() -> runShowMessageDialog(message, listener, exitListener));
    }

    /**
     * App-open counterpart of showAd with the same callbacks. A null ad is checked up front and
     * reported as state 6.
     */
    private void showOpenAd() {
        if (splashOpenAd != null) {
            splashOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdShowedFullScreenContent() {
                    showStartTime = System.currentTimeMillis();
                    AnalyticsReporter.logAdShow(currentAd.getAdId(), Constant.OPEN_INTER_PLACE, currentAd.getAdType(), 0, null, loadStartTime);
                    RequestManager.sendAdEventRequest("admob", Constant.OPEN_INTER_PLACE, Constant.AD_SHOW_EVENT);
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    splashListener.adState(7);
                    splashOpenAd = null;
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    splashListener.adState(7);
                    splashOpenAd = null;
                    AnalyticsReporter.logAdShow(currentAd.getAdId(), Constant.OPEN_INTER_PLACE, currentAd.getAdType(), 1, adError.getMessage(), loadStartTime);
                }

                @Override
                public void onAdClicked() {
                    AnalyticsReporter.logAdClick(currentAd.getAdId(), Constant.OPEN_INTER_PLACE, currentAd.getAdType(), showStartTime);
                    RequestManager.sendAdEventRequest("admob", Constant.OPEN_INTER_PLACE, Constant.AD_CLICK_EVENT);
                }

                private void runSendAdValueOpen(AdValue adValue) {
                    try {
                        RequestManager.sendAdValueRequest(currentAd.getAdId(), currentAd.getAdPlace(), adValue.getPrecisionType(), adValue.getValueMicros(), adValue.getCurrencyCode());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdImpression() {
                    try {
                        splashOpenAd.setOnPaidEventListener(this::runSendAdValueOpen);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            if (App.inForeground) {
                splashOpenAd.show(activity);
            }

        } else {
            splashListener.adState(6);
        }

    }

    /**
     * Shows the policy dialog and starts the checks at the same time. showView is already true, so
     * results are recorded without acting until agreePolicy replays them.
     */
    private void showPView() {
        PolicyDialog policyDialog = new PolicyDialog(activity);
        if (policyDialog.dialog != null) {
            policyDialog.dialog.show();
        }
        initGarrowData();
    }

    /**
     * Reads the stored policy flag, which is true when it was never saved. A first launch
     * therefore goes through the dialog, and later launches start directly.
     */
    private void showPrivacyView() {
        SharedPreferences preferences = this.getSharedPreferences("user_policy", MODE_PRIVATE);
        showView = preferences.getBoolean("show_view", true);
        if (showView) {
            showPView();
        } else {
            startActivity();
        }
    }

    private void showRetryDialog(String message) {
        showMessageDialog(message, this::runRetryPostRequest, this::runExitOnRetryClick);
    }

    /**
     * Direct start when the policy was already accepted. It creates the handler that the ad
     * fetches post to, then shows the UI and begins the checks.
     */
    private void startActivity() {
        mainHandler = new Handler(Looper.getMainLooper());
        initializedUI();
        initGarrowData();
    }

    /**
     * Ends the splash. It stops the ad wait timer, then navigates if nodes are ready, passing
     * forceUpdate 2 for a forced update, 1 for an optional one and 0 otherwise. If nodes are not
     * ready yet, it starts the 30-second node poll on the UI thread instead.
     */
    private void toMainActivity() {
        try {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            if (splashDialogState == 3) {
                if (getNodeTimer != null) {
                    getNodeTimer.cancel();
                }
                Intent intent = new Intent(activity, GarrowHomeActivity.class);
                if (forceUpdate) {
                    intent.putExtra("forceUpdate", 2);
                } else if (needUpdate) {
                    intent.putExtra("forceUpdate", 1);
                } else {
                    intent.putExtra("forceUpdate", 0);
                }
                startActivity(intent);
                // After this, state callbacks are ignored and onPause finishes the splash.
                destroyApp = true;
            } else {
                runOnUiThread(this::runToMainActivityTimer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Every failure path still starts the wait timer and the ad load with the current defaults, so
     * missing ad config never blocks the splash. Only a parsed, non-empty list goes to
     * processAdData, which starts them itself.
     */
    private final CallBack<String> adCallBack = new CustomCallBack<String>() {
        @Override
        public void onError(ApiException e) {
            setWaitTimer(openStayTime);
            prepareLoadAd();
            AnalyticsReporter.logAdRequestFailed(e.getMessage());
        }

        @Override
        public void onSuccess(String response) {
            try {
                AdResult adResult = JSON.parseObject(Codec.decode(response), new TypeReference<AdResult>() {
                });
                if (adResult == null || adResult.getData() == null || adResult.getData().isEmpty()) {
                    setWaitTimer(openStayTime);
                    prepareLoadAd();
                    return;
                }
                processAdData(adResult.getData());

            } catch (Exception e) {
                setWaitTimer(openStayTime);
                prepareLoadAd();
                AnalyticsReporter.logAdRequestFailed(e.getMessage());
            }
        }
    };

    /**
     * The response is decoded with Codec before parsing. A missing or unparsable result reports
     * state 10, the retry dialog. A parsed result with a code other than 200 reports state 1, the
     * same state the region block uses.
     */
    private final CallBack<String> nodeCallBack = new SimpleCallBack<String>() {
        @Override
        public void onError(ApiException e) {
            splashListener.dialogState(10);
            AnalyticsReporter.logNodeRequestFailed(e.getMessage());
        }
        @Override
        public void onSuccess(String response) {

            try {
                String json = Codec.decode(response);
                HttpResult<NodeResult> result = JSON.parseObject(json, new TypeReference<HttpResult<NodeResult>>() {
                });

                if (result == null) {
                    splashListener.dialogState(10);
                    AnalyticsReporter.logNodeRequestFailed(json);
                    return;
                }

                if (result.getCode() == 200) {
                    processNodeData(result.getData());
                } else {
                    AnalyticsReporter.logNodeRequestFailed(json);
                    splashListener.dialogState(1);
                }
            } catch (Exception e) {
                e.printStackTrace();
                splashListener.dialogState(10);
                AnalyticsReporter.logNodeRequestFailed(e.getMessage());
            }
        }
    };

    /**
     * A plain request with no extras, built anew on each call.
     */
    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Placement list sent with the ad config request.
     */
    private String getAdPlace() {
        return "0,1,5,2,4,6,7,8";
    }

    /**
     * Acts only on a "success" status. A region match shows the exit dialog. Otherwise the
     * lowercased country code, the IP and a "lat/lon" string replace the values read at startup
     * and are saved to preferences. A parse failure or any other status changes nothing.
     */
    private final CallBack<String> ipCallBack = new CustomCallBack<String>() {
        @Override
        public void onSuccess(String response) {
            try {
                CountryJson countryJson = JSON.parseObject(response, CountryJson.class);
                if (countryJson.getStatus() != null && "success".equals(countryJson.getStatus())) {
                    if (isChineseUser(countryJson)) {
                        showChineseUserDialog();
                    } else {
                        String country = countryJson.getCountryCode().toLowerCase(Locale.ROOT);
                        SessionInfo sessionInfo = App.instance.appConfig;
                        sessionInfo.country = country;
                        sessionInfo.userIp = countryJson.getQuery();
                        PreferenceStore.putString("user_ip", countryJson.getQuery());
                        PreferenceStore.putString("app_country", country);
                        PreferenceStore.putString("lat_lon", countryJson.getLat() + "/" + countryJson.getLon());
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Records every ad state but acts only once the policy is accepted and before navigation has
     * happened. State 2 shows the loaded format, states 3 to 7 all end the ad phase through
     * toMainActivity, and state 1 only records that loading began.
     */
    @Override
    public void adState(int state) {
        splashAdState = state;
        if (showView) {
            return;
        }
        if (destroyApp) {
            return;
        }
        switch (state) {
            case 2:
                if (currentAd.getAdType() == 0) {
                    showOpenAd();
                } else {
                    showAd();
                }
                break;
            case 3:

            case 4:
            case 5:
            case 6:
            case 7:
                toMainActivity();
                break;
        }
    }

    /**
     * Records node and dialog states with the same gating as adState. State 3 has no case here,
     * because toMainActivity and the node poll read it later.
     */
    @Override
    public void dialogState(int state) {
        splashDialogState = state;
        if (showView) {
            return;
        }
        if (destroyApp) {
            return;
        }
        switch (state) {

            case 2:
                showRetryDialog(activity.getString(R.string.network_unavailable));
                break;
            case 10:
                showRetryDialog(activity.getString(R.string.error_with_requests));
                break;
            case 11:
                showRetryDialog("No node config,please try again later.");
                break;
            case 1:
                showChineseUserDialog();
                break;
        }
    }

    /**
     * Saves acceptance so later launches skip the dialog, and creates the handler and header. Then
     * it clears showView before replaying the recorded states.
     */
    public void agreePolicy() {
        SharedPreferences preferences = this.getSharedPreferences("user_policy", MODE_PRIVATE);
        preferences.edit().putBoolean("show_view", false).apply();
        mainHandler = new Handler(Looper.getMainLooper());
        initializedUI();
        showView = false;

        // This replays whatever happened while showView suppressed dispatch. Dialog states take
        // precedence; only when no dialog state applies is the ad state replayed.
        switch (splashDialogState) {
            case 1:
                showChineseUserDialog();
                break;
            case 2:
                showRetryDialog(activity.getString(R.string.network_unavailable));
                break;
            case 10:
                showRetryDialog(activity.getString(R.string.error_with_requests));
                break;
            case 11:
                showRetryDialog("No node config.");
                break;
            default:
                switch (splashAdState) {
                    case 1:
                        break;
                    case 2:
                        if (currentAd.getAdType() == 0) {
                            showOpenAd();
                        } else {
                            showAd();
                        }
                        break;
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                        toMainActivity();
                        break;
                }
                break;
        }
    }

    /**
     * Finishes the activity, kills the app's other listed processes and then its own, and calls
     * System.exit as a last step if the process is still running. Each step has its own catch, so
     * a failure in one does not stop the next.
     */
    public void exitApplication() {
        try {
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> runningProcesses = activityManager.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
                if (processInfo.pid != Process.myPid()) {
                    Process.killProcess(processInfo.pid);
                }
            }

            // Kill current process
            Process.killProcess(Process.myPid());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back opens an exit confirmation instead of leaving, and Cancel only closes it. If building
     * the dialog throws, the default back behaviour runs.
     */
    @Override
    public void onBackPressed() {
        try {
            if (messageDialog != null && messageDialog.isShowing()) {
                messageDialog.dismiss();
            }

            messageDialog = new MessageDialog(this);
            messageDialog.setup();
            String message = getString(R.string.exit_app);
            messageDialog.messageText.setText(message);
            messageDialog.setCancelable(false);
            messageDialog.setNegativeButton("Cancel", null);
            messageDialog.setPositiveButton("Exit", this::runExitOnBackClick);
            messageDialog.dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            super.onBackPressed();
        }
    }

    /**
     * activity and splashListener must be set before showPrivacyView, because the startup code
     * reports through them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ShimmerLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        activity = this;
        splashListener = this;
        showPrivacyView();
    }

    /**
     * Cancels both timers, closes any dialog and removes queued loads and retries from the
     * handler, so no callback runs against a destroyed activity. The held ads are dropped.
     */
    @Override
    public void onDestroy() {
        try {
            if (getNodeTimer != null) {
                getNodeTimer.cancel();
            }

            if (messageDialog != null) {
                messageDialog.dismiss();
            }

            if (countDownTimer != null) {
                countDownTimer.cancel();
            }

            mainHandler.removeCallbacksAndMessages(null);
            interOpenAd = null;
            splashOpenAd = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Once navigation has happened, leaving the foreground finishes the splash so it does not stay
     * behind the home screen.
     */
    @Override
    public void onPause() {
        try {
            if (destroyApp) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            AnalyticsReporter.logEvent("screen_WelcomeActivity");
            // A splash ad that loaded while the app was in the background has not been shown yet.
            if (splashAdState == 2 && showStartTime == 0) adState(2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // The static forms that the build's copies of these lambdas (DetailTickRunnable 0,
    // HomeActionRunnable, DialogClickListener, MessageDialogTask 0, RetryAdLoadTask,
    // OnPaidEventHandler) call.
    static void runSetWaitTimer(MainActivity activity, long waitTime) { activity.runSetWaitTimer(waitTime); }
    static void runRetryPostRequest(MainActivity activity, View v) { activity.runRetryPostRequest(v); }
    static void runExitOnRetryClick(MainActivity activity, View v) { activity.runExitOnRetryClick(v); }
    static void runExitOnBackClick(MainActivity activity, View v) { activity.runExitOnBackClick(v); }
    static void runExitOnIllegalClick(MainActivity activity, View v) { activity.runExitOnIllegalClick(v); }
    static void runLoadInterstitial(MainActivity activity) { activity.runLoadInterstitial(); }
    static void runShowIllegalUserDialog(MainActivity activity) { activity.runShowIllegalUserDialog(); }
    static void runToMainActivityTimer(MainActivity activity) { activity.runToMainActivityTimer(); }
    static void runFetchOpenAd(MainActivity activity) { activity.runFetchOpenAd(); }
    static void runSaveAppsPkgName(MainActivity activity) { activity.runSaveAppsPkgName(); }
    static void runShowMessageDialog(MainActivity activity, String message, View.OnClickListener listener, View.OnClickListener exitListener) { activity.runShowMessageDialog(message, listener, exitListener); }
    /**
     * Reads currentAd from the given activity when the event arrives, so the reported id and
     * placement are those of the ad that prepareLoadAd chose.
     */
    static void runSendAdValue(MainActivity activity, AdValue adValue) {
        try {
            RequestManager.sendAdValueRequest(activity.currentAd.getAdId(), activity.currentAd.getAdPlace(), adValue.getPrecisionType(), adValue.getValueMicros(), adValue.getCurrencyCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
