/*
 * Like the other jobs here, this is a hand-made suspend lambda whose invokeSuspend is a two-state
 * machine. Label 0 starts collecting the view model's state flow with a collector that calls
 * render, and label 1 is the resume after collect returns. render is static, so it can be called
 * with any state; it treats every type other than the three it knows as nothing to do.
 */
package unnamed;

import kotlin.KotlinNothingValueException;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.FlowCollector;

import android.webkit.WebView;

import androidx.navigation.fragment.NavHostFragment;

import net.syronix.metatrader5.ui.payments.ui.PaymentInvoiceFragment;
import net.syronix.payments.InvoiceRecord;

/**
 * Renders the invoice screen's state while its view exists: a loaded invoice goes into the web
 * view, a completed one closes the screen and a failure is shown as a toast.
 */
public final class InvoiceViewJob extends TypedRecordBase implements Function2<Object, Object, Object> {
    public final byte kind;
    public final PaymentInvoiceFragment fragment;
    /**
     * 0 before the first run and 1 once collection has started; any other value throws.
     */
    public int label;

    public InvoiceViewJob(PaymentInvoiceFragment fragment, Continuation continuation, byte kind) {
        super(2, continuation);
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((InvoiceViewJob) create((Continuation) object2, (CoroutineScope) object)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation continuation, Object object) {
        return new InvoiceViewJob(this.fragment, continuation, this.kind);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(object);
                PaymentInvoiceFragment fragment = this.fragment;
                // Set before collect, so a resume after suspension takes case 1 instead of
                // starting a second collection.
                this.label = 1;
                FlowCollector collector = (value, continuation) -> {
                    render(fragment, value);
                    return Unit.INSTANCE;
                };
                // COROUTINE_SUSPENDED tells the caller to wait; the flow resumes this object later
                // through the continuation.
                if (fragment.getViewModel().state.collect(collector, this) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(object);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        // A state flow is never completed, so its collection ends only by cancellation.
        throw new KotlinNothingValueException();
    }

    public static void render(PaymentInvoiceFragment fragment, Object state) {
        if (state instanceof InvoiceRecord) {
            WebView webView = fragment.webView;
            // When webView is null the HTML is not loaded, but the options menu still updates.
            if (webView != null) {
                webView.loadDataWithBaseURL(null, ((InvoiceRecord) state).getHtml(), "text/html", "UTF-8", null);
            }
            // Confirm and reject depend on the payment's state, which is known now.
            fragment.updateOptionsMenu();
        } else if (state instanceof InvoiceCompleted) {
            // navigateUp leaves the invoice screen through the fragment's nav controller.
            NavHostFragment.findNavController(fragment).navigateUp();
        } else if (state instanceof InvoiceFailed) {
            fragment.showToast(((InvoiceFailed) state).message);
        }
    }
}
