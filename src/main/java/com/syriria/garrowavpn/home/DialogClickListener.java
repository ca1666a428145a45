/*
 * Routes a click on a dialog button to one of four MainActivity static handlers, chosen by the
 * mode fixed at construction, and passes along the activity and the clicked view.
 */
package com.syriria.garrowavpn.home;

import android.view.View;

public final class DialogClickListener implements View.OnClickListener {
    public final int mode;
    public final MainActivity activity;

    public DialogClickListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                MainActivity.runRetryPostRequest(this.activity, view);
                break;
            case 1:
                MainActivity.runExitOnRetryClick(this.activity, view);
                break;
            case 2:
                MainActivity.runExitOnBackClick(this.activity, view);
                break;
            // Any mode other than 0, 1 or 2, negatives included, reaches the illegal-click
            // handler.
            default:
                MainActivity.runExitOnIllegalClick(this.activity, view);
                break;
        }
    }
}
