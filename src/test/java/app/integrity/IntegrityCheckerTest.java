package app.integrity;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * With no detection result, verify must answer false for any package name rather than throw.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class IntegrityCheckerTest {

    @Test
    public void noDetectionAnswersNoneAndFalse() {
        // no integrity model ships here: the detector has no result, which counts as "none"
        assertFalse(IntegrityChecker.INSTANCE.verify("com.example.app"));
    }
}
