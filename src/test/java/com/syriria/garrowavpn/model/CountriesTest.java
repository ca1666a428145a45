/*
 * Checks Countries lookups by country code. flag is given upper case and roundFlag lower case, and
 * each must resolve to the expected drawable, whose source resource id Robolectric's shadow
 * records. Resource names do not share one pattern (ic_japan_round versus ic_flag_poland). A known
 * code maps to an English name, while an unknown code comes back as its own name with a null flag.
 */
package com.syriria.garrowavpn.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.syriria.garrowavpn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CountriesTest {
    @Test
    public void flagsAndNamesFollowTheCountryCode() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(R.drawable.ic_japan, shadowOf(Countries.flag(context, "JP")).getCreatedFromResId());
        assertEquals(R.drawable.ic_japan_round, shadowOf(Countries.roundFlag(context, "jp")).getCreatedFromResId());
        assertEquals(R.drawable.ic_flag_poland, shadowOf(Countries.roundFlag(context, "pl")).getCreatedFromResId());
        assertEquals("Japan", Countries.name("jp"));
        assertEquals("zz", Countries.name("zz"));
        assertNull(Countries.flag(context, "zz"));
    }
}
