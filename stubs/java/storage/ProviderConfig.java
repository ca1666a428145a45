// Stands in for a renamed library's storage settings; SwitchingProvider kind 1 only reads flags.
package storage;

public final class ProviderConfig {
    public static int flags;
}
