// Stands in for an ads SDK internal type of the same name.
package com.google.android.gms.internal.ads;

public class zzeph extends zzgzn {
    public zzeph(Object... inputs) {
        super(inputs);
    }
}
