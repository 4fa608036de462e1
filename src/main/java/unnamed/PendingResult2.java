/*
 * A continuation that keeps the value it was resumed with in data, sets the top bit of point, and
 * then calls the dispatcher's dispatch again with null, 0 and itself.
 */
package unnamed;

public final class PendingResult2 extends AbstractContinuation {
   public PendingResult2(Dispatcher2 dispatcher, AbstractContinuation completion) {
      super(completion);
      this.dispatcher = dispatcher;
   }

   public final Dispatcher2 dispatcher;

   public Object data;

   public int point;

    @Override
    public final Object invokeSuspend(Object result) {
        this.data = result;
        // mark the call as a resumption before re-entering
        this.point |= Integer.MIN_VALUE;
        return this.dispatcher.dispatch((Object) null, 0L, this);
    }
}
