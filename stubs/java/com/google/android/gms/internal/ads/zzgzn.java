// Stand-in helper: an ads SDK internal object made by a factory, holding the values of the factory inputs.
package com.google.android.gms.internal.ads;

import java.util.Arrays;
import java.util.List;

public class zzgzn {
    public final List<Object> parts;

    public zzgzn(Object... inputs) {
        Object[] values = new Object[inputs.length];
        for (int i = 0; i < inputs.length; i++) {
            values[i] = inputs[i] instanceof zzgzr ? ((zzgzr<?>) inputs[i]).zzb() : inputs[i];
        }
        this.parts = Arrays.asList(values);
    }
}
