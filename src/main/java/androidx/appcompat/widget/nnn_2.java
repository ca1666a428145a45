package androidx.appcompat.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import androidx.core.content.ContextCompat;

import com.syriria.garrowavpn.R;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * The app's backend codec and its country flags and names.
 * The codec is Base64 of the UTF-8 text: nnnnnnn encodes a request body, nn and nnn decode an
 * answer (they throw IllegalArgumentException on text that is not Base64). The backend stand-in
 * uses the same members.
 * r gives a country's square flag, rrr its round flag (the square one where no round one
 * exists) and rr its English name, for a two-letter country code; unknown codes give null
 * flags and the code itself as the name.
 */
public class nnn_2 {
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

    public static String nnnnnnn(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String nn(String encoded) {
        byte[] bytes = Base64.decode(encoded, Base64.NO_WRAP);
        // android.util.Base64 skips characters outside its alphabet: refuse such text
        if (!Base64.encodeToString(bytes, Base64.NO_WRAP).equals(encoded)) {
            throw new IllegalArgumentException("not codec text");
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public static String nnn(String encoded) {
        return nn(encoded);
    }

    public static Drawable r(Context context, String country) {
        Object[] row = find(country);
        return row == null ? null : ContextCompat.getDrawable(context, (Integer) row[1]);
    }

    public static Drawable rrr(Context context, String country) {
        Object[] row = find(country);
        return row == null ? null : ContextCompat.getDrawable(context, (Integer) row[2]);
    }

    public static String rr(String country) {
        Object[] row = find(country);
        return row == null ? country : (String) row[3];
    }

    private static Object[] find(String country) {
        if (country == null) {
            return null;
        }
        String code = country.toLowerCase(Locale.ROOT);
        for (Object[] row : COUNTRIES) {
            if (row[0].equals(code)) {
                return row;
            }
        }
        return null;
    }
}
