/*
 * One provider class whose kind, fixed by the constructor used, picks what get builds: a component
 * from its factory, or a session factory. Nothing is cached, so each get runs the build again.
 */
package app.di;

import android.content.Context;

import com.google.firebase.inject.Provider;
import storage.ProviderConfig;
import storage.SessionFactory;

public final class SwitchingProvider implements Provider {


    /**
     * Kind 0 means a component key and a component, and 1 means a context and a session id; get
     * casts firstArg and secondArg back according to kind.
     */
    public final int kind;
    public final Object firstArg, secondArg;

    public SwitchingProvider(ComponentKey component, Component componentFactory) {
        this.kind = 0;
        this.firstArg = component;
        this.secondArg = componentFactory;
    }

    public SwitchingProvider(Context context, String sessionId) {
        this.kind = 1;
        this.firstArg = context;
        this.secondArg = sessionId;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                ComponentKey runtime = (ComponentKey) this.firstArg;
                Component componentx = (Component) this.secondArg;
                // The factory receives a RestrictedContainer wrapping the component and its key as
                // its source of dependencies.
                return componentx.factory.create(new RestrictedContainer(componentx, runtime));
            default:
                Context context = (Context) firstArg;
                String sessionId = (String) secondArg;
                int flags = ProviderConfig.flags;
                return new SessionFactory(context, sessionId);
        }
    }
}
