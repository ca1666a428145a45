/*
 * Sends Firebase Analytics events about server pinging, VPN connect and disconnect outcomes,
 * request failures, and ad load, show and click results. Most log methods build a Bundle that
 * starts with the user IP and region from App.instance.appConfig, add fields for the event, and
 * log it through getAnalytics. Elapsed times are the current time minus a start timestamp from the
 * caller, sent as strings ending in ms. Free-text errors pass through putChunkedString, which adds
 * a gar prefix to the key and splits long text into numbered 100-character pieces. Each log method
 * catches and prints any exception, so a failure drops the event instead of propagating.
 */
package app.valtavia;

import android.os.Bundle;

import app.adapter.ServerSortOrder;
import app.callbacks.SpeedFormatter;

import com.syriria.garrowavpn.core.App;
import com.syriria.garrowavpn.model.Constant;
import com.syriria.garrowavpn.model.ServerModel;
import com.syriria.garrowavpn.ui.GarrowHomeActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Collections;

public class AnalyticsReporter {
    /**
     * The instance is looked up on every call and not cached; FirebaseAnalytics.getInstance
     * returns the same shared instance for the application context.
     */
    public static FirebaseAnalytics getAnalytics() {
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(App.instance);
        return analytics;
    }

    /**
     * Below 1000 the raw count is printed, e.g. 512 gives "512 byte". From 1000 up to and
     * including 1,000,000 the value goes to SpeedFormatter.formatRate with divisor 1000 and unit "
     * kb", so exactly 1,000,000 still uses kb. Larger values use divisor 1,000,000 and " mb".
     */
    public static String formatBytes(long bytes) {
        return (bytes < 1000) ? bytes
                + " byte" : (bytes <= 1000000) ? SpeedFormatter.formatRate(bytes, 1000, new StringBuilder(),
                " kb") : SpeedFormatter.formatRate(bytes, 1000000, new StringBuilder(), " mb");
    }

    /**
     * Uses the same thresholds as formatBytes with per-second units: 999 gives "999 byte/s", 1000
     * through 1,000,000 use the kb/s divisor, and anything larger uses mb/s.
     */
    public static String formatSpeed(long bytes) {
        return (bytes < 1000) ? bytes + " byte/s" : (bytes <= 1000000) ? SpeedFormatter.formatRate(bytes, 1000,
                new StringBuilder(), " kb/s") : SpeedFormatter.formatRate(bytes, 1000000, new StringBuilder(),
                " mb/s");
    }

    /**
     * The list is sorted in place with ServerSortOrder.BY_SPEED_DEFAULT, so the caller's list
     * order changes. The first entry after sorting supplies the ip, ping and type fields. An empty
     * list logs nothing.
     */
    public static void logServerPings(ArrayList<ServerModel> serverModels, long start, long connectedTime) {
        try {
            if (!serverModels.isEmpty()) {
                Collections.sort(serverModels, ServerSortOrder.BY_SPEED_DEFAULT);
                Bundle bundle = new Bundle();
                bundle.putString("uIP", App.instance.appConfig.getUserIp());
                bundle.putString("region", App.instance.appConfig.getRegion());
                // Type is 1 only when the first server's mode type is 1; any other mode is
                // reported as 0.
                if (serverModels.get(0).getModeType() == 1)
                    bundle.putInt("type", 1);
                else
                    bundle.putInt("type", 0);
                bundle.putString("time", connectedTime + "ms");
                bundle.putString("ip", serverModels.get(0).getIp());
                bundle.putString("ping", serverModels.get(0).getSpeed() + "");
                // totalTime runs from start to now, while time is the caller's connectedTime
                // passed through unchanged.
                bundle.putString("totalTime", (System.currentTimeMillis() - start) + "ms");
                // servers are reported in groups of four
                final int groupCount = serverModels.size() / 4;
                // Integer division drops a trailing partial group. With 10 servers, groupCount is
                // 2, pingList0 holds indices 0-3 and pingList1 holds 4-7, and servers 8 and 9 are
                // not reported.
                for (int i = 0; i < groupCount; i++) {
                    final StringBuilder sb = new StringBuilder();
                    int j = i * 4;
                    for (; j < (i * 4) + 4; j++) {
                        sb.append(serverModels.get(j).getIp());
                        sb.append('-');
                        sb.append(serverModels.get(j).getSpeed());
                        sb.append('|');
                    }
                    // The seven fields set above leave room for 18 pingList keys before the bundle
                    // reaches 25 entries. Groups after pingList17 are still built but not stored.
                    if (bundle.size() < 25) {
                        bundle.putString("pingList" + i, sb.toString() + "");
                    }
                }
                getAnalytics().logEvent("server_pings", bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A non-null error goes through putChunkedString and lands under garnodeErrMsg or its numbered
     * chunks. A null error stores fixed text under the unprefixed nodeErrMsg key.
     */
    public static void logNodeRequestFailed(String error) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("uIP", App.instance.appConfig.getUserIp());
            bundle.putString("region", App.instance.appConfig.getRegion());
            if (error != null) {
                putChunkedString("nodeErrMsg", error, bundle);
            } else {
                bundle.putString("nodeErrMsg", "Get node data error");
            }
            getAnalytics().logEvent("request_failed", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * step and the optional server ip show where connecting stopped. serverModel may be null, and
     * the ip field is then left out. A null error stores fixed text under errorMsg, while a
     * non-null one is chunked under garconnectErrMsg keys.
     */
    public static void logServerConnectFailed(String error, long start, ServerModel serverModel, String step) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("uIP", App.instance.appConfig.getUserIp());
            bundle.putString("region", App.instance.appConfig.getRegion());
            bundle.putString("step", step);
            if (serverModel != null) {
                bundle.putString("ip", serverModel.getIp());
            }
            if (error == null) {
                bundle.putString("errorMsg", "Unknown mistake.Connection timed out,check ip or profile");
            } else {
                putChunkedString("connectErrMsg", error, bundle);
            }
            bundle.putString("time", (System.currentTimeMillis() - start) + "ms");
            getAnalytics().logEvent("server_connect_failed", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the user id next to IP and region. With a null error the event is still logged, just
     * without any message key.
     */
    public static void logAdRequestFailed(String error) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("uIP", App.instance.appConfig.getUserIp());
            bundle.putString("region", App.instance.appConfig.getRegion());
            bundle.putString("id", App.instance.appConfig.getUserId());
            if (error != null) {
                putChunkedString("AdErrMsg", error, bundle);
            }
            getAnalytics().logEvent("ad_req_failed", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logEventRequestFailed(String error) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("uIP", App.instance.appConfig.getUserIp());
            bundle.putString("region", App.instance.appConfig.getRegion());
            bundle.putString("id", App.instance.appConfig.getUserId());
            // The server IP is attached only when connectionState is CONNECTED_STATE and a current server is
            // set.
            if (App.connectionState == Constant.CONNECTED_STATE) {
                ServerModel currentServer = GarrowHomeActivity.currentServer;
                if (currentServer != null)
                    bundle.putString("sIp", currentServer.getIp());
            }
            if (error != null) {
                putChunkedString("eventErrMsg", error, bundle);
            }
            getAnalytics().logEvent("event_req_failed", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null serverModel throws inside the try, so no event is logged. A null ip is sent as the
     * text "null" because of the string concatenation.
     */
    public static void logServerStartConnect(ServerModel serverModel) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("uIP", App.instance.appConfig.getUserIp());
            bundle.putString("region", App.instance.appConfig.getRegion());
            bundle.putString("ip", serverModel.getIp() + "");
            getAnalytics().logEvent("server_start_connect", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * status is always 0 here. Mode type 2 is reported as type 0, and any other mode type passes
     * through unchanged, e.g. 1 stays 1.
     */
    public static void logServerConnectSuccess(long start, ServerModel serverModel) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("uIP", App.instance.appConfig.getUserIp());
            bundle.putString("region", App.instance.appConfig.getRegion());
            bundle.putInt("status", 0);
            if (serverModel.getModeType() == 2)
                bundle.putInt("type", 0);
            else
                bundle.putInt("type", serverModel.getModeType());
            bundle.putString("ip", serverModel.getIp() + "");
            bundle.putString("time", (System.currentTimeMillis() - start) + "ms");
            getAnalytics().logEvent("server_connect_success", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * connectionState is the caller's value, not App.connectionState. upTotal and downTotal are
     * formatted as byte counts and upMax and downMax as rates, and only on the connected branch.
     */
    public static void logServerDisconnect(int connectionState, ServerModel serverModel, long start, long connectedTime, long upTotal, long downTotal, long upMax, long downMax) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("uIP", App.instance.appConfig.getUserIp());
            bundle.putString("region", App.instance.appConfig.getRegion());
            if (serverModel.getModeType() == 2)
                bundle.putInt("type", 0);
            else
                bundle.putInt("type", serverModel.getModeType());
            bundle.putString("ip", serverModel.getIp() + "");
            bundle.putString("time", (System.currentTimeMillis() - start) + "ms");
            // Only CONNECTED_STATE logs "server_dis" with usage totals and peak speeds. Any other
            // value logs "server_cancel" with just the timing fields.
            if (connectionState == Constant.CONNECTED_STATE) {
                bundle.putString("useTime", connectedTime + "ms");
                bundle.putString("upTotal", formatBytes(upTotal));
                bundle.putString("downTotal", formatBytes(downTotal));
                bundle.putString("upMax", formatSpeed(upMax));
                bundle.putString("downMax", formatSpeed(downMax));
                getAnalytics().logEvent("server_dis", bundle);
            } else {
                getAnalytics().logEvent("server_cancel", bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * place picks the event name and type is sent as adType; platForm is always the fixed admob
     * label.
     */
    public static void logAdClick(String id, int place, int type, long start) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("uIP", App.instance.appConfig.getUserIp());
            bundle.putString("region", App.instance.appConfig.getRegion());
            bundle.putString("id", App.instance.appConfig.getUserId());
            bundle.putInt("adType", type);
            bundle.putString("adId", id);
            bundle.putString("platForm", "admob");
            bundle.putString("time", (System.currentTimeMillis() - start) + "ms");
            // The event name carries the place number as a suffix, so each value becomes a separate
            // event.
            getAnalytics().logEvent("ads_click_" + place, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the same fields as logAdClick, plus the current server ip when App.connectionState is
     * connected and GarrowHomeActivity.currentServer is set.
     */
    public static void logAdLoad(String id, int place, int type, int errFlag, String error, long start) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("uIP", App.instance.appConfig.getUserIp());
            bundle.putString("region", App.instance.appConfig.getRegion());
            bundle.putString("id", App.instance.appConfig.getUserId());
            bundle.putInt("adType", type);
            bundle.putString("adId", id);
            bundle.putString("platForm", "admob");
            bundle.putString("time", (System.currentTimeMillis() - start) + "ms");
            if (App.connectionState == Constant.CONNECTED_STATE) {
                ServerModel currentServer = GarrowHomeActivity.currentServer;
                if (currentServer != null)
                    bundle.putString("sIp", currentServer.getIp());
            }
            // errFlag 1 means failure; any other value is logged as success. The error text is
            // chunked under a key starting "gar" followed by the place number.
            if (errFlag == 1) {
                if (error != null) {
                    putChunkedString(place + "_AdLoadErrMsg", error, bundle);
                }
                getAnalytics().logEvent("ads_load_failed_" + place, bundle);
            } else {
                getAnalytics().logEvent("ads_load_success_" + place, bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like logAdLoad with show events and an _AdShowErrMsg key. errFlag 1 picks
     * ads_show_failed_ plus place; any other value picks ads_show_success_ plus place.
     */
    public static void logAdShow(String id, int place, int type, int errFlag, String error, long start) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("uIP", App.instance.appConfig.getUserIp());
            bundle.putString("region", App.instance.appConfig.getRegion());
            bundle.putString("id", App.instance.appConfig.getUserId());
            bundle.putInt("adType", type);
            bundle.putString("adId", id);
            bundle.putString("platForm", "admob");
            bundle.putString("time", (System.currentTimeMillis() - start) + "ms");
            if (App.connectionState == Constant.CONNECTED_STATE) {
                ServerModel currentServer = GarrowHomeActivity.currentServer;
                if (currentServer != null)
                    bundle.putString("sIp", currentServer.getIp());
            }
            if (errFlag == 1) {
                if (error != null) {
                    putChunkedString(place + "_AdShowErrMsg", error, bundle);
                }
                getAnalytics().logEvent("ads_show_failed_" + place, bundle);
            } else {
                getAnalytics().logEvent("ads_show_success_" + place, bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // splits long values into 100-character parameters
    public static void putChunkedString(String key, String value, Bundle bundle) {
        // A null value throws on length() and is caught, so nothing is added to the bundle.
        try {
            if (value.length() > 100) {
                // The chunk count rounds up. A 250-character value gives ceil(2.5) = 3 keys: gar +
                // key + _1 with characters 0-99, _2 with 100-199 and _3 with the last 50. A value
                // of exactly 100 characters stays under the single key gar + key.
                int chunkCount = (int) Math.ceil(value.length() / 100.0);
                for (int i = 1; i <= chunkCount; i++) {
                    // The last chunk takes the substring to the end because it can be shorter than
                    // 100, and an end index of i * 100 would run past the string.
                    if (i == chunkCount) {
                        bundle.putString("gar" + key + "_" + i, value.substring((i - 1) * 100));
                    } else {
                        bundle.putString("gar" + key + "_" + i, value.substring((i - 1) * 100, i * 100));
                    }
                }
            } else
                bundle.putString("gar" + key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the named event with an empty bundle, without the user IP and region fields the other
     * methods add.
     */
    public static void logEvent(String eventName) {
        try {
            Bundle bundle = new Bundle();
            getAnalytics().logEvent(eventName, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
