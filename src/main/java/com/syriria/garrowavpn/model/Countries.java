/*
 * Maps a country code to a flag drawable or a display name through one static table. Each public
 * accessor calls find to get the matching row, then reads one column of it: 1 for the square flag,
 * 2 for the round flag and 3 for the name.
 */
package com.syriria.garrowavpn.model;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.syriria.garrowavpn.R;

import java.util.Locale;

/**
 * The country flags and names: flag gives a country's square flag, roundFlag its round flag (the
 * square one where no round one exists) and name its English name, for a two-letter country code;
 * unknown codes give null flags and the code itself as the name.
 */
public final class Countries {
    /**
     * Each row holds the lower-case code, the square flag id, the round flag id and the English
     * name; where columns 1 and 2 hold the same id, roundFlag returns the square flag. Both "gb"
     * and "uk" give the same flags and name.
     */
    private static final Object[][] COUNTRIES = {
            {"us", R.drawable.ic_usa, R.drawable.ic_guoqi_usa, "United States"},
            {"au", R.drawable.ic_australia, R.drawable.ic_guoqi_aus, "Australia"},
            {"br", R.drawable.ic_brazil, R.drawable.ic_baxi, "Brazil"},
            {"ca", R.drawable.ic_canada, R.drawable.ic_canada_round, "Canada"},
            {"de", R.drawable.ic_germany, R.drawable.ic_deguo, "Germany"},
            {"fi", R.drawable.ic_flag_finland, R.drawable.ic_flag_finland, "Finland"},
            {"lu", R.drawable.ic_flag_luxemburg, R.drawable.ic_flag_luxemburg, "Luxembourg"},
            {"pl", R.drawable.ic_flag_poland, R.drawable.ic_flag_poland, "Poland"},
            {"th", R.drawable.ic_flag_thailand, R.drawable.ic_taiguo_round, "Thailand"},
            {"vn", R.drawable.ic_flag_vietnam, R.drawable.ic_yuenna_round, "Vietnam"},
            {"fr", R.drawable.ic_france, R.drawable.ic_france_round, "France"},
            {"nl", R.drawable.ic_netherlands, R.drawable.ic_helan_round, "Netherlands"},
            {"hk", R.drawable.ic_hongkong, R.drawable.ic_hongkong_round, "Hong Kong"},
            {"in", R.drawable.ic_india, R.drawable.ic_yindu_round, "India"},
            {"it", R.drawable.ic_italy, R.drawable.ic_italy_round, "Italy"},
            {"jp", R.drawable.ic_japan, R.drawable.ic_japan_round, "Japan"},
            {"kr", R.drawable.ic_korea, R.drawable.ic_korea_round, "South Korea"},
            {"la", R.drawable.ic_lao, R.drawable.ic_lao, "Laos"},
            {"ru", R.drawable.ic_russia, R.drawable.ic_russia_round, "Russia"},
            {"sg", R.drawable.ic_singapore, R.drawable.ic_xinjiapo_round, "Singapore"},
            {"es", R.drawable.ic_spain, R.drawable.ic_xibanya_round, "Spain"},
            {"se", R.drawable.ic_sweden, R.drawable.ic_sweden_round, "Sweden"},
            {"ch", R.drawable.ic_switzerland, R.drawable.ic_switzerland_round, "Switzerland"},
            {"gb", R.drawable.ic_uk, R.drawable.ic_uk_round, "United Kingdom"},
            {"uk", R.drawable.ic_uk, R.drawable.ic_uk_round, "United Kingdom"},
    };

    /**
     * For example, flag(context, "DE") lower-cases the code to "de" and returns the ic_germany
     * drawable.
     */
    public static Drawable flag(Context context, String country) {
        Object[] row = find(country);
        // The cast to Integer holds because the int resource ids were boxed into the Object table.
        return row == null ? null : ContextCompat.getDrawable(context, (Integer) row[1]);
    }

    public static Drawable roundFlag(Context context, String country) {
        Object[] row = find(country);
        return row == null ? null : ContextCompat.getDrawable(context, (Integer) row[2]);
    }

    public static String name(String country) {
        Object[] row = find(country);
        // An unknown code comes back unchanged, so name("zz") gives "zz" and name(null) gives
        // null.
        return row == null ? country : (String) row[3];
    }

    private static Object[] find(String country) {
        if (country == null) {
            return null;
        }
        // Locale.ROOT keeps lower-casing independent of the device locale; under a Turkish locale
        // "IN" would not become "in".
        String code = country.toLowerCase(Locale.ROOT);
        // This is a linear scan of 25 rows, and the first row whose code matches wins.
        for (Object[] row : COUNTRIES) {
            if (row[0].equals(code)) {
                return row;
            }
        }
        return null;
    }
}
