/*
 * Builds a component instance from the dependencies a container supplies.
 */
package app.di;

public interface ComponentFactory<T> {
    T create(DependencyContainer gettable);

}
