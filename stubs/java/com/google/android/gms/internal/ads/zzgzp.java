// Stands in for the ads SDK internal set factory: the set of every element and collection it was built from.
package com.google.android.gms.internal.ads;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class zzgzp implements zzgzr<Set<Object>> {
    private final List<zzgzr<?>> individual;
    private final List<zzgzr<? extends Collection<?>>> collections;

    zzgzp(List<zzgzr<?>> individual, List<zzgzr<? extends Collection<?>>> collections) {
        this.individual = individual;
        this.collections = collections;
    }

    public static zzgzo zza(int individualSize, int collectionSize) {
        return new zzgzo(individualSize, collectionSize);
    }

    @Override
    public Set<Object> zzb() {
        Set<Object> set = new LinkedHashSet<>();
        for (zzgzr<?> provider : individual) {
            set.add(zzgzm.zzb(provider.zzb()));
        }
        for (zzgzr<? extends Collection<?>> provider : collections) {
            set.addAll(provider.zzb());
        }
        return set;
    }
}
