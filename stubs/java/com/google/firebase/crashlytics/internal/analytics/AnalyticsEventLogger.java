package com.google.firebase.crashlytics.internal.analytics;

import android.os.Bundle;

/** Stand-in for Crashlytics' AnalyticsEventLogger: logs a breadcrumb event to analytics. */
public interface AnalyticsEventLogger {
    void logEvent(String name, Bundle params);
}
