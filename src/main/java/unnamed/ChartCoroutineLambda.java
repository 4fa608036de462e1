/*
 * Two-argument suspend lambda, taking a scope and a continuation, whose only work is to call flush
 * on the held Throttle once the resume value is checked not to be a failure. The state byte picks
 * one of three branches, and create copies it into each new instance; all three branches do the
 * same work. invoke builds a fresh instance through create and runs its invokeSuspend at once,
 * then returns Unit rather than a suspension marker.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;

public final class ChartCoroutineLambda extends TypedRecordBase implements Function2 {

    public final Throttle sourceCollector;
    /**
     * Branch selector: 0, 1, or any other value, which create turns into 2.
     */
    public final byte state;

    public ChartCoroutineLambda(Throttle collector, Continuation continuation, byte state) {
        // Arity 2 matches the Function2 invoke that takes a scope and a continuation.
        super(2, continuation);
        this.state = state;
        this.sourceCollector = collector;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        final byte currentState = this.state;
        final Unit result = Unit.INSTANCE;

        switch (currentState) {
            case 0:
                final ChartCoroutineLambda typedInstance =
                        (ChartCoroutineLambda) this.create((Continuation) continuation,
                                (CoroutineScope) scope);

                // Runs synchronously on the new copy; this instance itself is not resumed here.
                typedInstance.invokeSuspend(result);
                break;
            case 1:
                final ChartCoroutineLambda chartCoroutineLambda =
                        (ChartCoroutineLambda) this.create((Continuation) continuation,
                                (CoroutineScope) scope);

                chartCoroutineLambda.invokeSuspend(result);
                break;
            default:
                final ChartCoroutineLambda chartCoroutineLambda1 =
                        (ChartCoroutineLambda) this.create((Continuation) continuation,
                                (CoroutineScope) scope);

                chartCoroutineLambda1.invokeSuspend(result);
                break;
        }
        return result;
    }

    @Override
    public final Continuation create(Continuation continuation, Object value) {
        switch (this.state) {
            case 0:
                return new ChartCoroutineLambda(sourceCollector, continuation, (byte) 0);
            case 1:
                return new ChartCoroutineLambda(sourceCollector, continuation, (byte) 1);
            default:
                // Any state other than 0 or 1 becomes 2 in the copy.
                return new ChartCoroutineLambda(sourceCollector, continuation, (byte) 2);
        }
    }

    @Override
    public final Object invokeSuspend(Object object) {
        final byte currentState = this.state;
        final Unit result = Unit.INSTANCE;

        switch (currentState) {
            case 0:
                // Rethrows the exception if the resume value wraps a failure, so flush runs only
                // after a successful resume.
                ResultKt.throwOnFailure(object);

                sourceCollector.flush();
                break;

            case 1:
                ResultKt.throwOnFailure(object);

                sourceCollector.flush();
                break;

            default:
                ResultKt.throwOnFailure(object);

                sourceCollector.flush();
                break;
        }
        return result;
    }
}
