package com.syriria.garrowavpn.http;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The app's backend codec: Base64 of the UTF-8 text. encode makes a request body, decode reads an
 * answer and throws IllegalArgumentException on text that is not Base64. The backend stand-in
 * uses the same members.
 */
public final class Codec {
    /**
     * Static members only.
     */
    private Codec() {
    }

    public static String encode(String text) {
        // NO_WRAP gives one line with no breaks, the exact form decode's round-trip check compares
        // against.
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String encoded) {
        byte[] bytes = Base64.decode(encoded, Base64.NO_WRAP);
        // android.util.Base64 skips characters outside its alphabet: refuse such text
        if (!Base64.encodeToString(bytes, Base64.NO_WRAP).equals(encoded)) {
            throw new IllegalArgumentException("not codec text");
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
