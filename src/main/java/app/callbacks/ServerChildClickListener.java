/*
 * Handles a tap on a server row in the expandable country list. The group position picks the
 * country from countryList, and the child position picks a server from that country's
 * getUseServerList. The server is stored as selectedServer before onServerSelected runs, so that
 * method can read it.
 */
package app.callbacks;

import android.view.View;
import android.widget.ExpandableListView;

import com.syriria.garrowavpn.ui.ServerActivity;

import app.valtavia.AnalyticsReporter;

public final class ServerChildClickListener implements ExpandableListView.OnChildClickListener {
    public final ServerActivity serverActivity;

    public ServerChildClickListener(ServerActivity serverActivity) {
        this.serverActivity = serverActivity;
    }

    @Override
    public final boolean onChildClick(ExpandableListView expandableListView, View childView, int groupPosition, int childPosition, long id) {
        ServerActivity serverActivity = this.serverActivity;
        serverActivity.selectedServer = serverActivity.countryList.get(groupPosition).getUseServerList().get(childPosition);
        serverActivity.onServerSelected();
        AnalyticsReporter.logEvent("button_click_serverItem");
        // Returning true marks the click as handled, so the list does no default handling of its
        // own.
        return true;
    }
}
