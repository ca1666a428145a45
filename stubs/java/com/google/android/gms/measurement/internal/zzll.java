// Stands in for the measurement internal network response handler.
package com.google.android.gms.measurement.internal;

import java.util.Map;

public class zzll {
    public void handleResponse(String url, int status, Throwable error, byte[] body, Map<String, java.util.List<String>> headers) {
    }
}
