package app.callbacks;

import com.syriria.garrowavpn.ui.GarrowDetailActivity;

/**
 * The detail screen's duration tick that DetailUpdateRunnable 5 schedules: a DetailTickTask
 * that counts from the connection's start time.
 */
public class ConnectionTimeTask extends DetailTickTask {
    /**
     * startTime is the connection's start, which the base class counts from.
     */
    public ConnectionTimeTask(GarrowDetailActivity activity, long startTime) {
        super(activity, startTime);
    }
}
