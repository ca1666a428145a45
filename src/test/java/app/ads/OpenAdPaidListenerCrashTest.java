/*
 * OpenAdPaidListener is built around different collaborators, and each test checks one of them.
 * With a NativeComponentProxy, handle passes the provider's component to the proxy. With a
 * ReportSender, then answers FALSE for a failed task and keeps the file, and TRUE for a queued
 * report and deletes its file. With a CountDownLatch, each then counts down once; with a
 * FetchResponse, then answers a task holding that response. The plain Application replaces the
 * app's own class, so its start-up code does not run.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import crash.NativeComponent;
import crash.NativeComponentProxy;
import reports.QueuedReport;
import reports.ReportSender;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OpenAdPaidListenerCrashTest {

    @Test
    public void nativeComponentArrivesThroughTheDeferredProvider() {
        NativeComponentProxy proxy = new NativeComponentProxy();
        NativeComponent component = new NativeComponent() { };
        // handle gets a provider lambda; assertSame proves that the same component object reached
        // proxy.component.
        new OpenAdPaidListener(proxy).handle(() -> component);
        assertSame(component, proxy.component.get());
    }

    @Test
    public void enqueuedReportDeletesItsFileAndAFailedOneKeepsIt() throws Exception {
        // A real file in the cache folder lets the test see whether then deletes it.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "report-s1");
        assertTrue(file.createNewFile());
        OpenAdPaidListener listener = new OpenAdPaidListener(new ReportSender());
        // A failed task answers FALSE and leaves the file in place.
        assertEquals(Boolean.FALSE, listener.then(Tasks.forException(new IllegalStateException("offline"))));
        assertTrue(file.exists());
        // A task whose result is a QueuedReport for that file answers TRUE and removes the file.
        assertEquals(Boolean.TRUE, listener.then(Tasks.forResult(new QueuedReport("s1", file))));
        assertFalse(file.exists());
    }

    @Test
    public void latchCountsDownOncePerTaskAndFetchAnswersWithItsResponse() {
        CountDownLatch latch = new CountDownLatch(2);
        // A failed task still counts down, taking the latch from 2 to 1, once for one task.
        new OpenAdPaidListener(latch).then(Tasks.forException(new IllegalStateException()));
        assertEquals(1, latch.getCount());

        ConfigFetchHandler.FetchResponse response = new ConfigFetchHandler.FetchResponse();
        // Given a ConfigContainer, then answers with a task whose result is the very response
        // passed to the constructor.
        Task answer = new OpenAdPaidListener(response).then(new ConfigContainer());
        assertSame(response, answer.getResult());
    }
}
