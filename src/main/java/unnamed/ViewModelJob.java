/*
 * The arity-2 superclass call and the create and invoke pair make this a suspending block over one
 * scope argument; invoke copies the job with the new continuation and runs the copy's body once,
 * carrying kind, callback, model and itemId over. The body calls the terminal singleton directly,
 * never suspends, and returns Unit after passing the boolean to callback.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.terminal.TerminalSelected;

/**
 * A job run in the scope of the selected-symbols view model for one symbol id; the answer goes to
 * callback. Kind 0 asks the terminal whether the symbol may be removed from the list; kind 1
 * removes it and answers whether that was done. Without a terminal the answer is false.
 */
public final class ViewModelJob extends TypedRecordBase implements Function2<Object, Object, Object> {
    public final byte kind;
    public final Function1 callback;
    public final QuoteListViewModel model;
    public final long itemId;

    public ViewModelJob(Function1 callback, QuoteListViewModel model, long itemId, Continuation continuation, byte kind) {
        // Arity 2 matches invoke's two arguments, the scope and the continuation.
        super(2, continuation);
        this.kind = kind;
        this.callback = callback;
        this.model = model;
        this.itemId = itemId;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // invoke gets the scope first, while create takes the continuation first.
        return ((ViewModelJob) create((Continuation) object2, (CoroutineScope) object)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation continuation, Object object) {
        return new ViewModelJob(this.callback, this.model, this.itemId, continuation, this.kind);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // Rethrows a failure carried in the resume value before any work starts.
        ResultKt.throwOnFailure(object);
        TerminalSelected terminal = Terminal.getInstance();
        boolean answer;
        switch (this.kind) {
            case 0:
                answer = terminal != null && terminal.selectedCanDelete(this.itemId);
                break;
            // Every kind other than 0 deletes, not just 1; the id goes out as a one-element array.
            default:
                answer = terminal != null && terminal.selectedDelete(new long[]{this.itemId});
                break;
        }
        // A job started without a callback still does its work.
        if (this.callback != null) {
            this.callback.invoke(Boolean.valueOf(answer));
        }
        return Unit.INSTANCE;
    }
}
