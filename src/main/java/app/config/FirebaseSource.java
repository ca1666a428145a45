/*
 * Maps each config namespace to one FileHolder, made on the first fetch and reused afterwards, so
 * every reader of a namespace locks on the same holder.
 */
package app.config;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import app.storage.FileHolder;

/** Gives each config namespace its stored file, one FileHolder per namespace. */
public final class FirebaseSource {
    private final Context context;
    private final Map<String, FileHolder> holders = new HashMap<>();

    public FirebaseSource(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so two threads fetching a new namespace cannot make two holders; namespace
     * "main" gets the file frc_main_activate.json.
     */
    public synchronized FileHolder fetch(String namespace) {
        FileHolder holder = holders.get(namespace);
        if (holder == null) {
            holder = new FileHolder(context, "frc_" + namespace + "_activate.json");
            holders.put(namespace, holder);
        }
        return holder;
    }
}
