/*
 * Collects the dependencies for one ad component and passes them to ra. The dependencies arrive
 * either through the chained setters, which fill the shared fields, or through the five-argument
 * constructor, which fills the same fields with zzgzr providers built from the parent's providers.
 * The eight value fields are untyped slots whose content depends on the constructor: views for
 * variant 1, nothing for variant 2 and providers for variant 3. zza returns the value made by the
 * provider in zzdnhValue, while zzh casts the slots to component types, so each slot must hold
 * what its reading method expects.
 */
package app.binding;

import android.content.Context;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.internal.ads.ia;
import com.google.android.gms.internal.ads.ra;
import com.google.android.gms.internal.ads.zzcsa;
import com.google.android.gms.internal.ads.zzcxg;
import com.google.android.gms.internal.ads.zzcyf;
import com.google.android.gms.internal.ads.zzcyg;
import com.google.android.gms.internal.ads.zzczd;
import com.google.android.gms.internal.ads.zzdaq;
import com.google.android.gms.internal.ads.zzdcb;
import com.google.android.gms.internal.ads.zzdcp;
import com.google.android.gms.internal.ads.zzdct;
import com.google.android.gms.internal.ads.zzdiu;
import com.google.android.gms.internal.ads.zzdnh;
import com.google.android.gms.internal.ads.zzdyo;
import com.google.android.gms.internal.ads.zzeni;
import com.google.android.gms.internal.ads.zzepa;
import com.google.android.gms.internal.ads.zzeph;
import com.google.android.gms.internal.ads.zzepi;
import com.google.android.gms.internal.ads.zzfbe;
import com.google.android.gms.internal.ads.zzfcd;
import com.google.android.gms.internal.ads.zzfcm;
import com.google.android.gms.internal.ads.zzfco;
import com.google.android.gms.internal.ads.zzfdm;
import com.google.android.gms.internal.ads.zzfff;
import com.google.android.gms.internal.ads.zzfgg;
import com.google.android.gms.internal.ads.zzgzd;
import com.google.android.gms.internal.ads.zzgzf;
import com.google.android.gms.internal.ads.zzgzm;
import com.google.android.gms.internal.ads.zzgzr;

public final class AdComponentBuilder implements zzcyf, zzfco {

    public final int variant; // 1, 2 or 3, after the constructor used

    public final Object parent;

    /**
     * Untyped so one slot can hold a view, a provider or a component value; every read casts it,
     * so a slot holding the wrong kind fails with ClassCastException at the read, not at the
     * write.
     */
    public Object zzfbeValue;
    public Object zzdiuValue;
    public Object zzdctValue;
    public Object zzeniValue;
    public Object zzczdValue;
    public Object zzcxgValue;
    public Object zzdnhValue;
    public Object zzfcdValue;

    /**
     * Stores the given views directly in the slots, so here each slot holds an Android view rather
     * than a provider or a component value.
     */
    public AdComponentBuilder(RelativeLayout parent, EditText zzdiuValue, EditText zzdctValue, ImageView zzfcdValue, FrameLayout zzdnhValue, TextView zzeniValue, TextView zzczdValue, TextView zzcxgValue, LinearLayout zzfbeValue) {
        this.variant = 1;
        this.parent = parent;
        this.zzdiuValue = zzdiuValue;
        this.zzdctValue = zzdctValue;
        this.zzfcdValue = zzfcdValue;
        this.zzdnhValue = zzdnhValue;
        this.zzeniValue = zzeniValue;
        this.zzczdValue = zzczdValue;
        this.zzcxgValue = zzcxgValue;
        this.zzfbeValue = zzfbeValue;
    }

    /**
     * Leaves every value slot null; they have to be filled through the setters before zzh is
     * called.
     */
    public AdComponentBuilder(ia parent) {
        this.variant = 2;
        this.parent = parent;
    }

    /**
     * Builds the providers in dependency order: the three inputs are wrapped first, then the zzepa
     * and zzfdm providers, then zzfcm, which needs both, and last zzepi, which needs zzfcm; moving
     * an assignment later would hand null slots to the constructors that read them.
     */
    public AdComponentBuilder(ia parent, Context context, String adUnitId, zzq adSizeParcel, zzcsa config) {
        this.variant = 3;
        this.zzfcdValue = this;
        this.parent = parent;
        this.zzfbeValue = zzgzf.zza(context);
        this.zzdiuValue = zzgzf.zza(adSizeParcel);
        this.zzdctValue = zzgzf.zza(adUnitId);
        zzgzr zzepaProvider = parent.nnnnnnnn;
        this.zzeniValue = zzgzd.zzc(new zzepa(zzepaProvider));
        zzgzr zzgzrParentProvider = parent.J;
        zzgzr zzc = zzgzd.zzc(new zzfdm(zzgzrParentProvider));
        this.zzczdValue = zzc;
        zzgzr ellipsizedProvider = (zzgzr) this.zzfbeValue;
        zzgzr zzhsrProvider = parent.r;
        zzgzr universalRequestMapProvider = parent.uuuuuu;
        zzgzr zzgzrProvider = (zzgzr) this.zzeniValue;
        zzfff zza = zzfff.zza();
        zzgzr zzc2 = zzgzd.zzc(new zzfcm(ellipsizedProvider, zzhsrProvider, universalRequestMapProvider, zzgzrProvider, zzc, zza));
        this.zzcxgValue = zzc2;
        zzgzr ellipsizedProvider2 = (zzgzr) this.zzfbeValue;
        zzgzr titleProvider = (zzgzr) this.zzdiuValue;
        zzgzr descriptionProvider = (zzgzr) this.zzdctValue;
        zzgzr zzgzrProvider2 = (zzgzr) this.zzeniValue;
        // Reuses this local, which now holds the zzfdm provider from zzczdValue and no longer the
        // zzepa provider.
        zzgzrProvider = (zzgzr) this.zzczdValue;
        zzgzr zzgzrProvider3 = parent.n;
        this.zzdnhValue = zzgzd.zzc(new zzepi(ellipsizedProvider2, titleProvider, descriptionProvider, zzc2, zzgzrProvider2, zzgzrProvider, zzgzrProvider3));
    }

    /**
     * Each setter overwrites one slot and returns this, so calls can be chained; a second call to
     * the same setter replaces the earlier value.
     */
    @Override
    public final zzdcp zza(zzfbe zzfbe) {
        this.zzfbeValue = zzfbe;
        return this;
    }

    @Override
    public final zzeph zza() {
        return (zzeph) ((zzgzr) this.zzdnhValue).zzb();
    }

    @Override
    public final zzdcp zzb(zzfcd zzfcd) {
        this.zzfcdValue = zzfcd;
        return this;
    }

    @Override
    public final zzcyf zzc(zzcxg zzcxg) {
        this.zzcxgValue = zzcxg;
        return this;
    }

    @Override
    public final zzcyf zzd(zzdnh zzdnh) {
        this.zzdnhValue = zzdnh;
        return this;
    }

    @Override
    public final zzcyf zze(zzeni zzeni) {
        this.zzeniValue = zzeni;
        return this;
    }

    @Override
    public final zzcyf zzf(zzdiu zzdiu) {
        this.zzdiuValue = zzdiu;
        return this;
    }

    @Override
    public final zzcyf zzg(zzczd zzczd) {
        this.zzczdValue = zzczd;
        return this;
    }

    @Override
    public final zzcyf zzi(zzdct zzdct) {
        this.zzdctValue = zzdct;
        return this;
    }

    /**
     * Six slots are passed to zzgzm.zzc together with their expected class before construction;
     * zzfcdValue and zzfbeValue are not passed, and both go to ra as they are, null if never set.
     */
    @Override
    public final zzcyg zzh() {
        zzgzm.zzc((zzdiu) this.zzdiuValue, zzdiu.class);
        zzgzm.zzc((zzdct) this.zzdctValue, zzdct.class);
        zzgzm.zzc((zzeni) this.zzeniValue, zzeni.class);
        zzgzm.zzc((zzczd) this.zzczdValue, zzczd.class);
        zzgzm.zzc((zzcxg) this.zzcxgValue, zzcxg.class);
        zzgzm.zzc((zzdnh) this.zzdnhValue, zzdnh.class);
        // Each slot is cast to its component type, so a slot still holding a view or a provider
        // throws ClassCastException here; new zzdaq, zzfgg, zzdcb and zzdyo objects are created on
        // every call.
        return new ra((ia) this.parent, (zzcxg) this.zzcxgValue, (zzdnh) this.zzdnhValue, new zzdaq(), new zzfgg(), new zzdcb(), new zzdyo(), (zzdiu) this.zzdiuValue, (zzdct) this.zzdctValue, (zzeni) this.zzeniValue, (zzczd) this.zzczdValue, null, (zzfcd) this.zzfcdValue, (zzfbe) this.zzfbeValue, null);
    }
}
