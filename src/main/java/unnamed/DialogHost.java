/*
 * Lets dialog code get a context, or null when none is available.
 */
package unnamed;

import android.content.Context;

/**
 * A screen that can show dialogs: it gives the context to build them with, or null once detached.
 */
public interface DialogHost {
    Context getContext();
}
