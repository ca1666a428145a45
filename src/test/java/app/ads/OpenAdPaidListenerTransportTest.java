/*
 * Tests OpenAdPaidListener by wrapping different collaborators in it and running each one through
 * apply or through EventStore.runGuarded. The first two tests upload through a TransportBackend to
 * a loopback HttpServer. The server's handler records the request's API key, Content-Encoding and
 * decompressed body in the shared seen map, and the tests then check the status, wait and redirect
 * of the returned Response. The third test persists events under several TransportContexts in an
 * EventStore backed by Robolectric. It then walks them through metadata loading, batch loading,
 * batch removal, an Uploader pass and job scheduling.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.job.JobScheduler;
import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.TransportBackend;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;
import scheduling.Uploader;
import scheduling.WorkInitializer;
import scheduling.WorkScheduler;
import store.EventStore;
import store.StoreJob;
import store.StoreTask;
import transport.EventInternal;
import transport.TransportContext;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OpenAdPaidListenerTransportTest {
    /**
     * Shared by every upload in the class; upload wraps it in a new OpenAdPaidListener on each
     * call.
     */
    private final TransportBackend backend = new TransportBackend(new JsonDataEncoderBuilder().build(), 5000);
    /**
     * The server handler fills this map with the last request's API key header, its
     * Content-Encoding header and its ungzipped body. Each request overwrites all three entries,
     * so assertions always see the most recent upload.
     */
    private final Map<String, String> seen = new HashMap<>();
    private HttpServer server;

    /** Starts a loopback server answering each path with the status, headers and body given. */
    private URL serve(String path, int status, String location, String body, boolean gzip) throws Exception {
        // The server is created lazily on port 0, so the system picks a free loopback port. Later
        // serve calls only add contexts, so all paths in one test share that port.
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.start();
        }
        server.createContext(path, exchange -> {
            seen.put("key", exchange.getRequestHeaders().getFirst("X-Goog-Api-Key"));
            seen.put("encoding", exchange.getRequestHeaders().getFirst("Content-Encoding"));
            ByteArrayOutputStream sent = new ByteArrayOutputStream();
            // The handler always gunzips the request body, so every upload reaching it must be
            // gzip-compressed, including the empty-map uploads in the failure test.
            new GZIPInputStream(exchange.getRequestBody()).transferTo(sent);
            seen.put("body", sent.toString("UTF-8"));
            if (location != null) {
                exchange.getResponseHeaders().set("Location", location);
            }
            byte[] bytes = body.getBytes("UTF-8");
            // With gzip set, the response advertises Content-Encoding gzip and carries the
            // compressed bytes, so the backend has to decompress the body before reading
            // nextRequestWaitMillis.
            if (gzip) {
                exchange.getResponseHeaders().set("Content-Encoding", "gzip");
                ByteArrayOutputStream zipped = new ByteArrayOutputStream();
                try (OutputStream out = new GZIPOutputStream(zipped)) {
                    out.write(bytes);
                }
                bytes = zipped.toByteArray();
            }
            // A length of -1 tells HttpServer that no body follows, which the 302 with an empty
            // body relies on; 0 would instead start a chunked response.
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        // The URL is built from the port actually bound, because port 0 in the create call only
        // asks for any free port.
        return new URL("http://127.0.0.1:" + server.getAddress().getPort() + path);
    }

    @After
    public void stop() {
        // The guard is needed because the storage test never calls serve, so the server is still
        // null there.
        if (server != null) {
            server.stop(0);
        }
    }

    private TransportBackend.Response upload(URL url, Object body, String key) {
        // The listener is given a Request, and its result is cast to Response, which holds the
        // status, wait and redirect the tests assert on.
        return (TransportBackend.Response) new OpenAdPaidListener(backend).apply(new TransportBackend.Request(url, body, key));
    }

    @Test
    public void uploadPostsGzipJsonWithKeyAndReturnsTheWait() throws Exception {
        URL url = serve("/log", 200, null, "{\"nextRequestWaitMillis\":\"12000\"}", true);
        Map<String, Object> body = Collections.singletonMap("events", List.of("connect", "disconnect"));
        TransportBackend.Response response = upload(url, body, "key-1");
        assertEquals(200, response.status);
        // The wait arrives as the JSON string "12000" and comes back as the long 12000.
        assertEquals(12000L, response.nextRequestWaitMillis);
        assertNull(response.redirect);
        assertEquals("key-1", seen.get("key"));
        assertEquals("gzip", seen.get("encoding"));
        assertEquals("{\"events\":[\"connect\",\"disconnect\"]}", seen.get("body"));
    }

    @Test
    public void redirectAndFailuresComeBackAsStatuses() throws Exception {
        // The 302 comes back with its Location as a URL rather than being followed, so port 1 is
        // only parsed and never contacted.
        URL moved = serve("/moved", 302, "http://127.0.0.1:1/new", "", false);
        TransportBackend.Response redirect = upload(moved, Collections.emptyMap(), null);
        assertEquals(302, redirect.status);
        assertEquals(new URL("http://127.0.0.1:1/new"), redirect.redirect);
        // A null key leaves the X-Goog-Api-Key header off the request, so the handler records
        // null.
        assertNull(seen.get("key"));

        TransportBackend.Response failed = upload(serve("/fail", 503, null, "busy", false), Collections.emptyMap(), null);
        assertEquals(503, failed.status);
        // A failed upload carries no wait, so nextRequestWaitMillis stays at its zero default.
        assertEquals(0L, failed.nextRequestWaitMillis);

        // A bare Object cannot be encoded to JSON, and the backend reports that as status 400
        // before the server's 200 matters.
        TransportBackend.Response unencodable = upload(serve("/bad", 200, null, "{}", false), new Object(), null);
        assertEquals(400, unencodable.status);

        int closedPort;
        // Binding and then closing a socket yields a port with nothing listening, so the
        // connection is refused, which comes back as status 500.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        TransportBackend.Response refused = upload(new URL("http://127.0.0.1:" + closedPort + "/log"), Collections.emptyMap(), null);
        assertEquals(500, refused.status);
    }

    @Test
    public void storedEventsLoadSendCleanUpAndRescheduleWithMetadata() {
        Context context = RuntimeEnvironment.getApplication();
        EventStore store = new EventStore(context, "events.db");
        TransportContext cct = new TransportContext("cct");
        Map<String, String> meta = new HashMap<>();
        meta.put("country", "de");
        // persist returns the new event's id, and the metadata map is later keyed by that id.
        long first = store.persist(cct, new EventInternal("connect", new byte[] {1}, meta));
        store.persist(cct, new EventInternal("disconnect", new byte[] {2}, new HashMap<>()));
        store.persist(new TransportContext("fll"), new EventInternal("old", new byte[] {3}, new HashMap<>()));
        store.persist(new TransportContext("ads"), new EventInternal("paid", new byte[] {4}, meta));

        // loadMetadata fills this map through the wrapped map, keyed by event id; the call itself
        // returns null.
        Map<Object, Set<EventStore.MetadataEntry>> grouped = new HashMap<>();
        assertNull(store.loadMetadata(new OpenAdPaidListener(grouped)));
        EventStore.MetadataEntry entry = grouped.get(first).iterator().next();
        assertEquals("country", entry.key);
        assertEquals("de", entry.value);
        // Only connect and paid carry metadata, so the two events persisted with empty maps add no
        // keys.
        assertEquals(2, grouped.size());

        // The batch for cct holds its two events and none of the fll or ads ones.
        List<Long> batch = (List<Long>) store.runGuarded(new OpenAdPaidListener(new StoreTask(store, cct)));
        assertEquals(2, batch.size());
        // StoreJob deletes the ids in the batch, so loading cct again returns an empty list.
        store.runGuarded(new OpenAdPaidListener(new StoreJob(store, batch)));
        assertEquals(new ArrayList<>(), store.loadBatch(cct));

        // After 'old' is backdated to timestamp zero, the Uploader pass leaves one active context,
        // and the job assertions below show it is ads.
        store.getWritableDatabase().execSQL("UPDATE events SET timestamp_ms = 0 WHERE name = 'old'");
        store.runGuarded(new OpenAdPaidListener(new Uploader(store)));
        assertEquals(1, store.loadActiveContexts().size());

        store.runGuarded(new OpenAdPaidListener(new WorkInitializer(store, new WorkScheduler(context))));
        JobScheduler jobs = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // WorkInitializer schedules exactly one job, for the remaining backend, with a minimum
        // latency of at least 30000 ms.
        assertEquals(1, jobs.getAllPendingJobs().size());
        assertEquals("ads", jobs.getAllPendingJobs().get(0).getExtras().getString("backendName"));
        assertTrue(jobs.getAllPendingJobs().get(0).getMinLatencyMillis() >= 30000L);
        store.close();
    }
}
