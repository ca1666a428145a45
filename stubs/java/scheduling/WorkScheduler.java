/*
 * Schedules a job keyed by the backend name's hash; attempt 1 waits 30 s, attempt 3 120 s.
 */
package scheduling;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import transport.TransportContext;

/**
 * Stand-in for datatransport's JobInfoScheduler: schedules an upload job for a backend with the
 * served JobInfoSchedulerService, waiting longer after each attempt.
 */
public final class WorkScheduler {
    private final Context context;

    public WorkScheduler(Context context) {
        this.context = context;
    }

    public void schedule(TransportContext request, int attemptNumber) {
        PersistableBundle extras = new PersistableBundle();
        extras.putString("backendName", request.getBackendName());
        extras.putInt("attemptNumber", attemptNumber);
        JobInfo job = new JobInfo.Builder(request.getBackendName().hashCode(),
                new ComponentName(context, JobInfoSchedulerService.class))
                .setMinimumLatency(30000L << Math.min(attemptNumber - 1, 10))
                .setExtras(extras)
                .build();
        ((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).schedule(job);
    }
}
