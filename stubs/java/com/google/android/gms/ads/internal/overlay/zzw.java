// Stands in for the ads SDK internal overlay, which records the events it reports.
package com.google.android.gms.ads.internal.overlay;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class zzw {
    public String message;
    public String storedState;
    public boolean storedFlag;
    public final List<String> events = new ArrayList<>();

    public void report(String event) {
        events.add(event);
    }

    public void report(String event, Map<String, String> params) {
        events.add(event + params);
    }
}
