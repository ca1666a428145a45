/*
 * Runs SpeedUpdateRunnable, ConnectionTimeTask and DetailUpdateRunnable against the detail screen
 * and reads the text back from its bound views. App.connectionState is static state read by the
 * screen, so each test sets it before building the activity or running a runnable. Work the
 * runnables post only reaches the views after the main looper is idled.
 */
package app.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.syriria.garrowavpn.core.App;
import com.syriria.garrowavpn.ui.GarrowDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DetailFormattingTest {
    private GarrowDetailActivity activity;

    @Before
    public void open() {
        // Setting state 0 before the activity is built opens the screen in its not-connected form,
        // which the duration test checks.
        App.connectionState = 0;
        activity = Robolectric.buildActivity(GarrowDetailActivity.class).setup().get();
        // Idling drains anything setup posted, so the tests start from settled views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the speed update synchronously and returns the download text first, then the upload
     * text.
     */
    private String[] speeds(long down, long up) {
        new SpeedUpdateRunnable(activity, down, up).run();
        return new String[]{activity.binding.downloadText.getText().toString(),
                activity.binding.uploadText.getText().toString()};
    }

    @Test
    public void speedsChangeUnitAtThousandAndMillion() {
        // 999 bytes stays in byte/s while 1000 becomes 1 kb/s. 1,000,000 is still shown as 1000
        // kb/s, and 1,999,999 shows as 1 mb/s, so the mb unit starts above one million and
        // fractions are dropped.
        String[] low = speeds(999, 1000);
        assertEquals("\u2193 999 byte/s", low[0]);
        assertEquals("\u2191 1 kb/s", low[1]);
        String[] high = speeds(1_000_000, 1_999_999);
        assertEquals("\u2193 1000 kb/s", high[0]);
        assertEquals("\u2191 1 mb/s", high[1]);
    }

    @Test
    public void durationIsZeroWhileNotConnectedAndCountsFromStartOtherwise() {
        assertEquals("00h 00m 00s", activity.binding.durationText.getText().toString());
        assertNull(activity.timer);
        assertEquals("To connect vpn to protect your privacy.", activity.binding.statusText.getText().toString());
        assertEquals(View.GONE, activity.binding.locationLayout.getVisibility());

        // 3,725,000 ms is 3725 s, which is 1 h 2 m 5 s; the connected form of the text ends in a
        // space.
        new ConnectionTimeTask(activity, System.currentTimeMillis() - 3_725_000L).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("01h 02m 05s ", activity.binding.durationText.getText().toString());
        // 61 hours plus 5 s prints as 61h, so hours do not wrap at a day.
        new ConnectionTimeTask(activity, System.currentTimeMillis() - 61 * 3_600_000L - 5_000L).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("61h 00m 05s ", activity.binding.durationText.getText().toString());
    }

    @Test
    public void durationStopsWhenTheConnectionEnds() throws Exception {
        // In state 2 the runnable starts the timer. The real sleeps give it time to tick off the
        // looper before idling delivers its posted updates.
        App.connectionState = 2;
        new DetailUpdateRunnable(activity, 5).run();
        Thread.sleep(1200);
        shadowOf(Looper.getMainLooper()).idle();
        App.connectionState = 0;
        // With state 0 the same runnable clears activity.timer and resets the text. The second
        // sleep shows that no stray tick overwrites the zero duration afterwards.
        new DetailUpdateRunnable(activity, 5).run();
        assertNull(activity.timer);
        Thread.sleep(1200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("00h 00m 00s", activity.binding.durationText.getText().toString());
    }
}
