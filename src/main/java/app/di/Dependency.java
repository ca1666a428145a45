package app.di;

/**
 * A component's declared need for another interface. type: 0 optional, 1 required, 2 a set;
 * injection: 0 the instance, 1 a provider, 2 a deferred handle.
 */
public final class Dependency {
    public final Class<?> anInterface;
    /**
     * Only type 1 is checked when the container starts; type 2 decides set access in
     * RestrictedContainer.
     */
    public final int type;
    public final int injection;

    public Dependency(Class<?> anInterface, int type, int injection) {
        this.anInterface = anInterface;
        this.type = type;
        this.injection = injection;
    }
}
