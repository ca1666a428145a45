package app.valtavia;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.syriria.garrowavpn.core.App;
import com.syriria.garrowavpn.model.CountryModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class PreferenceStore {
    /**
     * Gets preferences.
     *
     * @param context the context
     * @return the preferences
     */
    public static SharedPreferences getPreferences(Context context) {
        // This file is separate from "vpn_shared", so values written here are not visible through
        // getVpnPreferences, and the reverse also holds.
        final int mode = Context.MODE_MULTI_PROCESS;
        return context.getSharedPreferences(context.getPackageName() + "_preferences", mode);
    }

    /**
     * Put string 2.
     *
     * @param key   the key
     * @param value the value
     */
    public static void putString2(String key, String value) {
        try {
            // apply() writes asynchronously, so a read immediately afterwards in another process
            // may not see the new value.
            getVpnPreferences().edit().putString(key, value).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gets vpn preferences.
     *
     * @return the vpn preferences
     */
    public static SharedPreferences getVpnPreferences() {
        return App.instance.getSharedPreferences("vpn_shared", Context.MODE_PRIVATE);
    }

    /**
     * Gets string 2.
     *
     * @param key the key
     * @return the string 2
     */
    public static String getString2(String key) {
        try {
            // Returns null both for a missing key and on any error.
            return getVpnPreferences().getString(key, null);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Gets boolean 2.
     *
     * @param key the key
     * @return the boolean 2
     */
    public static boolean getBoolean2(String key) {
        return getBooleanOrDefault(key, false);
    }

    /**
     * Gets boolean or default.
     *
     * @param key          the key
     * @param defaultValue the default value
     * @return the boolean or default
     */
    public static boolean getBooleanOrDefault(String key, boolean defaultValue) {
        try {
            return getVpnPreferences().getBoolean(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Gets string set 2.
     *
     * @param key the key
     * @return the string set 2
     */
    public static Set<String> getStringSet2(String key) {
        try {
            // Returns an empty set when the key is missing or reading fails. Callers cast the
            // result to HashSet.
            return getVpnPreferences().getStringSet(key, new HashSet<String>());
        } catch (Exception e) {
            return new HashSet<>();
        }
    }

    /**
     * Put boolean 2.
     *
     * @param key   the key
     * @param value the value
     */
    public static void putBoolean2(String key, boolean value) {
        try {
            getVpnPreferences().edit().putBoolean(key, value).apply();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Put string set 2.
     *
     * @param key   the key
     * @param value the value
     */
    public static void putStringSet2(String key, HashSet<String> value) {
        try {
            getVpnPreferences().edit().putStringSet(key, value).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Add string request.
     *
     * @param eventName the event name
     * @param data      the data
     * @param card      the card
     */
    public static void addStringRequest(String eventName, String data, String card) {
        try {
            // Entries are stored as data@card. Adding the same data with the same card again
            // leaves the set unchanged. The stored set is copied: preferences keep no change made
            // to the set they returned.
            final HashSet<String> savedData = new HashSet<>(getStringSet2(eventName + "_strreq"));
            savedData.add(data + "@" + card);
            putStringSet2(eventName + "_strreq", savedData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Remove string request.
     *
     * @param eventName the event name
     * @param data      the data
     */
    public static void removeStringRequest(String eventName, String data) {
        try {
            // Matching is by substring, so data that appears inside another entry's data or card
            // can remove that entry. Only one entry is removed, and which one is chosen depends on
            // the set's iteration order.
            HashSet<String> savedData = new HashSet<>(getStringSet2(eventName + "_strreq"));
            if (savedData != null && savedData.size() > 0)
                for (String saveData : savedData) {
                    if (saveData.contains(data)) {
                        savedData.remove(saveData);
                        // Leaving the loop right after the removal avoids a
                        // ConcurrentModificationException from continuing to iterate the modified
                        // set.
                        break;
                    }
                }
            // The set is written back even when nothing was removed.
            putStringSet2(eventName + "_strreq", savedData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Get country list array list.
     *
     * @return the array list
     */
    public static ArrayList<CountryModel> getCountryList() {
        try {
            String fastNodes = getString2("all_country_node");
            // Any parse failure yields an empty list instead of an exception.
            return (ArrayList<CountryModel>) JSON.parseArray(fastNodes, CountryModel.class);
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /**
     * Get priority countries array list.
     *
     * @return the array list
     */
    public static ArrayList<String> getPriorityCountries() {
        try {
            String nodes = getString2("priority_country");
            return (ArrayList<String>) JSON.parseArray(nodes, String.class);
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /**
     * Get server list array list.
     *
     * @param i the server list index
     * @return the array list
     */
    public static ArrayList<CountryModel> getServerList(int i) {
        try {
            String fastNodes = getString2("server_" + i);
            return (ArrayList<CountryModel>) JSON.parseArray(fastNodes, CountryModel.class);
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /**
     * Get server time long.
     *
     * @param i the server list index
     * @return the long
     */
    public static long getServerTime(int i) {
        // Returns 0 when this list index has never been saved or reading fails, so age checks
        // treat it as oldest.
        long timestamp = 0;
        try {
            timestamp = getVpnPreferences().getLong("server_time" + i, 0);
        } catch (Exception ignored) {
        }
        return timestamp;
    }

    /**
     * Save country data.
     *
     * @param countryList    the country list
     * @param havePriority   the have priority
     * @param priorityCountry the priority country
     */
    public static void saveCountryData(ArrayList<CountryModel> countryList, boolean havePriority, ArrayList<String> priorityCountry) {
        putString2("all_country_node", JSON.toJSONString(countryList));
        putBoolean2("have_priority", havePriority);
        // When havePriority is false, the previously stored priority list is left in place.
        // Callers should check have_priority before reading it.
        if (havePriority) {
            putString2("priority_country", JSON.toJSONString(priorityCountry));
        }
    }

    /**
     * Save server list.
     *
     * @param i          the server list index
     * @param mixNodes the mix nodes
     */
    public static void saveServerList(int i, ArrayList<CountryModel> mixNodes) {
        // The list and its timestamp are written in two separate apply() calls. A reader may
        // briefly see the new list paired with the old time.
        putString2("server_" + i, JSON.toJSONString(mixNodes));
        long now = System.currentTimeMillis();
        try {
            getVpnPreferences().edit().putLong("server_time" + i, now).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
