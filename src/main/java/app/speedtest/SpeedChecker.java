package app.speedtest;

import com.syriria.garrowavpn.model.Constant;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;

/**
 * Measures a server's latency in ms: the average of Constant.COMMAND's ping, or, where ping is not
 * there or gets no answer, the time of a reachability check (TCP connect to the echo port when ICMP
 * is not allowed). 9999 when the host cannot be reached.
 */
public class SpeedChecker {
    public static final int UNREACHABLE = 9999;
    private static final int TIMEOUT = 2000;

    public static int checkSpeed(String ip) {
        try {
            // The address is appended directly to COMMAND, so COMMAND must end with its own
            // separator.
            Process process = Runtime.getRuntime().exec(Constant.COMMAND + ip);
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                // "rtt min/avg/max/mdev = 0.04/0.05/0.06/0.01 ms" (toybox: "round-trip min/avg/max = ...")
                if (line.contains("min/avg/max")) {
                    // Stops ping once its summary line has been read.
                    process.destroy();
                    // Takes the avg field. For example, "= 12.4/35.6/40.1/2.0 ms" gives 35.6,
                    // rounded to 36.
                    return (int) Math.round(Double.parseDouble(line.split("=")[1].trim().split("/")[1]));
                }
            }
            process.waitFor();
        } catch (Exception ignored) {
        }
        try {
            InetAddress address = InetAddress.getByName(ip);
            long start = System.nanoTime();
            // May wait up to TIMEOUT (2000 ms) before returning false.
            if (address.isReachable(TIMEOUT)) {
                // Nanoseconds to whole milliseconds, rounded down.
                return (int) ((System.nanoTime() - start) / 1000000L);
            }
        } catch (Exception ignored) {
        }
        return UNREACHABLE;
    }
}
