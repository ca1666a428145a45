/*
 * Wraps the runtime container for one component's factory. The constructor sorts the declared
 * dependencies into set and non-set interfaces, and each lookup checks its interface against the
 * matching group before delegating to ComponentKey, so a factory reaches only what it declared.
 */
package app.di;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import java.util.HashSet;
import java.util.Set;

/**
 * The container a component's factory sees: it resolves through the runtime, but only the
 * interfaces the component declared as dependencies.
 */
public final class RestrictedContainer extends AbstractDependencyContainer {
    private final Set<Class<?>> values = new HashSet<>();
    private final Set<Class<?>> sets = new HashSet<>();
    private final Component<?> component;
    private final ComponentKey runtime;

    public RestrictedContainer(Component<?> component, ComponentKey runtime) {
        this.component = component;
        this.runtime = runtime;
        for (Dependency dependency : component.dependencies) {
            (dependency.type == 2 ? sets : values).add(dependency.anInterface);
        }
    }

    private void check(Set<Class<?>> declared, Class<?> anInterface) {
        if (!declared.contains(anInterface)) {
            throw new IllegalArgumentException(component.anInterface.getName()
                    + " did not declare a dependency on " + anInterface.getName() + ".");
        }
    }

    @Override
    public <T> Provider<T> getProvider(Class<T> anInterface) {
        // A declared set dependency asked for here still fails, since it sits in the other group.
        check(values, anInterface);
        return runtime.getProvider(anInterface);
    }

    @Override
    public <T> Deferred<T> getDeferred(Class<T> anInterface) {
        check(values, anInterface);
        return runtime.getDeferred(anInterface);
    }

    @Override
    public <T> Provider<Set<T>> getSetProvider(Class<T> anInterface) {
        check(sets, anInterface);
        return runtime.getSetProvider(anInterface);
    }
}
