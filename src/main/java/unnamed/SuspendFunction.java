/*
 * Suspending function type that takes a FlowCollector and its continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public interface SuspendFunction {
    Object invoke(final FlowCollector key, final Continuation continuation);
}
