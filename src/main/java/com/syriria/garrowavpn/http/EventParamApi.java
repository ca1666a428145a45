/*
 * Builds pipe-separated telemetry records and returns them passed through Codec.encode. Each
 * record starts with "v0010", the caller's uuid, a type field (0 for an ad event, 1 for a server
 * event, 2 for an ad value) and the current time in ms, followed by app and user fields. The two
 * ad builders take the server IP from App.instance.stringArrayCache under flag. When that is
 * empty, they fall back to GarrowHomeActivity.currentServer while connected or initialized.
 * getApEventParam fills that cache on load events, so later records for the same flag can reuse
 * the server seen at load time.
 */
package com.syriria.garrowavpn.http;

import com.syriria.garrowavpn.core.App;
import com.syriria.garrowavpn.model.Constant;
import com.syriria.garrowavpn.model.ServerModel;
import com.syriria.garrowavpn.ui.GarrowHomeActivity;

import java.util.Date;

public class EventParamApi {
    /**
     * Builds the pipe-separated ad value record with type field 2, passed through Codec.encode.
     * Returns null if anything outside the inner try fails.
     */
    public static String getAdValueParam(String uuid, String adNetwork, int flag, int adType, long microsValue, String currency) {
        try {
            // These defaults stay when neither the cache nor the current server supplies values,
            // so the record then carries an empty IP and mode type 0.
            int modeType = 0;
            String ip = "";
            try {
                String[] data = App.instance.stringArrayCache.get(flag);
                if (data != null && data.length > 0) {
                    ip = data[0];
                    // A cached array with one entry, or a non-numeric second entry, throws here;
                    // the inner catch then keeps the ip already read and leaves modeType at 0.
                    modeType = Integer.parseInt(data[1]);
                } else if (App.connectionState == Constant.CONNECTED_STATE || App.initialized) {
                    ServerModel server = GarrowHomeActivity.currentServer;
                    if (server != null) {
                        ip = server.getIp();
                        modeType = GarrowHomeActivity.currentServer.getModeType();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return Codec.encode("v0010|" + uuid + "|2|" + new Date().getTime() + "|" + App.instance.getPackageName() + "|" + App.instance.appConfig.getRegion() + "|" + App.instance.appConfig.getUserIp() + "|" + ip + "|" + adNetwork + "|" + adType + "|" + microsValue + "|" + currency + "|" + modeType);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getApEventParam(String uuid, String adNetwork, int flag, int adType) {
        int adNetworkCode = 0;
        String ip = "";
        try {
            try {
                // On a load event while connected, caches the current server's address and mode
                // type under flag, replacing any earlier entry; the read below then returns that
                // entry at once.
                if (adType == Constant.AD_LOAD_EVENT) {
                    if (App.connectionState == Constant.CONNECTED_STATE && GarrowHomeActivity.currentServer != null) {
                        App.instance.stringArrayCache.put(flag, new String[]{GarrowHomeActivity.currentServer.getIp(), GarrowHomeActivity.currentServer.getModeType() + ""});
                    }
                }
                String[] data = App.instance.stringArrayCache.get(flag);
                if (data != null && data.length > 0) {
                    ip = data[0];
                } else if (App.connectionState == Constant.CONNECTED_STATE || App.initialized) {
                    ServerModel server = GarrowHomeActivity.currentServer;
                    if (server != null) {
                        ip = server.getIp();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Names match case-sensitively. An unknown name keeps 0, the same code as "admob". A
            // null name throws in the switch, and the outer catch then returns null.
            switch (adNetwork) {
                case "tradplus":
                    adNetworkCode = 3;
                    break;
                case "admob":
                    adNetworkCode = 0;
                    break;
                case "max":
                    adNetworkCode = 2;
                    break;
                case "facebook":
                    adNetworkCode = 1;
                    break;
            }

            // Unlike the ad value record, this one carries the user id, user type and client
            // version, plus flag as its own field; the cached mode type is left out.
            return Codec.encode("v0010|" + uuid + "|0|" + new Date().getTime() + "|" + App.instance.appConfig.getUserId() + "|" + App.instance.appConfig.eventSender.userType + "|" + App.instance.getPackageName() + "|" + App.instance.appConfig.getClientVersion() + "|" + App.instance.appConfig.getRegion() + "|" + App.instance.appConfig.getUserIp() + "|" + ip + "|" + adNetworkCode + "|" + flag + "|" + adType);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getServerEventParam(String uuid, String ip, String code, String state, String connectSeconds, String sessionSeconds, String firstSeconds, String secondSeconds, String firstMegabytes, String secondMegabytes) {
        try {
            // Every metric arrives as a string and is placed in parameter order after the code and
            // state.
            return Codec.encode("v0010|" + uuid + "|1|" + new Date().getTime() + "|" + App.instance.appConfig.getUserId() + "|" + App.instance.appConfig.eventSender.userType + "|" + App.instance.getPackageName() + "|" + App.instance.appConfig.getClientVersion() + "|" + App.instance.appConfig.getRegion() + "|" + App.instance.appConfig.getUserIp() + "|" + ip + "|" + code + "|" + state + "|" + connectSeconds + "|" + sessionSeconds + "|" + firstSeconds + "|" + secondSeconds + "|" + firstMegabytes + "|" + secondMegabytes);
        } catch (Exception e) {
            return null;
        }
    }
}
