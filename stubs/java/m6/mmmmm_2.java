// Stands in for Firebase Performance's renamed transport manager: the upload service cannot be
// had, so mmmm logs each metric with its app state into logged.
package m6;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class mmmmm_2 {
    public static final g6.m_2 rrr = new g6.m_2();
    public final List<mm_2> logged = new CopyOnWriteArrayList<>();

    public void mmmm(Object metric, int appState) {
        logged.add(new mm_2(metric, appState));
    }
}
