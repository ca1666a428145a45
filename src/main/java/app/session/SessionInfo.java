/*
 * Holds process-wide session state: identity values, ads by id, the server list and timing
 * settings. Getters try the field first, then the preference store, then a default; only
 * getDeviceId fills its field. App.instance must be set before construction.
 */
package app.session;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;


import app.ads.NetworkClient;
import androidx.core.os.ConfigurationCompat;
import app.valtavia.PreferenceStore;
import com.syriria.garrowavpn.core.App;
import com.syriria.garrowavpn.http.SendRequestManager;
import com.syriria.garrowavpn.model.AdsModel;
import com.syriria.garrowavpn.model.ServerModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

public class SessionInfo {
    public static volatile SessionInfo instance;
    public final Context context;
    public String country;
    public String userIp;
    public String deviceId;
    public long retryDelay = 10L;

    public long refreshInterval = 15000;
	public boolean notifyEnabled;
    public HashMap<Integer, AdsModel> adsById = new HashMap<>();
    public long requestTimeout = 3000L;
    public NetworkClient networkClient;
    public int maxRetries = 3;
    public SendRequestManager eventSender;
    /**
     * The result is not cached: the field, then the stored "app_country", then the first system
     * locale's country in lowercase, so "US" becomes "us".
     */
    public String getCountry(){
        if (country!=null)
            return country;

        String localCountry = PreferenceStore.getString("app_country");
        if (localCountry!=null) return localCountry;
        Locale locale;
        try {
             locale = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0);

        }catch (Exception ignored) {
            // Falls back to the default locale if reading the system configuration throws.
            locale = Locale.getDefault();
        }

        return locale.getCountry().toLowerCase(Locale.ROOT);
    }

    /**
     * Returns the version name, or "1.0.0" when the package lookup fails.
     */
    public String getAppVersion() {
        try {
            PackageManager packageManager = context.getPackageManager();
            return packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception ignored){
            return "1.0.0";
        }
    }

    public String getDeviceId() {
        if (deviceId!=null)
            return deviceId;
        deviceId = PreferenceStore.getString("device_id");
        if (deviceId!=null)
            return deviceId;
        // Only on the first call: a random UUID is saved under "device_id" and kept in the field,
        // so later calls return the same id.
        String newId = UUID.randomUUID().toString();
        PreferenceStore.putString("device_id",newId);
        deviceId = newId;
        // DeviceIdWriter runs on its own thread, and the id is returned without waiting for it.
        new Thread(
                new DeviceIdWriter(this)
        ).start();
        return deviceId;
    }

    public String getRegion() {
        return getCountry();
    }

    public String getUserId() {
        return getDeviceId();
    }

    public String getVersionName() {
        return getAppVersion();
    }

    /**
     * The version code as text; "1" when the package lookup fails.
     */
    public String getClientVersion() {
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (Exception ignored) {
            return "1";
        }
    }

    public String getUserIp() {
        try {
            if (userIp!=null) return userIp;
            String storedIp = PreferenceStore.getString("user_ip");
            return storedIp == null ? "127.0.0.1" : storedIp;
        }catch (Exception ignored){
            return null;
        }
    }

    /**
     * Volatile so a newly assigned list is visible to other threads.
     */
    public volatile ArrayList<ServerModel> servers = new ArrayList<>();
    public SessionInfo() {
        context = App.instance;
		// Notifications default to on when "allow_notify" was never stored.
		this.notifyEnabled = PreferenceStore.getBooleanOrDefault("allow_notify",true);
    }

}
