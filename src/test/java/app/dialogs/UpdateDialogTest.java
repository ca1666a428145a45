/*
 * Builds UpdateDialog in forced and optional modes and checks the close button, back handling, the
 * store intent and the per-version preference. The key is the app's version name plus "_update",
 * read through PreferenceStore with a default of true, so a key never written reads true.
 */
package app.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.syriria.garrowavpn.R;
import com.syriria.garrowavpn.core.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import app.valtavia.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * The key depends on the running version name, so closing the dialog only silences it for that
     * version.
     */
    private final String key = App.instance.appConfig.getVersionName() + "_update";

    /** A forced update cannot be closed: no close button, back does nothing; update opens the store. */
    @Test
    public void forcedUpdateStaysAndOpensTheStore() {
        UpdateDialog forced = new UpdateDialog(activity, true);
        forced.dialog.show();
        // A forced dialog hides its close view, and a back press leaves it showing.
        assertEquals(View.GONE, forced.dialog.findViewById(R.id.update_dialog_close).getVisibility());
        forced.dialog.onBackPressed();
        assertTrue(forced.dialog.isShowing());
        forced.dialog.findViewById(R.id.update_dialog_update).performClick();
        Intent store = Shadows.shadowOf(activity).getNextStartedActivity();
        // The started intent's data is the market_url string followed directly by the package
        // name.
        assertEquals(activity.getString(R.string.market_url) + activity.getPackageName(), store.getDataString());
        // The forced path never writes the key, so it still reads its default of true.
        assertTrue(PreferenceStore.getBooleanOrDefault(key, true));
    }

    /** Closing the optional update turns off the per-version preference HomeDialogRunnable reads. */
    @Test
    public void closingTheOptionalUpdateStopsItForThisVersion() {
        UpdateDialog optional = new UpdateDialog(activity, false);
        optional.dialog.show();
        // Idling lets the layout pass run, so getWidth below returns the measured width instead of
        // zero.
        shadowOf(Looper.getMainLooper()).idle();
        // At the layout's 300dp width, like the forced one.
        assertEquals(Math.round(300 * activity.getResources().getDisplayMetrics().density),
                optional.dialog.findViewById(R.id.update_relative_layout).getWidth());
        // Closing dismisses the dialog and writes false under the key.
        optional.dialog.findViewById(R.id.update_dialog_close).performClick();
        assertFalse(optional.dialog.isShowing());
        assertFalse(PreferenceStore.getBooleanOrDefault(key, true));
    }
}
