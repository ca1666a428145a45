package app.text;

public final class StringHelper {
    /**
     * Appends value then suffix to the builder and returns its text.
     */
    public static String concat(StringBuilder builder, Object value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }
}
