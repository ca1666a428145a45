// Stands in for the app-events SDK's shared empty event list (an install ping carries no events).
package collections;

import com.facebook.appevents.AppEvent;

import java.util.Collections;
import java.util.List;

public final class EmptyEventList {
    public static final List<AppEvent> INSTANCE = Collections.emptyList();
}
