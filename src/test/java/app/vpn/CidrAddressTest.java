/*
 * Checks how CidrAddress turns a dotted netmask into a prefix length and clears the host bits of
 * its address.
 */
package app.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CidrAddressTest {

    @Test
    public void netmaskBecomesPrefixAndMaskClearsHostBits() {
        CidrAddress address = new CidrAddress("192.168.1.77", "255.255.255.0");
        assertEquals(24, address.prefixLength);
        // Under /24 the last octet 77 is all host bits, so the first applyMask changes the address
        // and returns true. The second finds nothing left to clear and returns false.
        assertTrue(address.applyMask());
        assertEquals("192.168.1.0/24", address.toString());
        assertFalse(address.applyMask());
    }

    @Test
    public void nonContiguousNetmaskFallsBackToHostRoute() {
        assertEquals(32, new CidrAddress("10.0.0.1", "255.0.255.0").prefixLength);
    }
}
