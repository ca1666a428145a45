package com.syriria.garrowavpn.home;

public final class StringJoinHelper {
    /**
     * Null arguments append as the text "null". The builder is returned so the caller can keep
     * appending.
     */
    public static StringBuilder joinStrings(String str, String str2, String str3, String str4, String str5) {
        return new StringBuilder()
                .append(str)
                .append(str2)
                .append(str3)
                .append(str4)
                .append(str5);
    }
}
