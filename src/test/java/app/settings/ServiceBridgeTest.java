package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ServiceBridgeTest {

    @Test
    public void upcAIsEncodedAsEan13WithTheLeadingZero() throws Exception {
        BitMatrix upc = new ServiceBridge(20).encode("03600029145", BarcodeFormat.UPC_A, 0, 0);
        BitMatrix ean = new EAN13Writer().encode("003600029145", BarcodeFormat.EAN_13, 0, 0);
        assertEquals(ean, upc);
        try {
            new ServiceBridge(20).encode("03600029145", BarcodeFormat.EAN_8, 0, 0, null);
            fail();
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage().endsWith("EAN_8"));
        }
    }
}
