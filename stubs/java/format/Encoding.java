package format;

/** Stand-in for datatransport's Encoding: the name of the format an event payload is in. */
public final class Encoding {
    public final String name;

    private Encoding(String name) {
        this.name = name;
    }

    public static Encoding of(String name) {
        return new Encoding(name);
    }
}
