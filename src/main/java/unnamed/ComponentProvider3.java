/*
 * Base for objects driven by start, stop, error and active-state callbacks. getInstance looks up a
 * Hilt entry point of the given type on the application reached from any context.
 */
package unnamed;

import android.content.Context;

import dagger.hilt.EntryPoints;
import dagger.hilt.android.internal.Contexts;

public abstract class ComponentProvider3 {
    public static final Object getInstance(Context context, Class<?> cls) {
        return EntryPoints.get(Contexts.getApplication(context.getApplicationContext()), cls);
    }

    public void onVisibility(boolean visible) {
    }

    public abstract boolean isActive();

    public abstract void onError(int code);

    public abstract void onStart(int code);

    public abstract void onStop();

    public abstract void setActive(boolean active);
}
