package files;

/** Report file names: "event" and a 10-digit counter form the prefix that orders them. */
public final class FileNameConstants {
    /**
     * 5 + 10 = 15 characters, e.g. event0000000001 in event0000000001_z.
     */
    public static final int PREFIX_LENGTH = "event".length() + 10;

    private FileNameConstants() {
    }
}
