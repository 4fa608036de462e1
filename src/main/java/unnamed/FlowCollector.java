/*
 * Adapts a two-argument function into a kotlinx FlowCollector: each emitted value goes to the
 * function, and emit passes on the suspension marker or otherwise returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class FlowCollector implements kotlinx.coroutines.flow.FlowCollector {
    public final kotlin.jvm.functions.Function2 owner;

    public FlowCollector(final kotlin.jvm.functions.Function2 cc) {
        this.owner = cc;
    }

    @Override
    public final Object emit(final Object object, final Continuation continuation) {
        // The continuation is passed first and the value second.
        final Object result = this.owner.invoke(continuation, object);
        return (result == CoroutineSingletons.COROUTINE_SUSPENDED) ? result : Unit.INSTANCE;
    }
}
