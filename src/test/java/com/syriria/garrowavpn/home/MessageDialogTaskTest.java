/*
 * Exercises MessageDialogTask as a runnable that hands one event to an EventDispatcher for a named
 * transport context and passes the outcome to a callback. The dispatcher has one backend
 * registered under "cct", an EventStore database and a WorkScheduler. Running the task for "cct"
 * should store the event, record metadata for it and queue a scheduler job. Running it for an
 * unregistered name should pass an IllegalArgumentException to the callback and queue nothing. The
 * second run reuses the same store and scheduler, so its job count is checked against the first
 * run's.
 */
package com.syriria.garrowavpn.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.job.JobScheduler;
import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.ads.OpenAdPaidListener;
import backend.TransportBackend;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;
import scheduling.EventDispatcher;
import scheduling.WorkScheduler;
import store.EventStore;
import transport.EventInternal;
import transport.TransportContext;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MessageDialogTaskTest {

    @Test
    public void eventIsStoredAndScheduledThroughItsBackendOrReportedWhenUnregistered() {
        Context context = RuntimeEnvironment.getApplication();
        EventStore store = new EventStore(context, "dispatch.db");
        EventDispatcher dispatcher = new EventDispatcher(
                Collections.singletonMap("cct", new TransportBackend(new JsonDataEncoderBuilder().build(), 5000)),
                store, new WorkScheduler(context));
        EventInternal event = new EventInternal("connect", new byte[] {7}, new HashMap<>());
        // The holder starts with a sentinel exception, so the assertNull after the first run
        // proves the callback was called with null and not simply skipped.
        Exception[] result = {new Exception("not called")};

        new MessageDialogTask(dispatcher, new TransportContext("cct"), e -> result[0] = e, event).run();
        assertNull(result[0]);
        List<Long> stored = store.loadBatch(new TransportContext("cct"));
        assertEquals(1, stored.size());
        Map<Object, Set<EventStore.MetadataEntry>> metadata = new HashMap<>();
        store.loadMetadata(new OpenAdPaidListener(metadata));
        // The event was built with an empty metadata map, yet two entries are expected under the
        // stored id, so both are added along the dispatch path.
        assertEquals(2, metadata.get(stored.get(0)).size());
        JobScheduler jobs = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The first pending job names the backend under "backendName" in its extras.
        assertEquals("cct", jobs.getAllPendingJobs().get(0).getExtras().getString("backendName"));

        new MessageDialogTask(dispatcher, new TransportContext("fll"), e -> result[0] = e, event).run();
        assertTrue(result[0] instanceof IllegalArgumentException);
        assertEquals("Transport backend 'fll' is not registered", result[0].getMessage());
        // The count is still one, so the failed dispatch scheduled no job of its own.
        assertEquals(1, jobs.getAllPendingJobs().size());
        store.close();
    }
}
