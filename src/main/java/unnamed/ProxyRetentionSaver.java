/*
 * A success callback that saves the chosen proxy retention flag in the app preferences under
 * proxy_retention.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class ProxyRetentionSaver implements ValueCallback2 {
    public final Context context;
    public final boolean retainProxy;

    public ProxyRetentionSaver(Context context, boolean z) {
        this.context = context;
        this.retainProxy = z;
    }

    @Override
    public final void onSuccess(Object obj) {
        // The result is unused. The cast only succeeds for null, since Void has no instances.
        Void result = (Void) obj;
        SharedPreferences.Editor editor = Prefs.get(this.context).edit();
        editor.putBoolean("proxy_retention", this.retainProxy);
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        editor.apply();
    }
}
