/*
 * A plain holder: the CoroutineScope passed in stays in a final public field and is never
 * replaced.
 */
package unnamed;

import kotlinx.coroutines.CoroutineScope;

/** Owns a coroutine scope whose work is cancelled when the posted task runs (DispatchRunnable2 type 4). */
public final class ScopeController {
    public final CoroutineScope scope;

    public ScopeController(CoroutineScope scope) {
        this.scope = scope;
    }
}
