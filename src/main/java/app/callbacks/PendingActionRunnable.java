package app.callbacks;

import android.content.Context;

import ui.MessageDialog;

import com.syriria.garrowavpn.ui.GarrowHomeActivity;
import com.google.firebase.perf.util.Timer;

import java.util.Objects;

/**
 * Each constructor sets its own mode, and run() casts target and payload by that mode, so the
 * constructor used decides the types.
 */
public final class PendingActionRunnable implements Runnable {
    // Selects which constructor's action run() performs
    public final int mode;
    public final Object target;
    public final Object payload;

    public PendingActionRunnable(GarrowHomeActivity garrowHomeActivity, String str) {
        this.mode = 0;
        this.target = garrowHomeActivity;
        this.payload = str;
    }

    public PendingActionRunnable(a5.rr_2 set, com.google.firebase.inject.Provider provider) {
        this.mode = 1;
        this.target = set;
        this.payload = provider;
    }

    public PendingActionRunnable(e6.rrrrr_2 cache, Context context) {
        this.mode = 2;
        this.target = cache;
        this.payload = context;
    }

    public final void run() {
        switch (this.mode) {
            case 0:
                GarrowHomeActivity garrowHomeActivity = (GarrowHomeActivity) this.target;
                String str = (String) this.payload;
                GarrowHomeActivity garrowHomeActivity2 = GarrowHomeActivity.instance;
                Objects.requireNonNull(garrowHomeActivity);
                try {
                    MessageDialog previousDialog = garrowHomeActivity.statusDialog;
                    // The previous status dialog is dismissed without checking isShowing, and the
                    // new one is stored but not shown here.
                    if (previousDialog != null) {
                        previousDialog.dismiss();
                    }
                    MessageDialog statusDialog = new MessageDialog(GarrowHomeActivity.instance);
                    statusDialog.setup();
                    statusDialog.messageText.setText(str);
                    garrowHomeActivity.statusDialog = statusDialog;
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 1:
                a5.rr_2 set = (a5.rr_2) this.target;
                com.google.firebase.inject.Provider provider = (com.google.firebase.inject.Provider) this.payload;
                int i = a5.n_2.mmmmmmm;
                // The lock on set keeps the null check and the add together, so a provider cannot
                // be queued after the switch to mm.
                synchronized (set) {
                    // While mm is null, providers are queued in m unresolved; once mm exists, the
                    // provider is resolved immediately and its value added.
                    if (set.mm == null) {
                        set.m.add(provider);
                    } else {
                        set.mm.add(provider.get());
                    }
                }
                return;
            case 2:
                e6.rrrrr_2 cache = (e6.rrrrr_2) this.target;
                Context context = (Context) this.payload;
                // The preferences are loaded only once and only when a context exists; a null
                // context leaves m null for a later attempt.
                if (cache.m == null && context != null) {
                    cache.m = context.getSharedPreferences("FirebasePerfSharedPrefs", 0);
                }
                return;
            case 3:
                l6.m_2 collector = (l6.m_2) this.target;
                Timer timer = (Timer) this.payload;
                g6.m_2 logger = l6.m_2.mmmmmmm;
                o6.mmmmm_2 reading = collector.mm(timer);
                // A null reading is dropped, so the collector list only ever gains non-null
                // entries.
                if (reading != null) {
                    collector.m.add(reading);
                    return;
                }
                return;
            default:
                m6.mmmmm_2 manager = (m6.mmmmm_2) this.target;
                m6.mm_2 pending = (m6.mm_2) this.payload;
                g6.m_2 logger2 = m6.mmmmm_2.rrr;
                Objects.requireNonNull(manager);
                manager.mmmm(pending.m, pending.mm);
                return;
        }
    }

    public PendingActionRunnable(l6.m_2 collector, Timer timer) {
        this.mode = 3;
        this.target = collector;
        this.payload = timer;
    }

    public PendingActionRunnable(m6.mmmmm_2 manager, m6.mm_2 pending) {
        this.mode = 4;
        this.target = manager;
        this.payload = pending;
    }
}
