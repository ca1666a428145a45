/*
 * Tests the request bundle EventBundleBuilder makes for custom events, the null it returns once
 * CrashReporter has recorded a throwable against it, and InstallPingTask's stored timestamp for
 * each app id. CrashReporter holds static state, so reset runs after each test to keep a disabled
 * class from carrying into the next test.
 */
package app.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.facebook.appevents.AppEvent;
import crash.CrashReporter;

import java.util.Arrays;
import java.util.Collections;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppEventsTest {

    @After
    public void reset() {
        CrashReporter.reset();
    }

    private static AppEvent event(String name, boolean implicit) throws Exception {
        // Every test event shares the context "ctx", the value 1.0 and an empty Bundle; only the
        // name and the implicit flag vary.
        return new AppEvent("ctx", name, 1.0, new Bundle(), implicit, false, null);
    }

    @Test
    public void customEventsBundleKeepsOnlyEventsThatPassTheChecksum() throws Exception {
        AppEvent kept = event("fb_mobile_purchase", false);
        AppEvent tampered = event("StartTrial", false);
        // Editing the event's JSON after construction makes its checksum stop matching, so the
        // builder drops it.
        tampered.getJSONObject().put("_valueToSum", 99);
        // no app settings here, so implicit events stay out
        AppEvent implicit = event("Subscribe", true);

        // Of the three events, only kept survives the filtering into custom_events.
        Bundle bundle = EventBundleBuilder.buildRequestBundle(EventSender.EventType.CUSTOM_APP_EVENTS, "123",
                Arrays.asList(kept, tampered, implicit));

        assertEquals("CUSTOM_APP_EVENTS", bundle.getString("event"));
        assertEquals("123", bundle.getString("app_id"));
        JSONArray events = new JSONArray(bundle.getString("custom_events"));
        assertEquals(1, events.length());
        assertEquals("fb_mobile_purchase", events.getJSONObject(0).getString("_eventName"));

        // nothing left after filtering: nothing to send
        assertNull(EventBundleBuilder.buildRequestBundle(EventSender.EventType.CUSTOM_APP_EVENTS, "123",
                Collections.singletonList(tampered)));
    }

    @Test
    public void disabledClassBuildsNothing() throws Exception {
        // Recording a throwable against EventBundleBuilder makes it return null even for a valid
        // event.
        CrashReporter.handleThrowable(new RuntimeException("boom"), EventBundleBuilder.class);
        assertNull(EventBundleBuilder.buildRequestBundle(EventSender.EventType.CUSTOM_APP_EVENTS, "123",
                Collections.singletonList(event("fb_mobile_purchase", false))));
    }

    @Test
    public void installPingIsSentOncePerAppIdAndStored() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = context.getSharedPreferences("pings", Context.MODE_PRIVATE);
        // the companion app's event service is absent here
        assertEquals(EventSender.ServiceResult.SERVICE_NOT_AVAILABLE,
                EventSender.instance.sendEvents(EventSender.EventType.MOBILE_APP_INSTALL, "123",
                        Collections.<AppEvent>emptyList()));

        new InstallPingTask(context, "pings", "123").run();
        // The timestamp is stored under the app id followed by "pingForOnDevice".
        long first = prefs.getLong("123pingForOnDevice", 0);
        assertNotEquals(0, first);
        // The short sleep means a second write would store a different time, so an unchanged value
        // proves the second run wrote nothing.
        Thread.sleep(5);
        new InstallPingTask(context, "pings", "123").run();
        assertEquals(first, prefs.getLong("123pingForOnDevice", 0));
        // A different app id has its own key, which stays unset.
        assertEquals(0, prefs.getLong("456pingForOnDevice", 0));
    }
}
