/*
 * Wraps one of six deferred actions in a Runnable: re-registering a service's device-state
 * receiver, showing a server's latency in a list row, finishing a scheduled job, handing a
 * provider to a waiting holder, or taking one CPU or heap gauge sample. The constructor used sets
 * kind, and run casts target and argument back to the types that constructor took, so kind and the
 * field types must match.
 */
package app.vpn;

import app.di.ProviderHolder;
import app.di.ProviderState;

import android.app.job.JobParameters;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import com.syriria.garrowavpn.R;
import com.syriria.garrowavpn.connection.core.GarrowDeviceStateReceiver;
import com.syriria.garrowavpn.connection.core.GarrowService;
import com.syriria.garrowavpn.connection.core.NetworkMonitor;
import com.syriria.garrowavpn.model.ServerModel;
import com.syriria.garrowavpn.ui.ServerActivity;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.firebase.perf.util.Timer;

import app.gauges.CpuGaugeCollector;
import app.gauges.HeapGaugeCollector;
import app.metrics.CpuMetricReading;
import app.metrics.HeapMemoryReading;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import java.util.Locale;
import java.util.Objects;

public final class UiJobTask implements Runnable {

    /**
     * The object the action works on; its real type depends on kind.
     */
    public final Object target;
    public final Object argument;

    /**
     * 0 receiver setup, 1 server row, 2 job finish, 3 provider hand-off, 4 CPU sample, 5 heap
     * sample.
     */
    public final int kind;

    public UiJobTask (ProviderHolder target, Provider argument) {
        this.kind = 3;
        this.target = target;
        this.argument = argument;
    }

    public UiJobTask (GarrowService target, GarrowDeviceStateReceiver argument) {
        this.kind = 0;
        this.target = target;
        this.argument = argument;
    }

    public UiJobTask (ServerActivity target, ServerModel argument) {
        this.kind = 1;
        this.target = target;
        this.argument = argument;
    }

    public UiJobTask (JobInfoSchedulerService target, JobParameters argument) {
        this.kind = 2;
        this.target = target;
        this.argument = argument;
    }

    public UiJobTask (CpuGaugeCollector target, Timer argument) {
        this.kind = 4;
        this.target = target;
        this.argument = argument;
    }

    public UiJobTask (HeapGaugeCollector target, Timer argument) {
        this.kind = 5;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                GarrowService service = (GarrowService) this.target;
                GarrowDeviceStateReceiver receiver = (GarrowDeviceStateReceiver) this.argument;

                // A receiver passed in is cleared first, and then the service's own receiver is
                // registered again.
                if (receiver != null) {
                    service.clearReceiver(receiver);
                }

                // Holding the service lock keeps the attach and both registrations together
                // against other code that locks the service.
                synchronized (service) {
                    try {
                        // The filter covers connectivity changes and the screen turning on or off.
                        IntentFilter filter = new IntentFilter();
                        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                        filter.addAction(Intent.ACTION_SCREEN_OFF);
                        filter.addAction(Intent.ACTION_SCREEN_ON);
                        service.receiver.attach(service);
                        service.registerReceiver(service.receiver, filter);
                        NetworkMonitor.register(service.receiver);
                    } catch (Exception e) {
                        // A registration error is printed, and the task ends without throwing.
                        e.printStackTrace();
                    }
                }
                break;
            }

            case 1: {
                ServerActivity activity = (ServerActivity) this.target;
                ServerModel model = (ServerModel) this.argument;


                String textSpeed;
                // Throws NullPointerException here, before any view is touched, if the activity is
                // null.
                Objects.requireNonNull(activity);
                try {
                    ((TextView) activity.binding.listView).setVisibility(View.VISIBLE);
                    ((View) activity.binding.progressView).setVisibility(View.GONE);
                    // The latency picks the colour: 250 ms is green, 400 ms moderate and 600 ms
                    // very slow; the bounds 300 and 500 fall in the lower bucket.
                    int speed = model.getSpeed();
                    if (speed <= 300)
                        ((TextView) activity.binding.listView).setTextColor(activity.getResources().getColor(R.color.greentext));
                    if (speed > 300 && speed <= 500)
                        ((TextView) activity.binding.listView).setTextColor(activity.getResources().getColor(R.color.moderatetext));
                    if (speed > 500)
                        ((TextView) activity.binding.listView).setTextColor(activity.getResources().getColor(R.color.veryslowtext));
                    // Country "de" at 120 ms is shown as "DE - 120 ms".
                    textSpeed = model.getCountry().toUpperCase(Locale.ROOT) + " - " + speed + " ms";
                    ((TextView) activity.binding.listView).setText(textSpeed);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 2: {
                JobInfoSchedulerService service = (JobInfoSchedulerService) this.target;
                JobParameters params = (JobParameters) this.argument;

                // Passing false tells the scheduler not to reschedule this job.
                service.jobFinished(params, false);

                break;
            }
            case 3: {
                ProviderHolder holder = (ProviderHolder) this.target;
                Provider provider = (Provider) this.argument;

                // This check runs before the lock is taken and throws once a provider has already
                // been set.
                if (holder.state != ProviderState.UNSET) {
                    throw new IllegalStateException("provide() can be called only once.");
                }

                final Deferred.DeferredHandler callback;

                // The callback is taken and cleared, and the provider stored, in one locked step.
                synchronized (holder) {
                    callback = holder.callback;
                    holder.callback = null;
                    holder.state = provider;
                }

                // The handler is called after the lock is released, so the holder's monitor is not
                // held while it runs.
                callback.handle(provider);
                break;
            }

            case 4: {
                CpuGaugeCollector holder = (CpuGaugeCollector) this.target;
                Timer timer = (Timer) this.argument;

                // Nothing is stored when createEntry returns null.
                CpuMetricReading entry = holder.createEntry(timer);
                if (entry != null) {
                    holder.entries.add(entry);
                }

                break;
            }

            // Handles kind 5. Any other kind would also be cast to HeapGaugeCollector here.
            default: {
                HeapGaugeCollector holder = (HeapGaugeCollector) this.target;
                Timer timer = (Timer) this.argument;

                // Works like the CPU case but stores heap readings.
                HeapMemoryReading reading = holder.createEntry(timer);
                if (reading != null) {
                    holder.entries.add(reading);
                }

                break;
            }
        }
    }
}
