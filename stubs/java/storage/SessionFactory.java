// Stands in for a renamed library's session store factory that SwitchingProvider kind 1 builds:
// it keeps the context and the session id it was made for.
package storage;

import android.content.Context;

public final class SessionFactory {
    public final Context context;
    public final String sessionId;

    public SessionFactory(Context context, String sessionId) {
        this.context = context;
        this.sessionId = sessionId;
    }
}
