/* Stand-in for the Google Mobile Ads SDK (not served): the public members the app calls; no network. */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
