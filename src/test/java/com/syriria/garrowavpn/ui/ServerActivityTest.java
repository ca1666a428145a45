/*
 * Tests the server picker. The helpers build CountryModel and ServerModel lists, which
 * ServerListManager.updateServers stores, and open starts ServerActivity for a serverType.
 * awaitSpeedTest waits while the static ServerActivity.state is 1, which is its value while
 * latency is being measured. The main test checks the filtered list, the measured speeds, the
 * cached result on a second open and what is returned when a server is picked; the other test
 * checks that the UDP list keeps every server whose modeType is not 1.
 */
package com.syriria.garrowavpn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.syriria.garrowavpn.model.CountryModel;
import com.syriria.garrowavpn.model.ServerModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

import app.session.ActivityResultHandler;
import app.valtavia.PreferenceStore;
import server.ServerListManager;

@RunWith(RobolectricTestRunner.class)
public class ServerActivityTest {

    /**
     * Port is fixed at 1194 and the city is derived from the ip; the country is filled in by
     * country().
     */
    public static ServerModel server(String ip, int modeType) {
        ServerModel s = new ServerModel();
        s.setIp(ip);
        s.setPort("1194");
        s.setCity("City " + ip);
        s.setModeType(modeType);
        return s;
    }

    /**
     * Sets each server's country to the code so servers and their group agree; copying into a new
     * ArrayList gives a list that can change size, which Arrays.asList does not.
     */
    public static CountryModel country(String code, ServerModel... servers) {
        CountryModel c = new CountryModel();
        c.setCountry(code);
        for (ServerModel s : servers) s.setCountry(code);
        c.setUseServerList(new ArrayList<>(Arrays.asList(servers)));
        return c;
    }

    public static ActivityController<ServerActivity> open(int serverType) {
        Intent intent = new Intent().putExtra("serverType", serverType);
        ActivityController<ServerActivity> controller = Robolectric.buildActivity(ServerActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    public static void awaitSpeedTest(ServerActivity activity) throws InterruptedException {
        // Polls at most 300 times at 50 ms, about 15 s, and idles the looper on each pass so
        // posted results are applied; it returns without failing when state leaves 1 or when the
        // limit is reached.
        for (int i = 0; i < 300 && ServerActivity.state == 1; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One last idle applies anything posted after the final state change.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsTestsCachesAndReturnsTheChosenServer() throws Exception {
        // The node list as the splash screen stores it: two TCP servers (one loopback, one that
        // cannot be reached) in US, one UDP server in DE.
        ServerListManager.updateServers(new ArrayList<>(Arrays.asList(
                country("us", server("127.0.0.1", 1), server("0.0.0.1", 1)),
                country("de", server("127.0.0.2", 2)))), null);

        ServerActivity activity = open(1).get();
        ExpandableListView list = (ExpandableListView) activity.binding.editText;
        // serverType 1 keeps only the US group, because DE's only server has modeType 2.
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));
        assertEquals(View.VISIBLE, activity.binding.bottomBar.getVisibility());

        awaitSpeedTest(activity);
        ServerModel loopback = find(activity, "127.0.0.1");
        assertTrue(loopback.getSpeed() < 9999);
        // The unreachable server is given 9999, which the test treats as its failed measurement;
        // the loopback server must measure lower.
        assertEquals(9999, find(activity, "0.0.0.1").getSpeed());
        // The bottom text shows the country and the loopback server's speed, the lowest in the
        // list.
        assertEquals("US - " + loopback.getSpeed() + " ms", ((TextView) activity.binding.listView).getText().toString());
        // The measured speed is also written back to the stored list for mode 1.
        assertEquals(loopback.getSpeed(), PreferenceStore.getServerList(1).get(0).getUseServerList().get(0).getSpeed());

        // Inside five minutes the measured list comes back from the cache, with no new test.
        ServerActivity again = open(1).get();
        // A state of 0 straight after opening shows that no new test was started.
        assertEquals(0, ServerActivity.state);
        assertEquals(loopback.getSpeed(), find(again, "127.0.0.1").getSpeed());
        assertEquals(View.VISIBLE, ((TextView) again.binding.listView).getVisibility());

        ExpandableListView againList = (ExpandableListView) again.binding.editText;
        againList.expandGroup(0);
        // After group 0 is expanded, flat position 1 is its first child, the loopback server.
        againList.performItemClick(null, 1, 0);
        assertTrue(again.isFinishing());
        // The picked server comes back in two ways: the parsed result must be 2, and the static
        // smartServer must be the loopback mode 1 server.
        Object view = new ActivityResultHandler().parseResult(shadowOf(again).getResultCode(), shadowOf(again).getResultIntent());
        assertEquals(2, view);
        assertEquals("127.0.0.1", GarrowHomeActivity.smartServer.getIp());
        assertEquals(1, GarrowHomeActivity.smartServer.getModeType());
    }

    @Test
    public void theUdpListHoldsEveryServerThatIsNotTcp() throws Exception {
        ServerListManager.updateServers(new ArrayList<>(Arrays.asList(
                country("us", server("127.0.0.1", 1), server("127.0.0.2", 2), server("127.0.0.3", 0)))), null);
        ServerActivity activity = open(2).get();
        // Of the three servers, the modeType 2 and 0 servers stay and the modeType 1 server is
        // dropped.
        assertEquals(2, activity.countryList.get(0).getUseServerList().size());
        find(activity, "127.0.0.3");
        // Lets the started speed test finish before the test ends, since state is static.
        awaitSpeedTest(activity);
    }

    public static ServerModel find(ServerActivity activity, String ip) {
        for (CountryModel c : activity.countryList)
            for (ServerModel s : c.getUseServerList())
                if (ip.equals(s.getIp())) return s;
        throw new AssertionError(ip);
    }
}
