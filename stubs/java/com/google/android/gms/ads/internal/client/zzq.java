// Stands in for the ads SDK internal ad-size parcel (a type the wiring passes on).
package com.google.android.gms.ads.internal.client;

public class zzq {
}
