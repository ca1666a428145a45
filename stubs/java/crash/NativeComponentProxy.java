package crash;

import java.util.concurrent.atomic.AtomicReference;

/** Stand-in for Crashlytics' native component proxy: the component once its provider arrives. */
public final class NativeComponentProxy {
    public final AtomicReference<NativeComponent> component = new AtomicReference<>();
}
