/*
 * Wraps the coroutine scope of one user session, so the session's work is launched into it and
 * cancelled with it.
 */
package unnamed;

import kotlinx.coroutines.CoroutineScope;

/** Listens for one user session; the session's coroutines run in scope and are cancelled when it ends (DispatchRunnable2 type 9). */
public final class UserSessionListener {
    public final CoroutineScope scope;

    public UserSessionListener(CoroutineScope scope) {
        this.scope = scope;
    }
}
