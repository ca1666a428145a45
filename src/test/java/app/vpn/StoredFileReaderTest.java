/*
 * Checks StoredFileReader, whose call answers according to the object it wraps. A ConnectionHolder
 * gives its value, a FirebaseSource gives the FileHolder for the default namespace, and a
 * FileHolder gives the parsed contents of its file. The first test chains these steps: it writes
 * JSON into the file named by the fetched holder, then reads that same holder back.
 */
package app.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.syriria.garrowavpn.connection.core.ConnectionHolder;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.config.FirebaseSource;
import app.storage.FileHolder;
import app.storage.StoredState;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StoredFileReaderTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Writes the text as UTF-8 into the app's private files under the given name, replacing any
     * earlier content.
     */
    private void write(String name, String text) throws Exception {
        try (FileOutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE)) {
            out.write(text.getBytes("UTF-8"));
        }
    }

    @Test
    public void fetchesTheDefaultNamespaceAndReadsItsFile() throws Exception {
        ConnectionHolder holder = new ConnectionHolder();
        holder.value = "ready";
        assertEquals("ready", new StoredFileReader(holder).call());

        FirebaseSource source = new FirebaseSource(context);
        FileHolder file = (FileHolder) new StoredFileReader(source).call();
        // Fetching the "firebase" namespace again returns the same holder object the reader
        // produced.
        assertSame(file, source.fetch("firebase"));
        // configs is read back as a JSON object by key, and fetch_time as a long.
        write(file.fileName, "{\"configs\":{\"ad_wait\":\"8\"},\"fetch_time\":1600000000000}");

        StoredState state = (StoredState) new StoredFileReader(file).call();
        assertEquals("8", state.configs.getString("ad_wait"));
        assertEquals(1600000000000L, state.fetchTime);
    }

    @Test
    public void missingOrBrokenFileGivesNull() throws Exception {
        // No file of this name is ever written, so the reader has nothing to parse and answers
        // null.
        FileHolder missing = new FileHolder(context, "frc_none_activate.json");
        assertNull(new StoredFileReader(missing).call());
        // A truncated object: parsing fails, and the reader must answer null rather than throw.
        write("frc_bad_activate.json", "{\"configs\":");
        assertNull(new StoredFileReader(new FileHolder(context, "frc_bad_activate.json")).call());
    }
}
