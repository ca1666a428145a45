package app.callbacks;

import android.os.CountDownTimer;

import com.syriria.garrowavpn.core.App;
import com.syriria.garrowavpn.http.RequestManager;
import com.syriria.garrowavpn.model.Constant;
import com.syriria.garrowavpn.ui.GarrowHomeActivity;

import app.ads.HomeInterstitialAd;
import app.valtavia.AnalyticsReporter;

/**
 * Counts elapsed connect time in fixed steps and ends the connect attempt when the deadline
 * passes, with behaviour that depends on App.connectionState.
 */
public class ConnectTimeoutTimer extends CountDownTimer {
    public final GarrowHomeActivity homeActivity;
    public final long deadline;

    public ConnectTimeoutTimer(GarrowHomeActivity homeActivity, long totalMillis, long interval, long deadline) {
        super(totalMillis, interval);
        this.homeActivity = homeActivity;
        this.deadline = deadline;
    }

    @Override
    public void onFinish() {
        // When connectionState is CONNECTING_STATE the finish does nothing; otherwise the attempt
        // is reset and reported as failed with result "4" and the elapsed time.
        if (App.connectionState != Constant.CONNECTING_STATE) {
            GarrowHomeActivity homeActivity = this.homeActivity;
            homeActivity.pendingTimeout = false;
            homeActivity.resetConnecting();
            RequestManager.sendServerConnectResult(GarrowHomeActivity.currentServer.getIp(),
                    String.valueOf(this.homeActivity.protocol),
                    "4",
                    System.currentTimeMillis() - this.homeActivity.connectStartTime);
            this.homeActivity.updateConnectState(false);
            AnalyticsReporter.logServerConnectFailed("Connection timed out",
                    this.homeActivity.connectStartTime,
                    GarrowHomeActivity.currentServer,
                    this.homeActivity.connectSource);
        }
    }

    @Override
    public void onTick(long remainingMillis) {
        try {
            // Adds a fixed CONNECT_STEP (150 ms) per tick regardless of the interval passed to the
            // constructor, so elapsedMillis matches real time only if the interval is CONNECT_STEP.
            this.homeActivity.elapsedMillis += GarrowHomeActivity.CONNECT_STEP;

            // With CONNECTED_STATE, a ready interstitial ends the wait early, even before the
            // deadline.
            if (this.homeActivity.elapsedMillis <= this.deadline && App.connectionState == Constant.CONNECTED_STATE) {
                HomeInterstitialAd interstitialAd = this.homeActivity.interstitialAd;
                if (interstitialAd != null && interstitialAd.isAdReady()) {
                    this.homeActivity.connectTimer.cancel();
                    GarrowHomeActivity homeActivity = this.homeActivity;
                    homeActivity.runOnUiThread(new HomeStatusUpdater(homeActivity, 6));
                    this.homeActivity.handleConnectTimeout();
                    return;
                }
            }

            if (this.homeActivity.elapsedMillis > this.deadline && App.connectionState == Constant.CONNECTED_STATE) {
                this.homeActivity.connectTimer.cancel();
                GarrowHomeActivity homeActivity = this.homeActivity;
                homeActivity.runOnUiThread(new HomeStatusUpdater(homeActivity, 6));
                this.homeActivity.handleConnectTimeout();
                return;
            }

            // Outside CONNECTED_STATE the timer only flags the timeout here; GarrowService acts
            // on pendingTimeout when the VPN comes up or fails after the deadline.
            if (this.homeActivity.elapsedMillis > this.deadline && App.connectionState != Constant.CONNECTED_STATE) {
                this.homeActivity.pendingTimeout = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
