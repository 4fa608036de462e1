/*
 * A hand-written suspend lambda: invoke builds a fresh copy through create and runs invokeSuspend
 * once, which never suspends. That run reads the loader's record store first, then either pushes
 * the cached record into the loader's state or starts a repository request and keeps its id.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import net.syronix.payments.InvoiceRecord;

/**
 * Loads the invoice of the view model: a cached one is shown at once, otherwise it is requested
 * from the payment service and arrives with event 80.
 */
public final class InvoiceLoadJob extends TypedRecordBase implements Function2<Object, Object, Object> {
    public final byte kind;
    public final Loader2 loader;
    public final long invoiceId;

    public InvoiceLoadJob(Loader2 loader, long invoiceId, Continuation continuation, byte kind) {
        // Arity 2 matches Function2, whose arguments are the scope and the continuation.
        super(2, continuation);
        this.kind = kind;
        this.loader = loader;
        this.invoiceId = invoiceId;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // Each call runs a new instance, so one job object can be invoked repeatedly without
        // sharing progress.
        return ((InvoiceLoadJob) create((Continuation) object2, (CoroutineScope) object)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation continuation, Object object) {
        return new InvoiceLoadJob(this.loader, this.invoiceId, continuation, this.kind);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // A failure passed in as the resumption value is rethrown before any work.
        ResultKt.throwOnFailure(object);
        Loader2 loader = this.loader;
        InvoiceRecord cached = loader.recordStore.get(this.invoiceId);
        if (cached != null) {
            loader.state.setValue(cached);
        } else {
            // The request id is kept, so only the reply to this request updates the state.
            loader.pendingRequest = loader.repository.getInvoice(this.invoiceId);
        }
        return Unit.INSTANCE;
    }
}
