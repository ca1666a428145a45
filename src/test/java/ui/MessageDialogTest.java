/*
 * Robolectric tests that build MessageDialog on a real Activity, call its setters and then read
 * its exposed view fields and inner dialog to check which buttons are visible, what a click runs
 * and when the dialog closes.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric runs these tests with the plain framework Application instead of one declared in the
 * manifest, so no app start-up code runs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MessageDialogTest {
    /**
     * setup() takes the Activity through create, start and resume. JUnit makes a new test instance
     * per method, so each test gets its own Activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** The splash retry dialog: both buttons show, and Retry runs its listener and closes. */
    @Test
    public void retryDialogRunsListenerThenCloses() {
        List<String> clicks = new ArrayList<>();
        MessageDialog dialog = new MessageDialog(activity);
        dialog.setup();
        dialog.setCancelable(false);
        dialog.messageText.setText("No network");
        dialog.setPositiveButton("Retry", v -> clicks.add("retry"));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setNegativeButton("Exit", null);
        // The inner dialog is shown directly, and the wrapper's isShowing reflects it.
        dialog.dialog.show();
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.cancelButton.getVisibility());
        assertEquals("Retry", dialog.confirmButton.getText().toString());

        // One click must record exactly one "retry" and then close the dialog, so the listener
        // runs without keeping the dialog open.
        dialog.confirmButton.performClick();
        assertEquals(List.of("retry"), clicks);
        assertFalse(dialog.isShowing());

        // A null listener only closes; back does nothing on a non-cancelable dialog.
        dialog.dialog.show();
        // Because setCancelable(false) was applied, back leaves the dialog showing.
        dialog.dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.cancelButton.performClick();
        assertFalse(dialog.isShowing());
    }

    /** Buttons stay hidden until asked for, so a one-button dialog never shows a stray cancel. */
    @Test
    public void buttonsShowOnlyWhenAskedFor() {
        MessageDialog exitOnly = new MessageDialog(activity);
        exitOnly.setup();
        exitOnly.setPositiveButton("Exit", null);
        // Setting only the positive button must not reveal the cancel button.
        assertEquals(View.GONE, exitOnly.cancelButton.getVisibility());

        MessageDialog confirmOnly = new MessageDialog(activity);
        confirmOnly.setup();
        // A freshly set-up dialog starts with its confirm button gone as well.
        assertEquals(View.GONE, confirmOnly.confirmButton.getVisibility());
        confirmOnly.setConfirmVisible(true);
        assertEquals(View.VISIBLE, confirmOnly.confirmButton.getVisibility());
        assertEquals(View.GONE, confirmOnly.cancelButton.getVisibility());

        MessageDialog single = new MessageDialog(activity);
        single.setup();
        // true shows confirm and hides cancel. Setting it back to false shows cancel again.
        single.setSingleButton(true);
        assertEquals(View.VISIBLE, single.confirmButton.getVisibility());
        assertEquals(View.GONE, single.cancelButton.getVisibility());
        single.setSingleButton(false);
        assertEquals(View.VISIBLE, single.cancelButton.getVisibility());
    }
}
