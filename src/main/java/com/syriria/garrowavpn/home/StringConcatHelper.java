/*
 * Uses Java string conversion, so 404 and "ms" give "404ms", and a null suffix appends "null".
 */
package com.syriria.garrowavpn.home;

public final class StringConcatHelper {
    public static String concat(int code, String suffix) {
        return code + suffix;
    }
}
