package encoding;

/** Stand-in for firebase-encoders' EncodingException: a value the JSON encoder cannot write. */
public final class EncodingException extends Exception {
    public EncodingException(String message, Throwable cause) {
        super(message, cause);
    }
}
