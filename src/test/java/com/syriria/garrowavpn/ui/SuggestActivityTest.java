/*
 * Sends the suggestion form to a GreenMail SMTP server and checks the mail received, the toasts
 * and the back button. setUp logs in the sender address from the resources as a user with the
 * email_code password, and points the mail.smtp.host and mail.smtp.port system properties at that
 * server. tearDown stops the server and clears the properties so later tests do not pick them up.
 */
package com.syriria.garrowavpn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.syriria.garrowavpn.R;

import jakarta.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SuggestActivityTest {
    private GreenMail smtp;
    private SuggestActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(SuggestActivity.class).setup().get();
        // dynamicPort takes a free port, so the test does not depend on a fixed port being
        // available.
        smtp = new GreenMail(ServerSetupTest.SMTP.dynamicPort());
        String from = activity.getString(R.string.send_email);
        smtp.setUser(from, from, activity.getString(R.string.email_code));
        smtp.start();
        System.setProperty("mail.smtp.host", "127.0.0.1");
        // The port is read from the running server, so the properties match wherever it is bound.
        System.setProperty("mail.smtp.port", String.valueOf(smtp.getSmtp().getPort()));
    }

    @After
    public void tearDown() {
        smtp.stop();
        System.clearProperty("mail.smtp.host");
        System.clearProperty("mail.smtp.port");
    }

    private void submit(String title, String message) {
        ((EditText) activity.findViewById(R.id.suggest_edit_1)).setText(title);
        ((EditText) activity.findViewById(R.id.suggest_edit_2)).setText(message);
        activity.findViewById(R.id.suggest_submit).performClick();
    }

    @Test
    public void filledFormReachesTheMailServerOnce() throws Exception {
        submit("Faster servers", "Please add more servers in Asia.");
        assertEquals(activity.getString(R.string.thanks_for_suggest), ShadowToast.getTextOfLatestToast());
        // Sending runs on sendThread; join, with a 10 s limit, waits for it before the next click.
        activity.sendThread.join(10000);
        // A second submit with different text must not send another mail; only the first is
        // expected to arrive.
        submit("Again", "A second click");
        activity.sendThread.join(10000);

        // Waits up to 5 s for at least one message; the length check that follows rules out a
        // second one.
        assertTrue(smtp.waitForIncomingEmail(5000, 1));
        MimeMessage[] received = smtp.getReceivedMessages();
        assertEquals(1, received.length);
        assertEquals("Faster servers", received[0].getSubject());
        // trim drops the line ending the MIME body may carry.
        assertEquals("Please add more servers in Asia.", GreenMailUtil.getBody(received[0]).trim());
        assertEquals(activity.getString(R.string.send_email), received[0].getFrom()[0].toString());
        assertEquals(activity.getString(R.string.receive_email), received[0].getAllRecipients()[0].toString());

        activity.findViewById(R.id.suggest_return_frame).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyTitleOrMessageShowsItsToastAndSendsNothing() {
        submit("", "A message without a title");
        assertEquals(activity.getString(R.string.enter_suggest_title), ShadowToast.getTextOfLatestToast());
        submit("A title without a message", "");
        assertEquals(activity.getString(R.string.enter_suggest_message), ShadowToast.getTextOfLatestToast());
        // sendThread stays null, which shows that neither incomplete form started a send.
        assertNull(activity.sendThread);
        assertEquals(0, smtp.getReceivedMessages().length);
    }
}
