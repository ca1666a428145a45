package server;

import com.syriria.garrowavpn.model.CountryModel;

import java.util.ArrayList;

import app.valtavia.PreferenceStore;

public final class ServerListManager {
    /**
     * Stores the node list; the priority list is stored, and have_priority set, only when the
     * answer holds one.
     */
    public static void updateServers(ArrayList<CountryModel> servers, ArrayList<String> priorityCountry) {
        // Null and empty both count as no priority list, so have_priority is saved as false.
        boolean havePriority = priorityCountry != null && !priorityCountry.isEmpty();
        PreferenceStore.saveCountryData(servers, havePriority, priorityCountry);
    }
}
