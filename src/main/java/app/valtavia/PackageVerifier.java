/*
 * Checks whether the app's own package name is the first package listed for the app's uid; any
 * exception during the lookup gives true.
 */
package app.valtavia;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.syriria.garrowavpn.core.App;

public class PackageVerifier {
    public static boolean isPackageValid() {
        try {
            String packageName = App.instance.getPackageName();
            PackageManager packageManager = App.instance.getPackageManager();
            ApplicationInfo info = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            final String[] packages = packageManager.getPackagesForUid(info.uid);
            // Only index 0 is compared; an empty array throws and is caught.
            final String callerPackage = packages[0];
            return packageName.equals(callerPackage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

}
