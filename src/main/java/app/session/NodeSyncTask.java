/*
 * Meant to run on a timer: each run sends a get-node request carrying the service's callback, so
 * results come back through that callback.
 */
package app.session;

import com.syriria.garrowavpn.core.ServerDataService;
import com.syriria.garrowavpn.http.RequestManager;

import java.util.TimerTask;

/**
 * Timer task that requests the node data for the given service.
 */
public class NodeSyncTask extends TimerTask {
    public final ServerDataService service;

    public NodeSyncTask(ServerDataService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // The exception is caught because an uncaught one would end the timer thread and stop
        // later runs.
        try {
            RequestManager.sendGetNodeRequest(service.serverDataCallback);
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
