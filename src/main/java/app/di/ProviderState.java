package app.di;

import com.google.firebase.inject.Provider;

/**
 * The state of a ProviderHolder that has not been given its provider yet.
 */
public enum ProviderState implements Provider<Object> {
    /**
     * Compared by identity in ProviderHolder; its get returns null.
     */
    UNSET;

    @Override
    public Object get() {
        return null;
    }
}
