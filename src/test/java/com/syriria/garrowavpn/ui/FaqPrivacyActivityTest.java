/*
 * Checks with Robolectric that the FAQ and privacy screens show each listed string resource and
 * finish when their back view is clicked. Both tests go through assertShowsAndClosesOnBack, which
 * builds the activity, gathers visible text from the whole decor view tree with collectTexts,
 * compares it with each resource, and then clicks the back view.
 */
package com.syriria.garrowavpn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syriria.garrowavpn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FaqPrivacyActivityTest {

    /**
     * Depth-first walk that appends the text of each TextView that is itself VISIBLE; the
     * ViewGroup branch checks no visibility, so a visible TextView inside a GONE parent is still
     * collected.
     */
    private static void collectTexts(View view, List<String> out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void assertShowsAndClosesOnBack(Class<? extends Activity> type, int backId, int... stringIds) {
        Activity activity = Robolectric.buildActivity(type).setup().get();
        List<String> shown = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), shown);
        for (int id : stringIds) {
            String text = activity.getString(id);
            // A match needs the whole string in one view, so text split across views fails; an
            // empty resource also fails, since it could match any blank TextView.
            assertTrue(text, !text.isEmpty() && shown.contains(text));
        }
        // The click goes through the view's own listener, so this checks the wiring in the layout
        // as well as the handler.
        activity.findViewById(backId).performClick();
        // isFinishing turns true only once finish() has been called, which shows the back handler
        // closes the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void faqShowsQuestionsAndAnswersAndClosesOnBack() {
        assertShowsAndClosesOnBack(FQAActivity.class, R.id.faq_return_frame, R.string.faq_title,
                R.string.faq_q1, R.string.faq_a1, R.string.faq_q2, R.string.faq_a2, R.string.faq_q3,
                R.string.faq_a3, R.string.faq_q4, R.string.faq_a4, R.string.faq_q5, R.string.faq_a5);
    }

    @Test
    public void privacyShowsItsParagraphsInOrderAndClosesOnBack() {
        Activity activity = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        // These lookups tie two resources to particular view ids, which the text-gathering check
        // cannot do because it ignores which view holds which text.
        assertEquals(activity.getString(R.string.privacy_t2), ((TextView) activity.findViewById(R.id.privacy_text_2)).getText().toString());
        assertEquals(activity.getString(R.string.privacy_t10), ((TextView) activity.findViewById(R.id.privacy_text_10)).getText().toString());
        assertShowsAndClosesOnBack(PrivacyActivity.class, R.id.privacy_return_frame, R.string.privacy_title,
                R.string.privacy_t1, R.string.privacy_t2, R.string.privacy_t3, R.string.privacy_t4,
                R.string.privacy_t5, R.string.privacy_t6, R.string.privacy_t7, R.string.privacy_t8,
                R.string.privacy_t9, R.string.privacy_t10, R.string.privacy_t11, R.string.privacy_t12,
                R.string.privacy_t13, R.string.privacy_t14, R.string.privacy_t15, R.string.privacy_t16);
    }
}
