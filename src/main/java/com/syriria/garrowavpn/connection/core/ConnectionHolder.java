package com.syriria.garrowavpn.connection.core;

/** Holds one value that a background task hands back (StoredFileReader kind 0). */
public final class ConnectionHolder {
    /**
     * Volatile, so a value written on a background thread is seen by the reading thread.
     */
    public volatile Object value;
}
