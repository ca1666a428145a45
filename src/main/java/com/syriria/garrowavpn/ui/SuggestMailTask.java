/*
 * Mails one suggestion on whatever thread runs it: run reads the sender address, its sign-in code
 * and the recipient from string resources, builds an SMTP session whose authenticator answers with
 * that address and code, and sends a message whose subject is the title and whose text is the
 * body, both encoded as UTF-8. Host and port are read from system properties at each run, so they
 * must be set before run starts. A failed send is only printed, and run returns normally.
 */
package com.syriria.garrowavpn.ui;

import android.content.Context;

import com.syriria.garrowavpn.R;

import java.util.Properties;

import jakarta.mail.Authenticator;
import jakarta.mail.Message;
import jakarta.mail.MessagingException;
import jakarta.mail.PasswordAuthentication;
import jakarta.mail.Session;
import jakarta.mail.Transport;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeMessage;

/**
 * The app's suggestion sender: mails the title and message
 * from the app's address (send_email, signing in with email_code) to receive_email over SMTP.
 * The SMTP server is a setting: the system properties mail.smtp.host and mail.smtp.port.
 */
public final class SuggestMailTask implements Runnable {
    public final SuggestActivity activity;
    public final String title;
    public final String body;

    public SuggestMailTask(SuggestActivity activity, String title, String body) {
        this.activity = activity;
        this.title = title;
        this.body = body;
    }

    /**
     * Transport.send blocks on the network, and Android rejects network calls on the main thread,
     * so run belongs on a worker such as SuggestActivity.sendThread.
     */
    @Override
    public final void run() {
        Context context = activity.context;
        final String from = context.getString(R.string.send_email);
        final String code = context.getString(R.string.email_code);
        Properties props = new Properties();
        props.put("mail.smtp.host", System.getProperty("mail.smtp.host", "localhost"));
        props.put("mail.smtp.port", System.getProperty("mail.smtp.port", "25"));
        // With auth on, the session asks the authenticator below for credentials when it connects.
        props.put("mail.smtp.auth", "true");
        Session session = Session.getInstance(props, new Authenticator() {
            @Override
            protected PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication(from, code);
            }
        });
        try {
            MimeMessage message = new MimeMessage(session);
            message.setFrom(new InternetAddress(from));
            message.setRecipient(Message.RecipientType.TO, new InternetAddress(context.getString(R.string.receive_email)));
            message.setSubject(title, "UTF-8");
            message.setText(body, "UTF-8");
            Transport.send(message);
        } catch (MessagingException e) {
            e.printStackTrace();
        }
    }
}
