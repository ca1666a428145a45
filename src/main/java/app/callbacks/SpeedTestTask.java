/*
 * Runs one step of a speed test that goes through a server list one server at a time. Each run
 * measures one ServerModel with SpeedChecker.checkSpeed and stores the result on it. The long[]
 * counters array is shared between runs: index 0 counts the tests done in the current round, index
 * 1 holds the round's start time, and index 2 is passed to logServerPings. When the count reaches
 * the list size, the round is reported and saved, onSpeedTestDone runs, and the count returns to
 * zero. While the list is non-empty, scheduleNextTest is called after every measurement.
 */
package app.callbacks;

import com.syriria.garrowavpn.model.ServerModel;
import com.syriria.garrowavpn.ui.ServerActivity;
import com.google.android.gms.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Objects;

import app.speedtest.SpeedChecker;
import app.valtavia.AnalyticsReporter;
import app.valtavia.PreferenceStore;

public final class SpeedTestTask implements Runnable {
    public final ServerActivity serverActivity;
    public final long[] counters;
    public final ServerModel serverModel;
    public final ArrayList serverList;
    public final ArrayList nodeList;

    public SpeedTestTask(ServerActivity serverActivity, long[] counters, ServerModel serverModel, ArrayList serverList, ArrayList nodeList) {
        this.serverActivity = serverActivity;
        this.counters = counters;
        this.serverModel = serverModel;
        this.serverList = serverList;
        this.nodeList = nodeList;
    }

    @Override
    public final void run() {
        ServerActivity serverActivity = this.serverActivity;
        long[] counters = this.counters;
        ServerModel serverModel = this.serverModel;
        ArrayList serverList = this.serverList;
        ArrayList nodeList = this.nodeList;

        Objects.requireNonNull(serverActivity);
        try {
            // The start time is set only on the first test of a round, which works because the
            // count is reset to 0 when a round ends.
            if (counters[0] == 0) {
                counters[1] = System.currentTimeMillis();
            }
            serverModel.setSpeed(SpeedChecker.checkSpeed(serverModel.getIp()));

            counters[0]++;
            if (!CollectionUtils.isEmpty(serverList)) {
                serverActivity.showSpeedTestProgress();
                // For a list of 3, the third run raises the count to 3; since 3 >= 3, the round is
                // logged and the count is reset.
                if (counters[0] >= serverList.size()) {
                    counters[0] = 0;
                    AnalyticsReporter.logServerPings(serverList, counters[2], counters[1]);
                    // A new ArrayList wrapping countryList is saved, so later adding or removing
                    // entries in countryList does not change the saved list.
                    PreferenceStore.saveServerList(serverActivity.serverType, new ArrayList<>(serverActivity.countryList));
                    serverActivity.onSpeedTestDone(serverList);
                }
                // This call runs even when the round has just ended. Because the count is already
                // 0, the next run starts a new round with a new start time.
                serverActivity.scheduleNextTest(serverList, nodeList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
