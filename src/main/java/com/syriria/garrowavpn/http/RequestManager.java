/*
 * Sends the app's network requests. Ad config, node list and file fetches are posted to the host
 * in the R.string.host resource, with bodies passed through Codec.encode. Two ip-api.com lookups
 * fetch geolocation JSON. Ad and server telemetry records built by EventParamApi go to
 * App.instance.appConfig.eventSender.sendRequestFirst, each with a fresh uuid from
 * SendRequestManager.getUUid. Every method catches and prints its own exceptions, so none throws
 * to its caller; results reach callers only through their CallBack, or for files through
 * PreferenceStore.
 */
package com.syriria.garrowavpn.http;

import android.os.Bundle;


import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.syriria.garrowavpn.R;
import com.syriria.garrowavpn.core.App;
import com.syriria.garrowavpn.model.HttpResult;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.exception.ApiException;

import app.valtavia.AnalyticsReporter;
import app.valtavia.PreferenceStore;

public class RequestManager {
    /**
     * Request body for the ad config: client version, region, package name, user id and channel
     * code, joined with pipes and passed through Codec.encode.
     */
    private static String getAdParam(String channelCode) {
        return Codec.encode(App.instance.appConfig.getClientVersion() + "|" + App.instance.appConfig.getRegion() + "|" + App.instance.getPackageName() + "|" + App.instance.appConfig.getUserId() + "|" + channelCode);
    }

    /**
     * Same as getAdParam, but without the channel code.
     */
    private static String getNodeParam() {
        return Codec.encode(App.instance.appConfig.getClientVersion() + "|" + App.instance.appConfig.getRegion() + "|" + App.instance.getPackageName() + "|" + App.instance.appConfig.getUserId());
    }

    public static void sendAdEventRequest(String adNetwork, int flag, int adType) {
        try {
            String uuid = SendRequestManager.getUUid();
            String param = EventParamApi.getApEventParam(uuid, adNetwork, flag, adType);
            // The uuid placed inside the record is also passed here. A null param from a failed
            // build is passed on as is, whereas the server methods below return early instead.
            App.instance.appConfig.eventSender.sendRequestFirst(uuid, param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * adId fills the ad network field of getAdValueParam.
     */
    public static void sendAdValueRequest(String adId, int flag, int adType, long microsValue, String currency) {
        try {
            String uuid = SendRequestManager.getUUid();
            String param = EventParamApi.getAdValueParam(uuid, adId, flag, adType, microsValue, currency);
            App.instance.appConfig.eventSender.sendRequestFirst(uuid, param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * param is only the channel code; getAdParam wraps it into the body. The response arrives
     * asynchronously through callBack, so only errors thrown while building the request are caught
     * here.
     */
    public static void sendGetAdRequest(CallBack<String> callBack, String param) {
        try {
            EasyHttp.post("a97xr/qylgy")
                    .upString(getAdParam(param))
                    .baseUrl(App.instance.getString(R.string.host))
                    .execute(callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendGetFileRequest(String fileName) {
        try {
            // A null or empty name sends nothing; otherwise the encoded name is the whole request
            // body.
            if (fileName != null && fileName.length() != 0) {
                EasyHttp.post("04aav/y51xk")
                        .upString(Codec.encode(fileName))
                        .baseUrl(App.instance.getString(R.string.host))
                        .execute(new CustomCallBack<String>() {
                            @Override
                            public void onSuccess(String response) {
                                try {
                                    // The response body goes through Codec.decode before it is parsed
                                    // as JSON.
                                    String json = Codec.decode(response);
                                    // A decode or parse failure, or a null result, lands in the
                                    // catch below and stores nothing.
                                    HttpResult<String> result = JSON.parseObject(json, new TypeReference<HttpResult<String>>() {
                                    });
                                    // Nothing is stored when data is null. The boolean under the
                                    // name plus "_saved" is only set together with the string.
                                    if (result.getData() != null) {
                                        PreferenceStore.putString(fileName, result.getData());
                                        PreferenceStore.putBoolean(fileName + "_saved", true);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(ApiException e) {
                                String msg = e.getMessage();
                                try {
                                    // The failure is reported with the user IP, region and id. The
                                    // message is added under "fileErrMsg" only when present, and
                                    // the event is logged either way.
                                    Bundle bundle = new Bundle();
                                    bundle.putString("uIP", App.instance.appConfig.getUserIp());
                                    bundle.putString("region", App.instance.appConfig.getRegion());
                                    bundle.putString("id", App.instance.appConfig.getUserId());
                                    if (msg != null) {
                                        AnalyticsReporter.putChunkedString("fileErrMsg", msg, bundle);
                                    }
                                    AnalyticsReporter.getAnalytics().logEvent("file_req_failed", bundle);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With no address in the path, ip-api.com describes the public address the request arrives
     * from.
     */
    public static void sendGetIpRequest(CallBack<String> callBack) {
        try {
            EasyHttp.get("json/")
                    .baseUrl("http://ip-api.com/")
                    .execute(callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty ip gives the same path as the overload above.
     */
    public static void sendGetIpRequest(String ip, CallBack<String> callBack) {
        try {
            EasyHttp.get("json/" + ip)
                    .baseUrl("http://ip-api.com/")
                    .execute(callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendGetNodeRequest(CallBack<String> callBack) {
        try {
            EasyHttp.post("5x43of/6wrk36")
                    .upString(getNodeParam())
                    .baseUrl(App.instance.getString(R.string.host))
                    .execute(callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports a connection start: clientType fills the code field, state is "0" and every metric
     * is "0". A null param means the record could not be built, and nothing is sent.
     */
    public static void sendServerConnect(String serverAddress, int clientType) {
        try {
            String uuid = SendRequestManager.getUUid();
            String param = EventParamApi.getServerEventParam(uuid, serverAddress, clientType + "", "0", "0", "0", "0", "0", "0", "0");
            if (param == null) {
                return;
            } else {
                App.instance.appConfig.eventSender.sendRequestFirst(uuid, param);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void sendServerConnectResult(String serverAddress, String code, String state, long elapsedMillis) {
        try {
            // Integer division truncates before floor runs, so 2999 ms gives 2.
            int duration = (int) Math.floor(elapsedMillis / 1000);
            String uuid = SendRequestManager.getUUid();
            // code and state come from the caller, and the whole seconds go in the connectSeconds
            // position.
            String param = EventParamApi.getServerEventParam(uuid, serverAddress, code, state, "" + duration, "0", "0", "0", "0", "0");
            if (param == null) {
                return;
            } else {
                App.instance.appConfig.eventSender.sendRequestFirst(uuid, param);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reports a disconnect with state "5" and the reason in the code field. connectSeconds is "0"
     * and sessionSeconds holds the duration, so 125,400 ms gives 125.
     */
    public static void sendServerDisConnect(String serverAddress, String reason, long durationMillis, long downloadBytes, long uploadBytes, long downloadSpeed, long uploadSpeed) {
        int duration = 0;
        try {
            // A zero duration skips the division and reports 0.
            if (durationMillis != 0) {
                duration = (int) Math.floor(durationMillis / 1000);
            }

            String uuid = SendRequestManager.getUUid();
            // The byte counts are divided by 1000, so 1500 gives 1. The speeds fill the megabyte
            // fields and are divided by 1,000,000, so 3,500,000 gives 3.
            String param = EventParamApi.getServerEventParam(uuid, serverAddress, reason, "5", "0", duration + "", "" + (downloadBytes / 1000), "" + (uploadBytes / 1000), "" + (downloadSpeed / 1000000), "" + (uploadSpeed / 1000000));
            if (param == null) {
                return;
            } else {
                App.instance.appConfig.eventSender.sendRequestFirst(uuid, param);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
