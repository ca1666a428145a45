/*
 * Appends five strings in order to a new StringBuilder and returns the builder itself, so callers
 * can keep appending; a null argument appends "null".
 */
package com.syriria.garrowavpn.home;

public final class StringJoinHelper {
    public static StringBuilder joinStrings(String first, String second, String third, String fourth, String fifth) {
        return new StringBuilder()
                .append(first)
                .append(second)
                .append(third)
                .append(fourth)
                .append(fifth);
    }
}
