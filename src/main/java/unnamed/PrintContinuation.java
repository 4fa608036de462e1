/*
 * Continuation that lets PrintActivity.printDocument resume after it suspends, keeping the
 * activity, a state word and the last result.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import net.syronix.metatrader5.ui.print.PrintActivity;

public final class PrintContinuation extends ContinuationImpl {
    public final PrintActivity activity;
    public int state;
    public Object result;

    public PrintContinuation(PrintActivity printActivity, Continuation completion) {
        super(completion);
        this.activity = printActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of state and then calls printDocument again with this continuation.
        // This flag lets that call tell a resumption apart from a fresh start and go on from
        // result.
        this.state |= Integer.MIN_VALUE;
        HtmlDocument htmlDocument = PrintActivity.pendingDocument;
        return this.activity.printDocument(null, null, this);
    }
}
