/* Stand-in for the Google Mobile Ads SDK (not served): the public members the app calls; no network. */
package com.google.android.gms.ads;

public interface MediaContent {
    VideoController getVideoController();
}
