package app.storage;

import org.json.JSONException;
import org.json.JSONObject;

/** The config values stored in a FileHolder's file and the time they were fetched. */
public final class StoredState {
    public final JSONObject configs;
    public final long fetchTime;

    private StoredState(JSONObject configs, long fetchTime) {
        this.configs = configs;
        this.fetchTime = fetchTime;
    }

    public static StoredState fromJson(JSONObject json) throws JSONException {
        // Throws JSONException when "configs" or "fetch_time" is missing or cannot be read as that
        // type.
        return new StoredState(json.getJSONObject("configs"), json.getLong("fetch_time"));
    }
}
