/*
 * Checks the two report file orders. sorted wraps names in files under one folder, sorts them with
 * the given comparator and returns the names in order. BY_FILE_NAME puts later names first,
 * BY_FILE_PREFIX orders by the "event" plus counter prefix ascending, and two names that differ
 * only after that prefix compare as equal.
 */
package app.adapter;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class AppFileSortOrderTest {

    private static List<String> sorted(AppFileSortOrder order, String... names) {
        List<File> files = new ArrayList<>();
        for (String name : names) {
            files.add(new File("/reports", name));
        }
        files.sort(order);
        List<String> result = new ArrayList<>();
        for (File file : files) {
            result.add(file.getName());
        }
        return result;
    }

    @Test
    public void reportFilesSortNewestNameFirstOrByEventPrefix() {
        assertEquals(Arrays.asList("session_b", "session_a"), sorted(AppFileSortOrder.BY_FILE_NAME, "session_a", "session_b"));
        assertEquals(Arrays.asList("event0000000001_z", "event0000000002_a"),
                sorted(AppFileSortOrder.BY_FILE_PREFIX, "event0000000002_a", "event0000000001_z"));
        // Both names share the 15-character prefix "event0000000003" (5 letters plus 10 digits),
        // so the different suffixes are ignored.
        assertEquals(0, AppFileSortOrder.BY_FILE_PREFIX.compare(new File("event0000000003_a"), new File("event0000000003_b")));
    }
}
