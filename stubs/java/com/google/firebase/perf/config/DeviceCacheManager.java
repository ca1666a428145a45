// Stands in for Firebase Performance's preferences cache: sharedPref holds the
// "FirebasePerfSharedPrefs" preferences once PendingActionRunnable mode 2 has loaded them.
package com.google.firebase.perf.config;

import android.content.SharedPreferences;

public final class DeviceCacheManager {
    public volatile SharedPreferences sharedPref;
}
