/*
 * Looks up dependencies by class: directly, through a provider, deferred, or as the set of all
 * matching instances.
 */
package app.di;

import java.util.Set;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

public interface DependencyContainer {
    <T> Provider<T> getProvider(Class<T> anInterface);
    <T> Deferred<T> getDeferred(Class<T> anInterface);
    <T> Provider<Set<T>> getSetProvider(Class<T> type);
    <T> T get(Class<T> anInterface);

    <T> Set<T> getAll(Class<T> anInterface);
}
