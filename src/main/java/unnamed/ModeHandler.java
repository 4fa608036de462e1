/*
 * A suspending call as seen from Java: the continuation is resumed with the result once the work
 * completes.
 */
package unnamed;

import kotlin.coroutines.Continuation;

/**
 * Applies a mode and a resource id, suspending until done; returns the suspension marker while
 * it runs.
 */
public interface ModeHandler {
    Object applyMode(int mode, int resourceId, Continuation continuation);
}
