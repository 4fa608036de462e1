/*
 * Holds suspended-call state for TerminalStartupController.handleIntent. Resuming stores the
 * result, sets the sign bit of labelBits, and calls handleIntent again with a null intent and this
 * continuation.
 */
package unnamed;

import android.content.Intent;

public final class SuspendContinuation2 extends AbstractContinuation {
    public final TerminalStartupController controller;
    public Intent intent;
    /**
     * Holds the value the call was resumed with.
     */
    public Object result;
    public int labelBits;

    public SuspendContinuation2(TerminalStartupController controller, AbstractContinuation completion) {
        super(completion);
        this.controller = controller;
    }

    /**
     * This is the resume entry point.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumed call.
        this.labelBits |= Integer.MIN_VALUE;
        return this.controller.handleIntent(null, (AbstractContinuation)this);

    }

}
