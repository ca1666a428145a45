package com.google.firebase.remoteconfig.internal;

/** Stand-in for Remote Config's fetch handler (not served): its fetch response type. */
public final class ConfigFetchHandler {
    /** A fetch response. */
    public static final class FetchResponse {
    }
}
