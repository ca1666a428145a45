package android.support.v4.media;

/** Starts a message: a StringBuilder holding the given text. */
public final class mm_2 {
    private mm_2() {
    }

    public static StringBuilder m(String text) {
        return new StringBuilder(text);
    }
}
