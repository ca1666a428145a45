package app.di;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

/**
 * A provider that may arrive later: state is ProviderState.UNSET until a provider is given (once,
 * through UiJobTask kind 3), and callback collects the handlers waiting for it.
 */
public final class ProviderHolder<T> implements Provider<T>, Deferred<T> {
    public Deferred.DeferredHandler<T> callback;
    public volatile Provider<T> state;

    public ProviderHolder(Deferred.DeferredHandler<T> callback, Provider<T> state) {
        this.callback = callback;
        this.state = state;
    }

    @Override
    public T get() {
        // Before a provider is set, UNSET returns null.
        return state.get();
    }

    @Override
    public void whenAvailable(Deferred.DeferredHandler<T> handler) {
        // Reads the volatile state without the lock first, then again under it before queuing.
        Provider<T> provided = state;
        if (provided == ProviderState.UNSET) {
            synchronized (this) {
                provided = state;
                if (provided == ProviderState.UNSET) {
                    Deferred.DeferredHandler<T> earlier = callback;
                    // Chains the handlers, so earlier ones run first once the provider arrives.
                    callback = p -> {
                        earlier.handle(p);
                        handler.handle(p);
                    };
                    return;
                }
            }
        }
        // Once a provider is set, the handler runs at once on the caller's thread.
        handler.handle(provided);
    }
}
