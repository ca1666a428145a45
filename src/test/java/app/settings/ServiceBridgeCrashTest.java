/*
 * Checks two jobs of ServiceBridge in crash reporting. One test captures the AnalyticsConnector
 * call in a list to see how a breadcrumb event is forwarded. The other writes the settings file by
 * hand between three reads, covering a missing file, a valid file and a cut-off one.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.os.Bundle;

import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.crashlytics.internal.persistence.FileStore;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ServiceBridgeCrashTest {

    @Test
    public void breadcrumbGoesToAnalyticsWithCrashOrigin() {
        List<String> logged = new ArrayList<>();
        Bundle params = new Bundle();
        params.putString("screen", "home");
        // The lambda stands in for the connector's event method and joins origin, name and the
        // bundle's "screen" value into one string. The assert below therefore shows that the
        // origin is "clx" and that the bundle arrives unchanged.
        new ServiceBridge((AnalyticsConnector) (origin, name, bundle) -> logged.add(origin + "/" + name + "/" + bundle.getString("screen")))
                .logEvent("_ae", params);
        assertEquals(List.of("clx/_ae/home"), logged);
    }

    @Test
    public void cachedSettingsAreReadAndMissingOrBrokenGiveNull() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        FileStore store = new FileStore(context);
        // Nothing has been written to the common file yet, so a missing file must read as null
        // rather than throw.
        assertNull(new ServiceBridge(store).readCachedSettings());

        try (FileWriter writer = new FileWriter(store.getCommonFile("com.crashlytics.settings.json"))) {
            writer.write("{\"settings_version\":3,\"cache_duration\":86400}");
        }
        JSONObject settings = new ServiceBridge(store).readCachedSettings();
        assertEquals(86400, settings.getInt("cache_duration"));

        try (FileWriter writer = new FileWriter(store.getCommonFile("com.crashlytics.settings.json"))) {
            // A cut-off JSON object: parsing fails, and the bridge must answer null instead of
            // throwing.
            writer.write("{\"settings_version\":");
        }
        assertNull(new ServiceBridge(store).readCachedSettings());
    }
}
