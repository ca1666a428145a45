/*
 * Appends value/divisor, truncated by integer division (1999/1000 gives 1), then the unit text.
 */
package app.callbacks;

public final class SpeedFormatter {

    public static String formatRate(long value, long divisor, StringBuilder builder, String measurement) {
        builder.append(value/divisor);
        builder.append(measurement);
        return builder.toString();
    }

}
