package com.syriria.garrowavpn.ui;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.syriria.garrowavpn.R;

import app.binding.SuggestBinding;
import app.callbacks.ActivityClickListener;
import app.callbacks.DialogClickListener;

/**
 * The suggestion screen: a title and a message that the submit button mails.
 */
public class SuggestActivity extends AppCompatActivity {
    /**
     * Set in onCreate and null before it; showToast and SuggestMailTask read their Context from
     * here.
     */
    public Context context;
    /** The thread that mails the suggestion; set by the first submit that passes the checks. */
    public Thread sendThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_suggest);
        SuggestBinding binding = new SuggestBinding(findViewById(R.id.suggest_edit_1), findViewById(R.id.suggest_edit_2));
        // The submit listener reads the title and message fields through the binding.
        findViewById(R.id.suggest_submit).setOnClickListener(new DialogClickListener(this, binding));
        findViewById(R.id.suggest_return_frame).setOnClickListener(new ActivityClickListener(this));
    }

    /**
     * Call on the main thread: Toast.makeText throws on a thread without a Looper, such as
     * sendThread.
     */
    public void showToast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
