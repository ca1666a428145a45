// Stands in for Firebase components' lazy provider set (the served one is package-private):
// providers queue in providers until the first get() resolves them into actualSet; later ones
// are added resolved (PendingActionRunnable mode 1).
package components;

import com.google.firebase.inject.Provider;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class LazySet implements Provider<Set<Object>> {
    public volatile Set<Provider<?>> providers = ConcurrentHashMap.newKeySet();
    public volatile Set<Object> actualSet;

    @Override
    public Set<Object> get() {
        if (actualSet == null) {
            synchronized (this) {
                if (actualSet == null) {
                    Set<Object> resolved = new HashSet<>();
                    for (Provider<?> provider : providers) {
                        resolved.add(provider.get());
                    }
                    providers = null;
                    actualSet = resolved;
                }
            }
        }
        return Collections.unmodifiableSet(actualSet);
    }
}
