/*
 * Turns a batch of app events into the Bundle for one request: buildRequestBundle sets the event
 * type and the app id, and for custom events it attaches the JSON array that buildCustomEventsJson
 * builds. Both methods return null instead of throwing when the crash reporter has disabled them
 * or when any step fails.
 */
package app.events;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.eventdeactivation.EventDeactivationManager;
import com.facebook.internal.FetchedAppSettings;
import com.facebook.internal.FetchedAppSettingsManager;
import com.facebook.internal.Validate;

import android.os.Bundle;

import com.facebook.appevents.AppEvent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import java.util.Set;

public final class EventBundleBuilder {

    public static final EventBundleBuilder instance = new EventBundleBuilder();

    public static final Bundle buildRequestBundle(
            EventSender.EventType eventType, String applicationId, List<AppEvent> appEvents) {
        if (crash.CrashReporter.isDisabled(EventBundleBuilder.class)) {
            return null;
        }

        try {
            Validate.notNull(eventType, "eventType");
            Validate.notNull(applicationId, "applicationId");
            Validate.notNull(appEvents, "appEvents");

            Bundle bundle = new Bundle();
            bundle.putString("event", eventType.toString());
            bundle.putString("app_id", applicationId);
            // Only custom events get a payload; any other event type returns a bundle with just
            // event and app_id. An empty filtered array returns null, so a batch whose events were
            // all dropped produces no request; a null array makes length() throw, and the catch
            // below turns that into null too.
            if (EventSender.EventType.CUSTOM_APP_EVENTS == eventType) {
                JSONArray customEventsJson = instance.buildCustomEventsJson(appEvents, applicationId);
                if (customEventsJson.length() == 0) {
                    return null;
                }
                bundle.putString("custom_events", customEventsJson.toString());
            }
            return bundle;
        } catch (Throwable e) {
            crash.CrashReporter.handleThrowable(e, EventBundleBuilder.class);
            return null;
        }
    }

    public final JSONArray buildCustomEventsJson(List<AppEvent> appEvents, String applicationId) {
        if (crash.CrashReporter.isDisabled(this)) {
            return null;
        }

        try {
            JSONArray events = new JSONArray();
            // Works on a copy, so any changes processEvents makes to the list do not reach the
            // caller's list.
            List<AppEvent> appEventList = new ArrayList<>(appEvents);
            EventDeactivationManager.processEvents(appEventList);
            // Stays false if the settings are missing, if the query throws or if the crash
            // reporter has disabled this instance, and implicit events are then dropped.
            boolean includeImplicitEvents = false;
            if (!crash.CrashReporter.isDisabled(this)) {
                try {
                    FetchedAppSettings appSettings = FetchedAppSettingsManager.queryAppSettings(applicationId, false);
                    if (appSettings != null) {
                        includeImplicitEvents = appSettings.supportsImplicitLogging();
                    }
                } catch (Throwable e) {
                    crash.CrashReporter.handleThrowable(e, this);
                }
            }

            // Example: take one event with a bad checksum, one implicit event and one explicit
            // event, with settings that do not support implicit logging; only the explicit event
            // is put, which gives an array of length 1.
            for (AppEvent appEvent : appEventList) {
                if (!appEvent.isChecksumValid()) {
                    appEvent.toString();
                    Set<LoggingBehavior> behaviors = FacebookSdk.getLoggingBehaviors();
                } else if (!appEvent.getIsImplicit() || appEvent.getIsImplicit() && includeImplicitEvents) {
                    // implicit events are only kept when the app settings allow them
                    events.put(appEvent.getJSONObject());
                }
            }

            return events;
        } catch (Throwable e) {
            crash.CrashReporter.handleThrowable(e, this);
            return null;
        }
    }
}
