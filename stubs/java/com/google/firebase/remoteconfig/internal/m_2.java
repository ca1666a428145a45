package com.google.firebase.remoteconfig.internal;

/**
 * Stand-in for Remote Config's fetch handler (not served): the back-off table it keeps and its
 * fetch response type.
 */
public final class m_2 {
    /** Minutes to wait after each successive throttled fetch. */
    public static final int[] nn = {2, 4, 8, 16, 32, 64, 128, 256};

    /** A fetch response. */
    public static final class m_3 {
    }
}
