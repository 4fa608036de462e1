/*
 * Coroutine body that confirms the invoice held by a Loader2 (id 0) or rejects it (any other id),
 * then publishes the outcome to the loader's state flow. invoke builds a fresh job through create
 * and calls its invokeSuspend directly with Unit. As a result, the repository call runs
 * synchronously on the thread that called invoke, and invoke returns Unit whatever happened.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class InvoiceConfirmationJob extends TypedRecordBase implements Function2<Object, Object, Object> {
    public final byte id;
    public final Loader2 loader;

    public InvoiceConfirmationJob(Loader2 loader2, Continuation continuation, byte b) {
        super(2, continuation);
        this.id = b;
        this.loader = loader2;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Unit unit = Unit.INSTANCE;
        CoroutineScope coroutineScope2 = (CoroutineScope) object;
        Continuation continuation = (Continuation) object2;
        switch (this.id) {
            case 0: {
                ((InvoiceConfirmationJob) create(continuation, coroutineScope2)).invokeSuspend(unit);
                return unit;
            }
            default: {
                ((InvoiceConfirmationJob) create(continuation, coroutineScope2)).invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Continuation create(Continuation continuation, Object object) {
        switch (this.id) {
            case 0:
                return new InvoiceConfirmationJob(this.loader, continuation, (byte) 0);
            default:
                // Ids other than 0 are normalized to 1 in the copy, which keeps it on the reject
                // path.
                return new InvoiceConfirmationJob(this.loader, continuation, (byte) 1);
        }
    }

    @Override
    public final Object invokeSuspend(Object object) {
        InvoiceCompleted completed = InvoiceCompleted.INSTANCE;
        Loader2 loader2 = this.loader;
        Unit unit = Unit.INSTANCE;
        switch (this.id) {
            case 0: {
                // Rethrows if the resumed value is a failure result, before any repository work
                // starts.
                ResultKt.throwOnFailure(object);
                Long invoiceId = loader2.invoiceId;
                // With no invoice id, the repository is not called and the state flow keeps its
                // current value.
                if (invoiceId != null) {
                    long l = invoiceId;
                    boolean confirmed = loader2.repository.confirmInvoice(l);
                    MutableStateFlow state = loader2.state;
                    // Success sets InvoiceCompleted and failure sets an InvoiceFailed with a
                    // message.
                    if (confirmed) {
                        state.setValue(completed);
                    } else {
                        state.setValue(new InvoiceFailed("Can't confirm invoice"));
                    }
                }
                return unit;
            }
            default: {
                ResultKt.throwOnFailure(object);
                Long invoiceId = loader2.invoiceId;
                if (invoiceId != null) {
                    long l = invoiceId;
                    boolean rejected = loader2.repository.rejectInvoice(l);
                    MutableStateFlow state = loader2.state;
                    // Rejection mirrors confirmation: success still publishes InvoiceCompleted,
                    // and failure carries a reject-specific message.
                    if (rejected) {
                        state.setValue(completed);
                    } else {
                        state.setValue(new InvoiceFailed("Can't reject invoice"));
                    }
                }
                return unit;
            }
        }
    }
}
