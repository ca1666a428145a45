/*
 * Sends string payloads to a fixed endpoint by HTTP POST. When a send fails, or the decoded reply
 * lacks "200" and "success", the payload is kept under its UUID in requestMap and in day-keyed
 * preferences so it can be retried. The constructor reloads today's queued payloads and deletes
 * yesterday's key, so queued entries survive a restart only within the same calendar day. After a
 * sendRequestFirst call succeeds, every other queued entry is replayed through sendRequestSecond,
 * which uses the in-flight set to avoid posting the same UUID twice at once. The constructor also
 * derives userType from a stored first-run stamp.
 */
package com.syriria.garrowavpn.http;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;


import com.syriria.garrowavpn.R;
import com.syriria.garrowavpn.core.App;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;

import app.valtavia.AnalyticsReporter;
import app.valtavia.PreferenceStore;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.UUID;

public class SendRequestManager {

    private static final String URL ="ht6jk/f9kxy";

    /**
     * UUIDs whose replay is in flight. An entry is removed on error or on confirmed success, and
     * while present it blocks another replay of the same UUID.
     */
    private final HashSet<String> set=new HashSet<>();
    /**
     * Queued payloads keyed by UUID, mirrored in preferences under todayDate + "_strreq".
     */
    private final HashMap<String,String> requestMap=new HashMap<>();

    /**
     * Fixed at construction, so an instance that lives past midnight keeps reading and writing the
     * earlier day's key.
     */
    private final String todayDate;

    /**
     * 0 when the stored first-run stamp holds today's date, including the first run that writes
     * it; 1 when the stamp was written on any earlier day.
     */
    public final int userType;

    public SendRequestManager() {
        todayDate =getTodayDate();

        String storedType= PreferenceStore.getVpnPreferences().getString("user_type",null);
        int type=0;
        // On the very first run nothing is stored, so today's stamp is written once and is never
        // rewritten by this class.
        if(storedType==null){
            PreferenceStore.putString("user_type",todayDate+"_user");
            type=0;
        }else {
            // Tests whether today's yyyyMMdd string appears anywhere in the stored stamp, not
            // whether the two are equal.
            if(!storedType.contains(todayDate)){
                type=1;
            }
        }
        userType=type;


        // Stored entries have the form "uuid@payload". Each is split on "@", with the first piece
        // used as the key and the second as the payload.
        HashSet<String> storedRequests=(HashSet<String>) PreferenceStore.getStringSet(todayDate +"_strreq");
        if(storedRequests!=null&&storedRequests.size()>0){
            Iterator<String> iterator=storedRequests.iterator();
            while (iterator.hasNext()){
                String entry=iterator.next();
                String []parts=entry.split("@");
                requestMap.put(parts[0],parts[1]);
            }
        }
        // Only yesterday's key is removed; keys from two or more days back are not touched here.
        String yesterDate=getYesterDate();
        try{
            // A failure to clear is only printed, so construction carries on.
            SharedPreferences.Editor editor=PreferenceStore.getVpnPreferences().edit();
            editor.remove(yesterDate+"_strreq");
            editor.apply();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private String getTodayDate(){
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat format=new SimpleDateFormat("yyyyMMdd");
        Calendar calendar=Calendar.getInstance();
        return format.format(calendar.getTime());
    }

    public static String getUUid(){
        String uuid= UUID.randomUUID().toString();
        // Removes the four hyphens, leaving a 32-character hex string.
        uuid= uuid.replaceAll("\\-","");
        return uuid;
    }

    private String getYesterDate(){
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat format=new SimpleDateFormat("yyyyMMdd");
        Calendar calendar=Calendar.getInstance();
        // An hour of -24 relies on the default lenient Calendar, which rolls back one full day
        // from today's midnight, so the formatted date is yesterday's.
        calendar.set(Calendar.HOUR_OF_DAY,-24);
        return format.format(calendar.getTime());
    }

    /**
     * 请求数据
     */
    private void sendRequestSecond(final String uuid, final String value){
        try {
           // Returns early when this UUID already has a replay in flight.
           if(set.size()>0){
                if(set.contains(uuid)){
                    return;
                }
            }
           set.add(uuid);
            EasyHttp.post(URL).upString(value)
                    .baseUrl(App.instance.getString(R.string.vpn_prefix))
                    .execute(new CustomCallBack<String>() {
                        @Override
                        public void onError(ApiException e) {
                            // Freeing the UUID lets a later replay try it again; the payload stays
                            // in requestMap and in preferences.
                            if(set.size()>0)set.remove(uuid);

                            AnalyticsReporter.logEventRequestFailed(e.getMessage());
                        }
                        @Override
                        public void onSuccess(String response) {
                            try {
                                String reply= Codec.decode(response);
                                // Success is a substring test, so any decoded reply containing
                                // "200" or "success" anywhere counts.
                                if(reply.contains("200")||reply.contains("success")){
                                    if(requestMap.size()>0){
                                        requestMap.remove(uuid);
                                    }
                                    if(set.size()>0){
                                        set.remove(uuid);
                                    }
                                    // Dropping the persisted copy keeps a later constructor from
                                    // reloading it.
                                    PreferenceStore.removeStringRequest(todayDate,uuid);
                                }
                            }catch (Exception e){
                                e.printStackTrace();

                                AnalyticsReporter.logEventRequestFailed(e.getMessage());
                            }
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void sendRequestFirst(final String uuid, final String value){
        try {
            // Null or empty payloads are dropped without being queued.
            if(value==null||value.length()==0){
                return;
            }

            EasyHttp.post(URL).upString(value)
                    .baseUrl(App.instance.getString(R.string.vpn_prefix))
                    .execute(new CustomCallBack<String>() {
                        @Override
                        public void onError(ApiException e) {

                            // A failed first send is queued both in memory and on disk for the
                            // next replay.
                            requestMap.put(uuid,value);
                            PreferenceStore.addStringRequest(todayDate,uuid,value);

                            AnalyticsReporter.logEventRequestFailed(e.getMessage());
                        }
                        @Override
                        public void onSuccess(String response) {
                            try {
                                String reply= Codec.decode(response);
                                if(reply.contains("200")||reply.contains("success")){

                                    if(requestMap.size()>0){
                                        requestMap.remove(uuid);
                                    }
                                    // Other queued entries are replayed only after a confirmed
                                    // success, so a reachable server drains the queue.
                                    if(requestMap.size()>0){
                                        Iterator<String> iterator = requestMap.keySet().iterator();
                                        while (iterator.hasNext()){
                                            String key=iterator.next();
                                            String queuedValue=requestMap.get(key);
                                            sendRequestSecond(key,queuedValue);
                                        }
                                    }
                                    PreferenceStore.removeStringRequest(todayDate,uuid);
                                }else {
                                    // A reply without either success marker is treated like a
                                    // failure and queued.
                                    requestMap.put(uuid,value);
                                    PreferenceStore.addStringRequest(todayDate,uuid,value);
                                }
                            }catch (Exception e){
                                e.printStackTrace();

                                AnalyticsReporter.logEventRequestFailed(e.getMessage());
                            }
                        }
                    });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
