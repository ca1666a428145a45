// Stands in for an ads SDK internal type of the same name.
package com.google.android.gms.internal.ads;

public class zzcyr extends zzgzn implements zzcxj {
    public zzcyr(Object... inputs) {
        super(inputs);
    }
}
