// Stands in for an ads SDK internal part of the same name (a type the wiring passes on).
package com.google.android.gms.internal.ads;

public class zzdct {
}
