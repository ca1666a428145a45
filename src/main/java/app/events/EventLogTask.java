/*
 * Sends one app event for an application through EventSender as a one-element custom-events batch
 * when run.
 */
package app.events;

import com.facebook.internal.Validate;

import com.facebook.appevents.AppEvent;

import java.util.Collections;
import java.util.List;

public final class EventLogTask implements Runnable {

    public final String applicationId;
    public final AppEvent appEvent;

    public EventLogTask(String applicationId, AppEvent appEvent) {
        this.applicationId = applicationId;
        this.appEvent = appEvent;
    }

    @Override
    public final void run() {
        if (crash.CrashReporter.isDisabled(this)) {
            return;
        }

        try {
            String applicationId = this.applicationId;
            // singletonList gives an immutable one-element list, so this event goes out in a batch
            // of its own.
            List<AppEvent> appEvents = Collections.singletonList(appEvent);
            // Failures while sending are reported against EventSender and failures elsewhere
            // against this task, so run never lets a Throwable escape; a null applicationId fails
            // Validate and is reported in the same way.
            if (!crash.CrashReporter.isDisabled(EventSender.class)) {
                try {
                    Validate.notNull(applicationId, "applicationId");
                    Validate.notNull(appEvents, "appEvents");
                    EventSender.instance.sendEvents(EventSender.EventType.CUSTOM_APP_EVENTS, applicationId, appEvents);
                } catch (Throwable e) {
                    crash.CrashReporter.handleThrowable(e, EventSender.class);
                }
            }
        } catch (Throwable e) {
            crash.CrashReporter.handleThrowable(e, this);
        }

    }
}
