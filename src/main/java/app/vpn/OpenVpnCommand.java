/*
 * Builds the argument list that runs the bundled OpenVPN executable from the app's native library
 * directory and has it read its configuration from standard input.
 */
package app.vpn;

import android.content.Context;

import java.io.File;
import java.util.Vector;

public class OpenVpnCommand {

    public static String[] getCommand(Context context) {
        Vector<String> command = new Vector<>();
        String path = null;
        try {
            final String libName = "libovpnexec.so";
            File ovpnExecFile = new File(context.getApplicationInfo().nativeLibraryDir, libName);
            path = ovpnExecFile.getPath();
        } catch (Exception e){
        }
        // Null when the native library directory could not be resolved.
        if (path == null) return null;
        command.add(path);
        command.add("--config");
        command.add("stdin");
        return command.toArray(new String[0]);
    }

}
