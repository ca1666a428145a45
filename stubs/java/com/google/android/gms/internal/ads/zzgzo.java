// Stands in for the ads SDK internal set-factory builder: zzb adds one element provider, zza a collection provider.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class zzgzo {
    final List<zzgzr<?>> individual;
    final List<zzgzr<? extends Collection<?>>> collections;

    zzgzo(int individualSize, int collectionSize) {
        individual = new ArrayList<>(individualSize);
        collections = new ArrayList<>(collectionSize);
    }

    public zzgzo zzb(zzgzr<?> provider) {
        individual.add(provider);
        return this;
    }

    public zzgzo zza(zzgzr<? extends Collection<?>> provider) {
        collections.add(provider);
        return this;
    }

    public zzgzp zzc() {
        return new zzgzp(individual, collections);
    }
}
