/*
 * Checks that Codec.decode reverses Codec.encode for a pipe-separated sample and throws
 * IllegalArgumentException on text that was never encoded, such as an HTML error page.
 */
package com.syriria.garrowavpn.http;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CodecTest {
    @Test(expected = IllegalArgumentException.class)
    public void decodingTextThatIsNotCodecFails() {
        assertEquals("1|de|pkg", Codec.decode(Codec.encode("1|de|pkg")));
        Codec.decode("<html>proxy error</html>");
    }
}
