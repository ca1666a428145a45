// Stands in for the app-events SDK's data-processing check: processing is restricted when the
// data processing options the app set (SDK shared preferences) hold "LDU".
package support;

import com.facebook.FacebookSdk;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Utility {
    public static boolean isProcessingRestricted() {
        String options = FacebookSdk.getApplicationContext()
                .getSharedPreferences("com.facebook.sdk.DataProcessingOptions", 0)
                .getString("data_processing_options", null);
        if (options == null) {
            return false;
        }
        try {
            JSONArray list = new JSONObject(options).optJSONArray("data_processing_options");
            for (int i = 0; list != null && i < list.length(); i++) {
                if ("ldu".equalsIgnoreCase(list.optString(i))) {
                    return true;
                }
            }
        } catch (Exception e) {
            // unreadable options restrict nothing
        }
        return false;
    }
}
