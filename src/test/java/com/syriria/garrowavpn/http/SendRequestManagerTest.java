/*
 * Tests event reporting through SendRequestManager, which is installed fresh as the app's event
 * sender before each test. A local BackendServer records each event body as a pipe-separated
 * record. Sends are asynchronous, so tests wait on the server's events, the analytics log or the
 * day's queued set in PreferenceStore. Failed sends are kept in that set and resent after a later
 * success, even by a new manager once the preference cache is dropped. tearDown resets the static
 * connection state and current server that event records read.
 */
package com.syriria.garrowavpn.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.QueuedWork;


import com.google.firebase.analytics.FirebaseAnalytics;
import com.syriria.garrowavpn.core.App;
import com.syriria.garrowavpn.model.ServerModel;
import com.syriria.garrowavpn.ui.GarrowHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Set;

import app.valtavia.PreferenceStore;
import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SendRequestManagerTest {
    private BackendServer backend;
    private FirebaseAnalytics analytics;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        analytics = FirebaseAnalytics.getInstance(App.instance);
        analytics.events.clear();
        App.instance.appConfig.eventSender = new SendRequestManager();
    }

    @After
    public void tearDown() {
        backend.stop();
        App.connectionState = 0;
        GarrowHomeActivity.currentServer = null;
    }

    /**
     * The key is today's date in yyyyMMdd form plus "_strreq", computed again on each call, so it
     * reads the set for the day the call runs.
     */
    private static Set<String> queued() {
        return PreferenceStore.getStringSet(new SimpleDateFormat("yyyyMMdd").format(new Date()) + "_strreq");
    }

    /** A next launch reads the stored file, not this process's cached preferences. */
    private static void restart() throws Exception {
        // Waits for pending SharedPreferences disk writes first. Otherwise the file reread after
        // the cache is cleared could lack the latest apply.
        QueuedWork.waitToFinish();
        // Clearing ContextImpl's static cache makes the next preference read load the file from
        // disk, as a fresh process would.
        ReflectionHelpers.setStaticField(Class.forName("android.app.ContextImpl"), "sSharedPrefsCache", null);
    }

    @Test
    public void serverEventReachesBackendAsItsRecord() {
        // Traced into fields 10 to 18: 61500, 3000 and 4000 become 61, 3 and 4, while 3500000 and
        // 1000000 become 3 and 1. The first three are therefore divided by 1000 and the last two
        // by 1000000, both truncated. The "5|0" after "7" comes from neither argument.
        RequestManager.sendServerDisConnect("127.0.0.2", "7", 61500, 3000, 4000, 3500000, 1000000);
        Await.until(() -> backend.events.size() == 1);
        String[] f = backend.events.get(0).split("\\|");
        assertEquals(19, f.length);
        assertEquals("v0010", f[0]);
        assertEquals("1", f[2]);
        assertEquals(App.instance.appConfig.getUserId(), f[4]);
        assertEquals(App.instance.getPackageName(), f[6]);
        assertEquals("127.0.0.2|7|5|0|61|3|4|3|1", String.join("|", java.util.Arrays.copyOfRange(f, 10, 19)));
    }

    @Test
    public void adEventCachesTheServerForItsPlaceAndTheValueRecordUsesIt() {
        ServerModel server = new ServerModel();
        server.setIp("127.0.0.3");
        server.setModeType(1);
        GarrowHomeActivity.currentServer = server;
        App.connectionState = 2;
        RequestManager.sendAdEventRequest("max", 5, 1);
        GarrowHomeActivity.currentServer = null;
        App.connectionState = 0;
        RequestManager.sendAdValueRequest("admob", 5, 3, 1200, "USD");
        Await.until(() -> backend.events.size() == 2);
        // The two records may arrive in either order. They are told apart by "|0|", which only the
        // ad event record is expected to contain.
        String event = backend.events.get(0).contains("|0|") ? backend.events.get(0) : backend.events.get(1);
        String value = backend.events.get(0).contains("|0|") ? backend.events.get(1) : backend.events.get(0);
        assertTrue(event, event.endsWith("|127.0.0.3|2|5|1"));
        assertTrue(value, value.endsWith("|127.0.0.3|admob|3|1200|USD|1"));
    }

    @Test
    public void failedSendsAreKeptAndResentAfterTheNextSuccess() throws Exception {
        // The first send fails with HTTP 500. The second gets HTTP 200 but an encoded body with
        // code 503, which also counts as a failure, so both bodies end up queued.
        backend.failStatus = 500;
        RequestManager.sendServerConnect("127.0.0.2", 1);
        Await.until(() -> queued().size() == 1);
        assertEquals("event_req_failed", analytics.events.get(0).first);
        backend.failStatus = 0;
        backend.rawAnswer = Codec.encode("{\"code\":503,\"msg\":\"busy\"}");
        RequestManager.sendServerConnect("127.0.0.4", 2);
        Await.until(() -> queued().size() == 2);

        // a manager made later the same day (next launch) reloads the kept bodies
        restart();
        // Both kept bodies survive the cache drop, so they were written to the file.
        assertEquals(2, queued().size());
        App.instance.appConfig.eventSender = new SendRequestManager();
        backend.rawAnswer = null;
        // This manager's successful send triggers a resend of the two kept bodies, so the server
        // sees three events and the set empties. The second restart confirms the empty set was
        // persisted too.
        RequestManager.sendServerConnect("127.0.0.5", 0);
        Await.until(() -> backend.events.size() == 3);
        Await.until(() -> queued().isEmpty());
        restart();
        assertTrue(queued().isEmpty());
        String all = String.join("\n", backend.events);
        assertTrue(all, all.contains("|127.0.0.2|1|0|") && all.contains("|127.0.0.4|2|0|") && all.contains("|127.0.0.5|0|0|"));
    }

    @Test
    public void undecodableAnswerIsReportedAndNotQueued() {
        // An answer that Codec cannot decode is reported to analytics but not kept for resending,
        // unlike the failed sends in the previous test.
        backend.rawAnswer = "<html>proxy error</html>";
        RequestManager.sendServerConnect("127.0.0.2", 1);
        Await.until(() -> !analytics.events.isEmpty());
        assertEquals("event_req_failed", analytics.events.get(0).first);
        assertTrue(queued().isEmpty());
    }
}
