package androidx.appcompat.widget;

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
public class nnn_2Test {
    @Test
    public void flagsAndNamesFollowTheCountryCode() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(R.drawable.ic_japan, shadowOf(nnn_2.r(context, "JP")).getCreatedFromResId());
        assertEquals(R.drawable.ic_japan_round, shadowOf(nnn_2.rrr(context, "jp")).getCreatedFromResId());
        assertEquals(R.drawable.ic_flag_poland, shadowOf(nnn_2.rrr(context, "pl")).getCreatedFromResId());
        assertEquals("Japan", nnn_2.rr("jp"));
        assertEquals("zz", nnn_2.rr("zz"));
        assertNull(nnn_2.r(context, "zz"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void decodingTextThatIsNotCodecFails() {
        assertEquals("1|de|pkg", nnn_2.nn(nnn_2.nnnnnnn("1|de|pkg")));
        nnn_2.nn("<html>proxy error</html>");
    }
}
