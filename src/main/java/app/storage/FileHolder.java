package app.storage;

import android.content.Context;

/** One JSON file in the app's private files; readers lock on the holder. */
public final class FileHolder {
    public final Context context;
    public final String fileName;

    /**
     * Both values are fixed at construction. FirebaseSource makes one holder per namespace.
     */
    public FileHolder(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }
}
