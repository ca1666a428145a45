// Stands in for Firebase Performance's renamed preferences cache: m holds the
// "FirebasePerfSharedPrefs" preferences once PendingActionRunnable mode 2 has loaded them.
package e6;

import android.content.SharedPreferences;

public final class rrrrr_2 {
    public volatile SharedPreferences m;
}
