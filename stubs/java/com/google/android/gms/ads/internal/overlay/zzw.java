// Stands in for the ads SDK internal overlay, which records the events it reports.
package com.google.android.gms.ads.internal.overlay;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class zzw {
    public String m;
    public String mm;
    public boolean mmmmm;
    public final List<String> events = new ArrayList<>();

    public void m(String event) {
        events.add(event);
    }

    public void mm(String event, Map<String, String> params) {
        events.add(event + params);
    }
}
