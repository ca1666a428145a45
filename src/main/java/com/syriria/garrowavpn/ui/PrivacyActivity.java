package com.syriria.garrowavpn.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.syriria.garrowavpn.R;

import app.callbacks.ActivityClickListener;

/**
 * The privacy policy screen: its paragraphs come from the privacy_* strings.
 */
public class PrivacyActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        // Only the return frame takes a click; the policy text is all in the layout.
        findViewById(R.id.privacy_return_frame).setOnClickListener(new ActivityClickListener(this));
    }
}
