/*
 * Flow collector that fails on the first emitted value by rethrowing the stored throwable
 * unchanged, even a checked one, so emit never returns normally.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class ThrowingCompletion implements FlowCollector {
    public final Throwable failure;

    public ThrowingCompletion(Throwable failure) {
        this.failure = failure;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        throw ThrowingCompletion.<RuntimeException>sneakyThrow(failure);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so no check runs and the original throwable propagates as is.
        throw (T) thrown;
    }
}
