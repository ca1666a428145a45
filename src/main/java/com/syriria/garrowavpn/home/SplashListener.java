/*
 * Callback pair reporting an int state for an ad and one for a dialog.
 */
package com.syriria.garrowavpn.home;

public interface SplashListener {
    void adState(int state);

    void dialogState(int state);
}
