package crash;

/** Stand-in for Crashlytics' native component (crash handling for native code); nothing calls it here. */
public interface NativeComponent {
}
