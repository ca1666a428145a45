// Stands in for the ads SDK internal component interface.
package com.google.android.gms.internal.ads;

public interface zzcyg {
}
