package com.syriria.garrowavpn.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.syriria.garrowavpn.http.Codec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;

import app.valtavia.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class ServerDataServiceTest {

    /**
     * Builds a node answer encoded with Codec the way the backend sends it: one us country, and a
     * priority list only when priority is not null.
     */
    private static String answer(int code, String priority) {
        return Codec.encode("{\"code\":" + code + ",\"msg\":\"success\",\"data\":{\"serverList\":"
                + "[{\"country\":\"us\",\"useServerList\":[{\"ip\":\"127.0.0.1\",\"port\":\"1194\"}]}]"
                + (priority == null ? "" : ",\"priorityCountry\":[\"" + priority + "\"]") + "}}");
    }

    /** Started as MainActivity starts it, the service goes foreground, schedules its sync, and
     *  each node answer replaces the stored countries and priority list. */
    @Test
    public void startedServiceStoresEachNodeAnswer() {
        ServerDataService service = Robolectric.buildService(ServerDataService.class).create().startCommand(0, 1).get();
        assertNotNull(Shadows.shadowOf(service).getLastForegroundNotification());
        // The timer drives the sync and exists as soon as the start command has run.
        assertNotNull(service.timer);

        service.serverDataCallback.onSuccess(answer(200, "us"));
        assertEquals("us", PreferenceStore.getCountryList().get(0).getCountry());
        assertEquals(List.of("us"), PreferenceStore.getPriorityCountries());
        assertTrue(PreferenceStore.getBoolean("have_priority"));

        // No priority list in the answer: have_priority goes false.
        service.serverDataCallback.onSuccess(answer(200, null));
        assertFalse(PreferenceStore.getBoolean("have_priority"));

        // A failed answer leaves the stored lists alone.
        PreferenceStore.putString("all_country_node", "[]");
        service.serverDataCallback.onSuccess(answer(500, "de"));
        assertTrue(PreferenceStore.getCountryList().isEmpty());
    }
}
