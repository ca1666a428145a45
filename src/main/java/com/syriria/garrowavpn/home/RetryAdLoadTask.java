package com.syriria.garrowavpn.home;

/**
 * The constructor fixes mode. A MainActivity$4 target retries the ad fetch and a MainActivity$6
 * target runs the fallback fetch.
 */
public final class RetryAdLoadTask implements Runnable {
    public final Object target;
    public final int mode;

    public RetryAdLoadTask(MainActivity$4 target) {
        this.mode = 0;
        this.target = target;
    }

    public RetryAdLoadTask(MainActivity$6 target) {
        this.mode = 1;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                MainActivity$4.runRetryFetchAd((MainActivity$4) this.target);
                break;
            default:
                MainActivity$6.runFetchAdFallback((MainActivity$6) this.target);
                break;
        }
    }
}
