package app.callbacks;

import static com.syriria.garrowavpn.ui.ServerActivityTest.country;
import static com.syriria.garrowavpn.ui.ServerActivityTest.find;
import static com.syriria.garrowavpn.ui.ServerActivityTest.open;
import static com.syriria.garrowavpn.ui.ServerActivityTest.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.syriria.garrowavpn.ui.ServerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import app.valtavia.PreferenceStore;
import server.ServerListManager;

/**
 * ServerUiUpdater 2: which list the server screen shows on open.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerUiUpdaterTest {

    /**
     * Stores a one-server list for the type and backdates its "server_time" key by ageMillis, so
     * the screen judges it that old.
     */
    static void cache(int type, int speed, long ageMillis) {
        com.syriria.garrowavpn.model.ServerModel s = server("127.0.0.1", 2);
        s.setSpeed(speed);
        PreferenceStore.saveServerList(type, new ArrayList<>(Arrays.asList(country("us", s))));
        PreferenceStore.getVpnPreferences().edit().putLong("server_time" + type, System.currentTimeMillis() - ageMillis).commit();
    }

    @Test
    public void cachedListsAreReusedForFiveMinutesThenRebuilt() {
        // Seeds the stored node list that a stale cache is rebuilt from.
        ServerListManager.updateServers(new ArrayList<>(Arrays.asList(country("us", server("127.0.0.1", 2)))), null);

        // The type's own list, four minutes old: shown as cached, no new speed test.
        cache(2, 120, 4 * 60000L);
        ServerActivity fresh = open(2).get();
        assertEquals(120, find(fresh, "127.0.0.1").getSpeed());
        assertEquals(0, ServerActivity.state);

        // Six minutes old, and no recent type 0 list: rebuilt from the stored node list and
        // measured again (unmeasured 9999, then the loopback time).
        cache(2, 120, 6 * 60000L);
        cache(0, 300, 6 * 60000L);
        ServerActivity stale = open(2).get();
        assertNotEquals(120, find(stale, "127.0.0.1").getSpeed());

        // Another type with no list of its own takes the recent type 0 list and measures it.
        PreferenceStore.putString("server_1", "");
        cache(0, 300, 60000L);
        com.syriria.garrowavpn.model.ServerModel tcp = server("127.0.0.3", 1);
        // Only "fr" holds a type 1 server, so the type 1 screen should keep just that country.
        PreferenceStore.saveServerList(0, new ArrayList<>(Arrays.asList(country("fr", tcp), country("us", server("127.0.0.1", 2)))));
        ServerActivity fallback = open(1).get();
        assertEquals(1, fallback.countryList.size());
        assertEquals("fr", fallback.countryList.get(0).getCountry());
        // The fallback list is measured again, so the cached speed 300 must not survive.
        assertNotEquals(300, find(fallback, "127.0.0.3").getSpeed());
    }
}
