/*
 * Builds the dependency container. The constructor gathers every registrar's components, wraps
 * each in a lazily built provider, and files single values by interface and set contributions in a
 * list per interface. It then checks that each required dependency has a single-value provider. A
 * factory runs only on the first get of its provider.
 */
package app.di;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The runtime container: holds the components the registrars supply and builds each one through
 * its factory (SwitchingProvider kind 0) the first time it is asked for.
 */
public final class ComponentKey extends AbstractDependencyContainer {
    private final Map<Class<?>, Provider<?>> values = new HashMap<>();
    private final Map<Class<?>, List<Provider<?>>> sets = new HashMap<>();

    public ComponentKey(ComponentRegistrar... registrars) {
        List<Component<?>> components = new ArrayList<>();
        for (ComponentRegistrar registrar : registrars) {
            components.addAll(registrar.getComponents());
        }
        for (Component<?> component : components) {
            // Once caches the factory's result, so later lookups of a component get the instance
            // built first.
            Provider<?> provider = new Once(new SwitchingProvider(this, component));
            if (component.type == 1) {
                sets.computeIfAbsent(component.anInterface, k -> new ArrayList<>()).add(provider);
            } else if (values.put(component.anInterface, provider) != null) {
                throw new IllegalArgumentException("Multiple components provide " + component.anInterface.getName() + ".");
            }
        }
        // Checked only after all components are filed, so a required dependency may come from a
        // component listed later.
        for (Component<?> component : components) {
            for (Dependency dependency : component.dependencies) {
                // Only required (type 1) dependencies are checked, and only against single values;
                // optional ones may be absent.
                if (dependency.type == 1 && !values.containsKey(dependency.anInterface)) {
                    throw new IllegalStateException("Unsatisfied dependency for component " + component.anInterface.getName()
                            + ": " + dependency.anInterface.getName());
                }
            }
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> Provider<T> getProvider(Class<T> anInterface) {
        return (Provider<T>) values.get(anInterface);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> Deferred<T> getDeferred(Class<T> anInterface) {
        Provider<T> provider = getProvider(anInterface);
        // An interface with no component gets a holder in the unset state whose get returns null,
        // with a no-op callback.
        return new ProviderHolder<>(p -> { }, provider != null ? provider : (Provider<T>) (Provider<?>) ProviderState.UNSET);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> Provider<Set<T>> getSetProvider(Class<T> anInterface) {
        List<Provider<?>> providers = sets.get(anInterface);
        if (providers == null) {
            return (Provider<Set<T>>) (Provider<?>) StatelessProvider.emptySetProvider;
        }
        // Each get builds a fresh read-only set from the current values of all contributors; equal
        // values from two contributors collapse into one element.
        return () -> {
            Set<T> set = new HashSet<>();
            for (Provider<?> provider : providers) {
                set.add((T) provider.get());
            }
            return Collections.unmodifiableSet(set);
        };
    }

    /** Builds its value once and hands the same instance out afterwards. */
    private static final class Once implements Provider<Object> {
        private final Provider<?> source;
        private Object value;
        private boolean built;

        Once(Provider<?> source) {
            this.source = source;
        }

        @Override
        public synchronized Object get() {
            // If source.get throws, built stays false and the next get tries again.
            if (!built) {
                value = source.get();
                built = true;
            }
            return value;
        }
    }
}
