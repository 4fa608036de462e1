/*
 * Collects a message dialog's result flow and passes every non-null value to the action. invoke
 * builds a fresh instance for the scope and starts it. invokeSuspend is a two-state machine: label
 * 0 starts collecting, and label 1 is the resumption after collect suspended.
 */
package unnamed;

import kotlin.KotlinNothingValueException;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Waits for the button pressed in a MessageDialog and hands it to the action. It runs in the
 * scope it is launched in, so it ends with that scope.
 */
public final class DialogResultCoroutine extends TypedRecordBase implements Function2<Object, Object, Object> {
    public final byte kind;
    public final MessageDialog dialog;
    public final Function1 action;
    public int label;

    public DialogResultCoroutine(MessageDialog dialog, Function1 action, Continuation continuation, byte kind) {
        super(2, continuation);
        this.kind = kind;
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // Each call runs on a new instance from create, so invoke never advances this object's own
        // label.
        return ((DialogResultCoroutine) create((Continuation) object2, (CoroutineScope) object)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation continuation, Object object) {
        // The copy shares the dialog, action and kind, and only the continuation differs.
        return new DialogResultCoroutine(this.dialog, this.action, continuation, this.kind);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(object);
                // label is set to 1 before collect, so a resumption after suspension goes to case
                // 1 rather than starting a second collection.
                this.label = 1;
                Function1 action = this.action;
                FlowCollector collector = (value, continuation) -> {
                    // null is the state before any button was pressed.
                    if (value != null) {
                        action.invoke(value);
                    }
                    return Unit.INSTANCE;
                };
                // When collect suspends, the marker is returned so the caller waits, and the frame
                // is resumed later through case 1.
                if (this.dialog.result.collect(collector, this) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                // A failed resumption rethrows here and ends the coroutine with that exception,
                // such as a cancellation when the scope ends.
                ResultKt.throwOnFailure(object);
                break;
            default:
                // Any label other than 0 or 1 means the state machine was resumed without being
                // started.
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        // Reached only if collect returns normally, which the code treats as impossible, so it
        // fails with KotlinNothingValueException.
        throw new KotlinNothingValueException();
    }
}
