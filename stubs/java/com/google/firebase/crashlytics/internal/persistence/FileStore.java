package com.google.firebase.crashlytics.internal.persistence;

import android.content.Context;

import java.io.File;

/** Stand-in for Crashlytics' FileStore: files in the app's Crashlytics folder. */
public final class FileStore {
    private final File root;

    public FileStore(Context context) {
        root = new File(context.getFilesDir(), ".com.google.firebase.crashlytics");
        root.mkdirs();
    }

    public File getCommonFile(String name) {
        return new File(root, name);
    }
}
