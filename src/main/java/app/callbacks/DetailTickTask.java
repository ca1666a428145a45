/*
 * On each timer tick, posts a DetailTickRunnable carrying this task and its interval to the detail
 * activity's handler, so the tick's work runs on that handler's thread.
 */
package app.callbacks;

import com.syriria.garrowavpn.ui.GarrowDetailActivity;

import java.util.TimerTask;

public class DetailTickTask extends TimerTask {
    public final GarrowDetailActivity activity;
    public final long intervalMillis;

    public DetailTickTask(GarrowDetailActivity activity, long intervalMillis) {
        this.activity = activity;
        this.intervalMillis = intervalMillis;
    }

    public void run() {
        this.activity.handler.post(new com.syriria.garrowavpn.home.DetailTickRunnable(this, this.intervalMillis));
    }
}
