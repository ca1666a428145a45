/*
 * Checks the names and bundles of the Firebase Analytics events that AnalyticsReporter's static
 * methods log. The events are read from the list that the FirebaseAnalytics instance keeps in this
 * setup. Events are read by position, so setUp clears the list and each test's first event lands
 * at index 0.
 */
package app.valtavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.util.Pair;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.syriria.garrowavpn.core.App;
import com.syriria.garrowavpn.model.ServerModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsReporterTest {
    private List<Pair<String, Bundle>> events;

    @Before
    public void setUp() {
        events = FirebaseAnalytics.getInstance(App.instance).events;
        events.clear();
    }

    /**
     * Sets only ip, speed and mode type; every other field keeps its default.
     */
    private static ServerModel server(String ip, int speed, int modeType) {
        ServerModel server = new ServerModel();
        server.setIp(ip);
        server.setSpeed(speed);
        server.setModeType(modeType);
        return server;
    }

    @Test
    public void disconnectAndCancelEventsCarryTheirBundles() {
        // Mode type 2 with 65000 as the use time is logged as "server_dis" with type 0. The
        // duration and upload total come out as text with units, "65000ms" and "999 byte".
        AnalyticsReporter.logServerDisconnect(2, server("127.0.0.2", 40, 2), System.currentTimeMillis(), 65000, 999, 2500000, 1000000, 1500);
        // This call differs in its first argument, its mode type and its all-zero counters. It is
        // logged as "server_cancel" with type 1 and has no useTime key.
        AnalyticsReporter.logServerDisconnect(1, server("127.0.0.3", 40, 1), System.currentTimeMillis(), 0, 0, 0, 0, 0);
        assertEquals("server_dis", events.get(0).first);
        Bundle dis = events.get(0).second;
        assertEquals(0, dis.getInt("type"));
        assertEquals("65000ms", dis.getString("useTime"));
        assertEquals("999 byte", dis.getString("upTotal"));
        assertEquals(App.instance.appConfig.getRegion(), dis.getString("region"));
        assertEquals("server_cancel", events.get(1).first);
        assertEquals(1, events.get(1).second.getInt("type"));
        assertNull(events.get(1).second.getString("useTime"));
    }

    @Test
    public void pingsAreSortedAndGroupedAndLongMessagesChunked() {
        ArrayList<ServerModel> servers = new ArrayList<>();
        // Nine servers are added in falling order, each ip ending in i with speed i*10. The
        // ascending order checked below therefore shows that the reporter sorts by speed.
        for (int i = 9; i >= 1; i--) servers.add(server("127.0.0." + i, i * 10, 0));
        AnalyticsReporter.logServerPings(servers, System.currentTimeMillis(), 120);
        Bundle pings = events.get(0).second;
        assertEquals("server_pings", events.get(0).first);
        assertEquals("127.0.0.1", pings.getString("ip"));
        // Each pingList key holds four "ip-speed|" pairs, so eight servers fill pingList0 and
        // pingList1. No pingList2 exists, so the ninth server, at speed 90, is in no list.
        assertEquals("127.0.0.1-10|127.0.0.2-20|127.0.0.3-30|127.0.0.4-40|", pings.getString("pingList0"));
        assertEquals("127.0.0.5-50|127.0.0.6-60|127.0.0.7-70|127.0.0.8-80|", pings.getString("pingList1"));
        assertNull(pings.getString("pingList2"));

        StringBuilder message = new StringBuilder();
        // 250 characters cycling a to z are cut into 100-character pieces: garnodeErrMsg_1 holds
        // 0-99, _2 holds 100-199 and _3 holds the last 50.
        for (int i = 0; i < 250; i++) message.append((char) ('a' + i % 26));
        AnalyticsReporter.logNodeRequestFailed(message.toString());
        Bundle failed = events.get(1).second;
        assertEquals(message.substring(0, 100), failed.getString("garnodeErrMsg_1"));
        assertEquals(message.substring(200), failed.getString("garnodeErrMsg_3"));
    }
}
