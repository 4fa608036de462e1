/*
 * A continuation for a suspended TerminalEventHub.sendResultEvent call. When resumed, it stores
 * the result, sets the sign bit in flags, and calls sendResultEvent again with itself as the
 * continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class SuspendingContinuation6 extends AbstractContinuation {
   public int flags;
   public Object result;
   public final TerminalEventHub source;

   public SuspendingContinuation6(TerminalEventHub source, Continuation completion) {
      super(completion);
      this.source = source;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.flags |= Integer.MIN_VALUE;
      return this.source.sendResultEvent(null, this);
   }
}
