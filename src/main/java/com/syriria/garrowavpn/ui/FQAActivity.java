/*
 * Shows the static FAQ layout; its one wired view, the return frame, hands its clicks to an
 * ActivityClickListener that holds this activity.
 */
package com.syriria.garrowavpn.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.syriria.garrowavpn.R;

import app.callbacks.ActivityClickListener;

/**
 * The FAQ screen: questions and answers from the faq_* strings.
 */
public class FQAActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        findViewById(R.id.faq_return_frame).setOnClickListener(new ActivityClickListener(this));
    }
}
