package com.syriria.garrowavpn.ui;

import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;

import com.syriria.garrowavpn.R;
import com.syriria.garrowavpn.connection.core.GarrowService;
import com.syriria.garrowavpn.model.Constant;

import app.callbacks.ActivityClickListener;
import app.callbacks.NotifySwitchListener;
import app.valtavia.PreferenceStore;

/**
 * The settings screen: one switch for the connection notification.
 */
public class SettingActivity extends AppCompatActivity {
    /**
     * The running VPN service, or null when none runs; NotifySwitchListener shows or removes its
     * notification.
     */
    public static GarrowService service;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        // ActivityClickListener receives this activity, so a tap on the return frame acts on this
        // screen.
        findViewById(R.id.set_return_frame).setOnClickListener(new ActivityClickListener(this));
        CompoundButton notifySwitch = findViewById(R.id.set_switch);
        // The notification is on until the user turns it off.
        notifySwitch.setChecked(PreferenceStore.getBooleanOrDefault(Constant.ALLOW_NOTIFY, true));
        // The listener is attached after setChecked, so restoring the stored value does not fire
        // it.
        notifySwitch.setOnCheckedChangeListener(NotifySwitchListener.instance);
    }
}
