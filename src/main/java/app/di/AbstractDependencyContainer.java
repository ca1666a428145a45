/*
 * Implements get and getAll on top of the provider lookups, so subclasses only supply getProvider,
 * getDeferred and getSetProvider.
 */
package app.di;

import java.util.Set;

import com.google.firebase.inject.Provider;

public abstract class AbstractDependencyContainer implements DependencyContainer {
    @Override

    public <T> Set<T> getAll(Class<T> anInterface) {
        return getSetProvider(anInterface).get();
    }

    @Override

    public <T> T get(Class<T> anInterface) {
        Provider<T> provider = getProvider(anInterface);
        // A missing provider yields null rather than an exception.
        if (provider == null) {
            return null;
        }

        return provider.get();
    }

}
