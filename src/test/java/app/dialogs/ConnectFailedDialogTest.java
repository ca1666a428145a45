/*
 * Shows ConnectFailedDialog over a bare Robolectric activity and checks that its close view
 * dismisses the dialog through the normal dismiss path.
 */
package app.dialogs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;

import com.syriria.garrowavpn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ConnectFailedDialogTest {

    /** HomeStatusUpdater resets the connect state in the dismiss listener it sets after show(). */
    @Test
    public void closeButtonRunsTheDismissListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConnectFailedDialog failed = new ConnectFailedDialog(activity);
        failed.dialog.show();
        AtomicBoolean reset = new AtomicBoolean();
        // The listener is set after show, as the caller does, so the test proves the close click
        // goes through dismissal and not around it.
        failed.dialog.setOnDismissListener(d -> reset.set(true));
        assertTrue(failed.dialog.isShowing());
        failed.dialog.findViewById(R.id.view_connect_failed_close).performClick();
        // Idling lets any dismissal callbacks posted to the main looper run before the assertions.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(failed.dialog.isShowing());
        assertTrue(reset.get());
    }
}
