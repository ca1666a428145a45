/*
 * Checks that AdComponentBuilder and CoreProvider each hand out one cached component per instance.
 * It also checks that the fluent builder refuses to build while a required part is unset. The
 * first test shows which constructor arguments land in the component's parts list, and at which
 * positions.
 */
package app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.internal.ads.ia;
import com.google.android.gms.internal.ads.ra;
import com.google.android.gms.internal.ads.zzcrg;
import com.google.android.gms.internal.ads.zzcsa;
import com.google.android.gms.internal.ads.zzcxg;
import com.google.android.gms.internal.ads.zzcxj;
import com.google.android.gms.internal.ads.zzcyt;
import com.google.android.gms.internal.ads.zzczd;
import com.google.android.gms.internal.ads.zzdaa;
import com.google.android.gms.internal.ads.zzdct;
import com.google.android.gms.internal.ads.zzdiu;
import com.google.android.gms.internal.ads.zzdnh;
import com.google.android.gms.internal.ads.zzeni;
import com.google.android.gms.internal.ads.zzeph;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdComponentBuildersTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void buildersReturnTheirProvidedComponent() {
        ia graph = new ia(context);
        zzq size = new zzq();
        // This form takes the graph, the context, the id string, the zzq and a zzcsa, and builds
        // its component from them.
        AdComponentBuilder builder = new AdComponentBuilder(graph, context, "unit-1", size, new zzcsa());
        zzeph component = builder.zza();
        // A second zza returns the same instance, so the component is created once and then
        // reused.
        assertSame(component, builder.zza());
        // The parts list holds the context at index 0, the zzq at 1 and the id string at 2.
        assertEquals(context, component.parts.get(0));
        assertEquals(size, component.parts.get(1));
        assertEquals("unit-1", component.parts.get(2));

        zzcxg part = new zzcxg();
        // The chain sets zzc through zzg and zzi before zzh builds, and the result is cast to ra
        // to feed CoreProvider.
        ra settings = (ra) new AdComponentBuilder(graph).zzc(part).zzd(new zzdnh()).zze(new zzeni())
                .zzf(new zzdiu()).zzg(new zzczd()).zzi(new zzdct()).zzh();
        CoreProvider core = new CoreProvider(graph, settings, new zzdaa(), new zzcyt(), new zzcrg());
        zzcxj scoped = core.zza();
        // CoreProvider caches its zzcxj the same way, returning one instance on repeated zza
        // calls.
        assertSame(scoped, core.zza());
    }

    @Test
    public void componentWithAMissingPartIsNotBuilt() {
        try {
            // Only zzc is set here, so zzh throws IllegalStateException instead of returning, with
            // a message ending in the zzdiu name.
            new AdComponentBuilder(new ia(context)).zzc(new zzcxg()).zzh();
            fail();
        } catch (IllegalStateException e) {
            assertTrue(e.getMessage().endsWith("zzdiu must be set"));
        }
    }
}
