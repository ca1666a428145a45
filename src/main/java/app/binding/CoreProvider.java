/*
 * Builds a fixed graph of provider objects from two sources and a factory, and returns one result
 * through zza(). The constructor wires the leaves first. These are four wrappers around the same
 * factory, two collections built from settingsSource entries, a bridge, a holder and an auxiliary
 * wrapper. All of them feed the combiner, which then feeds finalProvider together with two
 * wrappers of primarySource and configSource.r. Each field is assigned once, and later steps read
 * earlier fields, so the steps must keep their order.
 */
package app.binding;

import com.google.android.gms.internal.ads.ia;
import com.google.android.gms.internal.ads.ra;
import com.google.android.gms.internal.ads.zzcrg;
import com.google.android.gms.internal.ads.zzcxj;
import com.google.android.gms.internal.ads.zzcyr;
import com.google.android.gms.internal.ads.zzcys;
import com.google.android.gms.internal.ads.zzcyt;
import com.google.android.gms.internal.ads.zzcyu;
import com.google.android.gms.internal.ads.zzcyv;
import com.google.android.gms.internal.ads.zzcyw;
import com.google.android.gms.internal.ads.zzdaa;
import com.google.android.gms.internal.ads.zzdab;
import com.google.android.gms.internal.ads.zzdac;
import com.google.android.gms.internal.ads.zzdad;
import com.google.android.gms.internal.ads.zzdae;
import com.google.android.gms.internal.ads.zzdbg;
import com.google.android.gms.internal.ads.zzddb;
import com.google.android.gms.internal.ads.zzdeh;
import com.google.android.gms.internal.ads.zzdeu;
import com.google.android.gms.internal.ads.zzdey;
import com.google.android.gms.internal.ads.zzdhq;
import com.google.android.gms.internal.ads.zzgzd;
import com.google.android.gms.internal.ads.zzgzm;
import com.google.android.gms.internal.ads.zzgzo;
import com.google.android.gms.internal.ads.zzgzp;
import com.google.android.gms.internal.ads.zzgzr;

public final class CoreProvider implements zzcys {
    /**
     * Fields are typed Object and cast to zzgzr where they are used, so storing a value that is
     * not a zzgzr compiles but fails with ClassCastException at the cast.
     */
    public final Object configSource;
    public final Object settingsSource;
    public final Object firstFactory;
    public final Object secondFactory;
    public final Object listProvider;
    public final Object listGraph;
    public final Object mapProvider;
    public final Object mapGraph;
    public final Object firstHelper;
    public final Object secondHelper;
    public final Object bridge;
    public final Object holder;
    public final Object auxProvider;
    public final Object wrapper;
    public final Object combiner;
    public final Object firstWrapper;
    public final Object secondWrapper;
    public final Object primarySource;
    public final Object finalProvider;

    public CoreProvider(ia configSource, ra settingsSource, zzdaa factory, zzcyt primarySource, zzcrg fallbackSource) {
        this.configSource = configSource;
        this.settingsSource = settingsSource;
        this.primarySource = primarySource;
        this.firstFactory = new zzdae(factory);
        this.secondFactory = new zzdab(factory);

        // The two counts passed to zzgzp.zza match the calls that follow: 0 zzb calls and 2 zza
        // calls here, 4 and 3 for the map builder, 1 and 1 for the aux builder. Adding or removing
        // an entry means changing the matching count.
        zzgzo listBuilder = zzgzp.zza(0, 2);
        listBuilder.zza(settingsSource.A1);
        listBuilder.zza(settingsSource.B1);
        this.listProvider = listBuilder.zzc();
        this.listGraph = zzgzd.zzc(new zzdeh((zzgzr)this.listProvider));

        zzgzo mapBuilder = zzgzp.zza(4, 3);
        mapBuilder.zzb(settingsSource.Q1);
        mapBuilder.zzb(settingsSource.R1);
        mapBuilder.zzb(settingsSource.S1);
        mapBuilder.zza(settingsSource.d2);
        mapBuilder.zza(settingsSource.e2);
        mapBuilder.zza(settingsSource.f2);
        mapBuilder.zzb(settingsSource.T1);
        this.mapProvider = mapBuilder.zzc();
        this.mapGraph = zzgzd.zzc(new zzdeu((zzgzr)this.mapProvider));

        this.firstHelper = new zzdac(factory);
        this.secondHelper = new zzdad(factory);
        zzgzr t0 = settingsSource.t0;
        zzgzr sourceGraph = settingsSource.nnnnnnn;
        // The secondFactory instance passed here is the same one passed to the combiner, so both
        // share it.
        this.bridge = new zzddb((zzgzr)this.secondFactory, (zzgzr)this.firstHelper, t0, (zzgzr)this.secondHelper, sourceGraph);

        this.holder = zzgzd.zzc(zzdhq.zza());

        zzgzo auxBuilder = zzgzp.zza(1, 1);
        auxBuilder.zza(settingsSource.h2);
        auxBuilder.zzb(settingsSource.i2);
        this.auxProvider = auxBuilder.zzc();
        this.wrapper = new zzdey((zzgzr)this.auxProvider);

        zzgzr factoryGraph = settingsSource.g2;
        // Every argument except factoryGraph is a field set above, so moving this earlier would
        // pass null into zzdbg.
        this.combiner = new zzdbg(
            (zzgzr)this.firstFactory,
            (zzgzr)this.secondFactory,
            (zzgzr)this.listGraph,
            (zzgzr)this.mapGraph,
            factoryGraph,
            (zzgzr)this.bridge,
            (zzgzr)this.holder,
            (zzgzr)this.wrapper
        );

        this.firstWrapper = new zzcyv(primarySource);
        this.secondWrapper = new zzcyu(primarySource);
        zzgzr rGraph = configSource.r;
        this.finalProvider = zzgzd.zzc(
            new zzcyw((zzgzr)this.combiner, (zzgzr)this.firstWrapper, (zzgzr)this.secondWrapper, rGraph)
        );
    }

    @Override
    public zzcxj zza() {
        // Each call reads finalProvider again through zzb(), and the cast assumes that value is a
        // zzcyr. The result is handed to zzgzm.zzb before it is returned.
        zzcyr result = (zzcyr)((zzgzr)this.finalProvider).zzb();
        zzgzm.zzb(result);
        return result;
    }
}
