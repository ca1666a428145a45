// Stands in for the ads SDK internal app-wide graph: its providers hand out the app context.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class ia {
    public final zzgzr nnnnnnnn;
    public final zzgzr J;
    public final zzgzr r;
    public final zzgzr uuuuuu;
    public final zzgzr n;

    public ia(Context context) {
        nnnnnnnn = zzgzf.zza(context);
        J = zzgzf.zza(context);
        r = zzgzf.zza(context);
        uuuuuu = zzgzf.zza(context);
        n = zzgzf.zza(context);
    }
}
