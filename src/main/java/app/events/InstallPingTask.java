/*
 * Sends the install event for an application at most once for each preferences file and
 * application id, and records the time of the send in that file.
 */
package app.events;

import com.facebook.internal.Validate;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collections;

public final class InstallPingTask implements Runnable {

    public final Context context;
    public final String preferencesName;
    public final String applicationId;

    public InstallPingTask(Context context, String preferencesName, String applicationId) {
        this.context = context;
        this.preferencesName = preferencesName;
        this.applicationId = applicationId;
    }

    @Override
    public final void run() {
        if (crash.CrashReporter.isDisabled(this)) {
            return;
        }

        try {
            SharedPreferences sharedPreferences = this.context.getSharedPreferences(this.preferencesName,
                    Context.MODE_PRIVATE);
            // Example: an applicationId of 123 gives the key 123pingForOnDevice, so each
            // application id has its own record in the same file.
            String pingKey = applicationId + "pingForOnDevice";
            long lastPingTime = sharedPreferences.getLong(pingKey, 0);

            // 0 is the default for a missing key, so only an id with no stored time is sent; any
            // stored time, however old, skips the send.
            if (lastPingTime == 0) {
                String applicationId = this.applicationId;
                if (!crash.CrashReporter.isDisabled(EventSender.class)) {
                    try {
                        Validate.notNull(applicationId, "applicationId");
                        EventSender.instance
                                .sendEvents(EventSender.EventType.MOBILE_APP_INSTALL, applicationId,
                                        Collections.emptyList());
                    } catch (Throwable e) {
                        crash.CrashReporter.handleThrowable(e, EventSender.class);
                    }
                }

                // The time is stored even when sending threw or EventSender was disabled, because
                // those failures are caught above; apply updates the in-memory preferences at once
                // and writes to disk in the background.
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putLong(pingKey, System.currentTimeMillis());
                editor.apply();
            }
        } catch (Throwable e) {
            crash.CrashReporter.handleThrowable(e, this);
        }

    }
}
