/*
 * Lazily creates one process-wide ConnectionScope and returns that same object to every caller of
 * getInstance. Creation happens while holding the INSTANCE lock, so concurrent first calls still
 * build only one scope.
 */
package unnamed;

import android.content.Context;

public final class AppInstanceProvider {
    public static final AppInstanceProvider INSTANCE;
    public ConnectionScope appInstance;

    static {
        AppInstanceProvider appInstanceProvider = new AppInstanceProvider();
        appInstanceProvider.appInstance = null;
        INSTANCE = appInstanceProvider;
    }

    public static ConnectionScope getInstance(Context context) {
        AppInstanceProvider appInstanceProvider = INSTANCE;
        ConnectionScope connectionScope;
        synchronized (appInstanceProvider) {
            connectionScope = appInstanceProvider.appInstance;
            if (connectionScope == null) {
                // The application context is preferred, so the long-lived scope does not keep a
                // short-lived context such as an Activity. It falls back to the given context when
                // getApplicationContext returns null.
                Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
                connectionScope = new ConnectionScope(appContext);
                appInstanceProvider.appInstance = connectionScope;
            }
        }
        return connectionScope;
    }
}
