// Stands in for the app-events SDK's list helper that copies an event batch into a mutable list
// before the batch is filtered.
package collections;

import com.facebook.appevents.AppEvent;

import java.util.ArrayList;
import java.util.List;

public final class EventSorter {
    public static List<AppEvent> sort(List<AppEvent> events) {
        return new ArrayList<>(events);
    }
}
