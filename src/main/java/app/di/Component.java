package app.di;

import java.util.HashSet;
import java.util.Set;

/**
 * Describes how the container builds one interface: its dependencies and its factory. type 0 is
 * a single value, type 1 contributes one element to the set of that interface.
 */
public final class Component<T> {
    public final Class<T> anInterface;
    public final Set<Dependency> dependencies;
    public final int type;
    public final ComponentFactory<T> factory;

    /**
     * Private: components are made only through Builder.build.
     */
    private Component(Class<T> anInterface, Set<Dependency> dependencies, int type, ComponentFactory<T> factory) {
        this.anInterface = anInterface;
        this.dependencies = dependencies;
        this.type = type;
        this.factory = factory;
    }

    public static <T> Builder<T> builder(Class<T> anInterface) {
        return new Builder<>(anInterface);
    }

    public static final class Builder<T> {
        public final Class<T> anInterface;
        public final Set<Dependency> dependencies = new HashSet<>();
        /**
         * Left unset it stays 0, a single value.
         */
        public int type;
        public ComponentFactory<T> factory;

        Builder(Class<T> anInterface) {
            this.anInterface = anInterface;
        }

        public Builder<T> add(Dependency dependency) {
            dependencies.add(dependency);
            return this;
        }

        public Component<T> build() {
            // Copies the dependency set, so later add calls on the builder do not change a built
            // component.
            return new Component<>(anInterface, new HashSet<>(dependencies), type, factory);
        }
    }
}
