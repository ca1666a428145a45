// Stands in for Firebase's renamed lazy provider set: providers queue in m until the first get()
// resolves them into mm; later ones are added resolved (PendingActionRunnable mode 1).
package a5;

import com.google.firebase.inject.Provider;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class rr_2 implements Provider<Set<Object>> {
    public volatile Set<Provider<?>> m = ConcurrentHashMap.newKeySet();
    public volatile Set<Object> mm;

    @Override
    public Set<Object> get() {
        if (mm == null) {
            synchronized (this) {
                if (mm == null) {
                    Set<Object> resolved = new HashSet<>();
                    for (Provider<?> provider : m) {
                        resolved.add(provider.get());
                    }
                    m = null;
                    mm = resolved;
                }
            }
        }
        return Collections.unmodifiableSet(mm);
    }
}
