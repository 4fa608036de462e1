/*
 * Continuation that stores a resumed result and re-enters Dispatcher2.resumeSuspend with itself.
 */
package unnamed;

public final class DispatchedContinuation extends AbstractContinuation {
   public final Dispatcher2 dispatcher;
   public Object result;
   public int label;

   public DispatchedContinuation(Dispatcher2 dispatcher, AbstractContinuation completion) {
      super(completion);
      this.dispatcher = dispatcher;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the sign bit of label and keeps its low bits before control goes back.
      this.label |= Integer.MIN_VALUE;
      return Dispatcher2.resumeSuspend(this.dispatcher, this);
   }
}
