/*
 * Drives the app list filter synchronously. filter calls performFiltering and publishResults
 * itself instead of Filter.filter, which would run on a worker thread, then reads the adapter's
 * items back and sorts their names so the assertions do not depend on list order. The test covers
 * letter matching regardless of case and order, that each query starts from the full list, a query
 * that matches nothing, and an empty query restoring every app.
 */
package app.adapter;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import com.syriria.garrowavpn.model.Apps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppListAdapterTest {

    private static List<String> filter(AppListAdapter adapter, String query) {
        AppListAdapter.AppFilter filter = (AppListAdapter.AppFilter) adapter.getFilter();
        filter.publishResults(query, filter.performFiltering(query));
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((Apps) adapter.getItem(i)).getAppName());
        }
        Collections.sort(names);
        return names;
    }

    @Test
    public void keepsNamesHoldingEveryLetterOfTheQueryAndRestoresOnEmpty() {
        ArrayList<Apps> apps = new ArrayList<>();
        for (String name : new String[]{"Maps", "Gmail", "Chrome", "Calendar"}) {
            Apps item = new Apps();
            item.setAppName(name);
            apps.add(item);
        }
        // The adapter starts with all four apps; each filter call below replaces what it shows.
        AppListAdapter adapter = new AppListAdapter(RuntimeEnvironment.getApplication(), apps);
        // Any case, any order, repeated letters count once: "m" and "a" in the name.
        assertEquals(Arrays.asList("Gmail", "Maps"), filter(adapter, "AmA"));
        // A later query searches the whole list, not the previous result.
        assertEquals(Arrays.asList("Calendar", "Chrome"), filter(adapter, "c"));
        // No name holds an "x", so nothing remains.
        assertEquals(Collections.emptyList(), filter(adapter, "xyz"));
        // An empty query brings back every app in the list the adapter was built with.
        assertEquals(Arrays.asList("Calendar", "Chrome", "Gmail", "Maps"), filter(adapter, ""));
    }
}
