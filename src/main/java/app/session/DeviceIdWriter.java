package app.session;

import app.valtavia.PreferenceStore;

/**
 * Run on a background thread when a new device id is made: writes it to the preferences
 * synchronously, so the id survives even if the process ends before the queued write.
 */
public class DeviceIdWriter implements Runnable {
    private final SessionInfo session;

    public DeviceIdWriter(SessionInfo session) {
        this.session = session;
    }

    @Override
    public void run() {
        try {
            // commit blocks until the write is done, so this must stay off the main thread.
            // Failures are only printed.
            PreferenceStore.getVpnPreferences().edit().putString("device_id", session.deviceId).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
