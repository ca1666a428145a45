package com.syriria.garrowavpn.home;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

/**
 * Forwards paid ad value to the owning callback. The constructor fixes mode: 0 for MainActivity$5
 * and 1 for MainActivity$7.
 */
public final class OnPaidEventHandler implements OnPaidEventListener {
    public final int mode;
    public final Object target;

    public OnPaidEventHandler(MainActivity$5 target) {
        this.mode = 0;
        this.target = target;
    }

    public OnPaidEventHandler(MainActivity$7 target) {
        this.mode = 1;
        this.target = target;
    }

    @Override
    public final void onPaidEvent(AdValue adValue) {
        switch (this.mode) {
            case 0:
                MainActivity$5.runSendAdValue((MainActivity$5) this.target, adValue);
                break;
            default:
                MainActivity$7.runSendAdValueOpen((MainActivity$7) this.target, adValue);
                break;
        }
    }
}
