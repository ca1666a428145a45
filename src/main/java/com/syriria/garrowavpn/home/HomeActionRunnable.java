/*
 * Deferred action that calls one of five MainActivity static routines on the stored activity when
 * run, the routine picked by the mode fixed at construction; nothing is kept between runs.
 */
package com.syriria.garrowavpn.home;

public final class HomeActionRunnable implements Runnable {
    public final MainActivity activity;
    public final int mode;

    public HomeActionRunnable(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                MainActivity.runLoadInterstitial(this.activity);
                break;
            case 1:
                MainActivity.runShowIllegalUserDialog(this.activity);
                break;
            case 2:
                MainActivity.runToMainActivityTimer(this.activity);
                break;
            case 3:
                MainActivity.runFetchOpenAd(this.activity);
                break;
            // Every mode outside 0 to 3, negatives included, runs runSaveAppsPkgName.
            default:
                MainActivity.runSaveAppsPkgName(this.activity);
                break;
        }
    }
}
