package com.google.firebase.analytics.connector;

import android.os.Bundle;

/** Stand-in for Firebase's AnalyticsConnector: logs an event with its origin. */
public interface AnalyticsConnector {
    void logEvent(String origin, String name, Bundle params);
}
