/*
 * Wraps a call so it can be posted as a Runnable: run hands the stored request to the owner's
 * callback. The callback is fetched when run executes, not at construction. Every kind value takes
 * the same path.
 */
package unnamed;

public final class DeferredCall implements Runnable {
   public final byte kind;
   public final CallOwner owner;
   public final CallRequest request;

   @Override
   public final void run() {
      byte kind = this.kind;
      CallRequest request = this.request;
      CallOwner owner = this.owner;
      switch (kind) {
         case 0:
            owner.getCallback().handle(request);
            return;
         case 1:
            owner.getCallback().handle(request);
            return;
         default:
            owner.getCallback().handle(request);
            return;
      }
   }

   public DeferredCall(CallOwner owner, CallRequest request, byte kind) {
      this.kind = kind;
      this.owner = owner;
      this.request = request;
   }
}
