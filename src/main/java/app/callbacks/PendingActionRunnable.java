/*
 * Packs five unrelated deferred actions into one Runnable. Each constructor stores a target and a
 * payload and fixes mode, and run() casts both back to the types that constructor took. Mode 0
 * replaces the home screen's status dialog, while modes 1 to 4 act on a LazySet or on Firebase
 * Performance internals. Because the casts depend on mode, target and payload have to come from
 * the matching constructor.
 */
package app.callbacks;

import android.content.Context;

import ui.MessageDialog;

import com.syriria.garrowavpn.ui.GarrowHomeActivity;
import com.google.firebase.perf.config.DeviceCacheManager;
import com.google.firebase.perf.session.gauges.MemoryGaugeCollector;
import com.google.firebase.perf.transport.PendingPerfEvent;
import com.google.firebase.perf.transport.TransportManager;
import com.google.firebase.perf.util.Timer;
import com.google.firebase.perf.v1.AndroidMemoryReading;

import java.util.Objects;

import components.LazySet;

public final class PendingActionRunnable implements Runnable {
    // Selects which constructor's action run() performs
    public final int mode;
    public final Object target;
    public final Object payload;

    /**
     * Mode 0: target is the home activity and payload is the text for a new status dialog.
     */
    public PendingActionRunnable(GarrowHomeActivity garrowHomeActivity, String message) {
        this.mode = 0;
        this.target = garrowHomeActivity;
        this.payload = message;
    }

    /**
     * Mode 1: adds a provider to a LazySet, either queued or resolved when run executes.
     */
    public PendingActionRunnable(LazySet set, com.google.firebase.inject.Provider provider) {
        this.mode = 1;
        this.target = set;
        this.payload = provider;
    }

    /**
     * Mode 2: loads the Firebase Performance shared preferences on first use.
     */
    public PendingActionRunnable(DeviceCacheManager cache, Context context) {
        this.mode = 2;
        this.target = cache;
        this.payload = context;
    }

    public final void run() {
        switch (this.mode) {
            case 0:
                GarrowHomeActivity garrowHomeActivity = (GarrowHomeActivity) this.target;
                String message = (String) this.payload;
                Objects.requireNonNull(garrowHomeActivity);
                try {
                    // The previous status dialog is dismissed whether or not it is showing, then
                    // replaced. The new one is only set up and stored here, not shown.
                    MessageDialog previousDialog = garrowHomeActivity.statusDialog;
                    if (previousDialog != null) {
                        previousDialog.dismiss();
                    }
                    MessageDialog statusDialog = new MessageDialog(GarrowHomeActivity.instance);
                    statusDialog.setup();
                    statusDialog.messageText.setText(message);
                    garrowHomeActivity.statusDialog = statusDialog;
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 1:
                LazySet set = (LazySet) this.target;
                com.google.firebase.inject.Provider provider = (com.google.firebase.inject.Provider) this.payload;
                // The lock on set keeps the null check and the add together, so a provider cannot
                // be queued after the switch to actualSet.
                synchronized (set) {
                    // While actualSet is null, providers are queued unresolved; once it exists, the
                    // provider is resolved immediately and its value added.
                    if (set.actualSet == null) {
                        set.providers.add(provider);
                    } else {
                        set.actualSet.add(provider.get());
                    }
                }
                return;
            case 2:
                DeviceCacheManager cache = (DeviceCacheManager) this.target;
                Context context = (Context) this.payload;
                // The preferences are loaded only once and only when a context exists; a null
                // context leaves sharedPref null for a later attempt.
                if (cache.sharedPref == null && context != null) {
                    // The 0 here is Context.MODE_PRIVATE, so the file stays private to the app.
                    cache.sharedPref = context.getSharedPreferences("FirebasePerfSharedPrefs", 0);
                }
                return;
            case 3:
                MemoryGaugeCollector collector = (MemoryGaugeCollector) this.target;
                Timer timer = (Timer) this.payload;
                // The reading is taken when run executes, using the given timer; a null reading is
                // dropped rather than stored.
                AndroidMemoryReading reading = collector.syncCollectMemoryMetric(timer);
                if (reading != null) {
                    collector.memoryMetricReadings.add(reading);
                    return;
                }
                return;
            default:
                TransportManager manager = (TransportManager) this.target;
                PendingPerfEvent pending = (PendingPerfEvent) this.payload;
                Objects.requireNonNull(manager);
                // Logged with the app state stored in the pending event.
                manager.syncLog(pending.perfMetric, pending.appState);
                return;
        }
    }

    /**
     * Mode 3: target collects one memory reading into its list.
     */
    public PendingActionRunnable(MemoryGaugeCollector collector, Timer timer) {
        this.mode = 3;
        this.target = collector;
        this.payload = timer;
    }

    /**
     * Mode 4: target logs a queued performance event.
     */
    public PendingActionRunnable(TransportManager manager, PendingPerfEvent pending) {
        this.mode = 4;
        this.target = manager;
        this.payload = pending;
    }
}
