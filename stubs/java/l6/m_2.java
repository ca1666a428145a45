// Stands in for Firebase Performance's renamed memory collector: mm reads the process's resident
// memory (VmRSS) from its status file; PendingActionRunnable mode 3 keeps the non-null readings in m.
package l6;

import com.google.firebase.perf.util.Timer;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class m_2 {
    public static final g6.m_2 mmmmmmm = new g6.m_2();
    public final Queue<o6.mmmmm_2> m = new ConcurrentLinkedQueue<>();
    public final String statusFile;

    public m_2(String statusFile) {
        this.statusFile = statusFile;
    }

    /** A reading at the timer's time, or null without a timer or when the file gives no VmRSS. */
    public o6.mmmmm_2 mm(Timer timer) {
        if (timer == null) {
            return null;
        }
        try {
            for (String line : Files.readAllLines(Paths.get(statusFile))) {
                if (line.startsWith("VmRSS:")) {
                    long kb = Long.parseLong(line.substring(6).trim().split("\\s+")[0]);
                    return new o6.mmmmm_2(timer.getCurrentTimestampMicros(), kb);
                }
            }
        } catch (IOException | NumberFormatException e) {
            return null;
        }
        return null;
    }
}
