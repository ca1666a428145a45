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
    public static void putString(String key, String value) {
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
    public static String getString(String key) {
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
    public static boolean getBoolean(String key) {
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
    public static Set<String> getStringSet(String key) {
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
    public static void putBoolean(String key, boolean value) {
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
    public static void putStringSet(String key, HashSet<String> value) {
        try {
            getVpnPreferences().edit().putStringSet(key, value).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Add string request.
     *
     * @param date  the day the request is queued under (yyyyMMdd)
     * @param uuid  the request uuid
     * @param value the request body
     */
    public static void addStringRequest(String date, String uuid, String value) {
        try {
            // Entries are stored as uuid@value. Adding the same uuid with the same value again
            // leaves the set unchanged. The stored set is copied: preferences keep no change made
            // to the set they returned.
            final HashSet<String> savedData = new HashSet<>(getStringSet(date + "_strreq"));
            savedData.add(uuid + "@" + value);
            putStringSet(date + "_strreq", savedData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Remove string request.
     *
     * @param date the day the request was queued under (yyyyMMdd)
     * @param uuid the request uuid
     */
    public static void removeStringRequest(String date, String uuid) {
        try {
            // Matching is by substring, so a uuid that appears inside another entry's uuid or value
            // can remove that entry. Only one entry is removed, and which one is chosen depends on
            // the set's iteration order.
            HashSet<String> savedData = new HashSet<>(getStringSet(date + "_strreq"));
            if (savedData != null && savedData.size() > 0)
                for (String entry : savedData) {
                    if (entry.contains(uuid)) {
                        savedData.remove(entry);
                        // Leaving the loop right after the removal avoids a
                        // ConcurrentModificationException from continuing to iterate the modified
                        // set.
                        break;
                    }
                }
            // The set is written back even when nothing was removed.
            putStringSet(date + "_strreq", savedData);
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
            String json = getString("all_country_node");
            // Any parse failure yields an empty list instead of an exception.
            return (ArrayList<CountryModel>) JSON.parseArray(json, CountryModel.class);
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
            String json = getString("priority_country");
            return (ArrayList<String>) JSON.parseArray(json, String.class);
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /**
     * Get server list array list.
     *
     * @param index the server list index
     * @return the array list
     */
    public static ArrayList<CountryModel> getServerList(int index) {
        try {
            String json = getString("server_" + index);
            return (ArrayList<CountryModel>) JSON.parseArray(json, CountryModel.class);
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /**
     * Get server time long.
     *
     * @param index the server list index
     * @return the long
     */
    public static long getServerTime(int index) {
        // Returns 0 when this list index has never been saved or reading fails, so age checks
        // treat it as oldest.
        long timestamp = 0;
        try {
            timestamp = getVpnPreferences().getLong("server_time" + index, 0);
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
        putString("all_country_node", JSON.toJSONString(countryList));
        putBoolean("have_priority", havePriority);
        // When havePriority is false, the previously stored priority list is left in place.
        // Callers should check have_priority before reading it.
        if (havePriority) {
            putString("priority_country", JSON.toJSONString(priorityCountry));
        }
    }

    /**
     * Save server list.
     *
     * @param index     the server list index
     * @param countries the country list to store
     */
    public static void saveServerList(int index, ArrayList<CountryModel> countries) {
        // The list and its timestamp are written in two separate apply() calls. A reader may
        // briefly see the new list paired with the old time.
        putString("server_" + index, JSON.toJSONString(countries));
        long now = System.currentTimeMillis();
        try {
            getVpnPreferences().edit().putLong("server_time" + index, now).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
