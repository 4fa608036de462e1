/*
 * Reports a throwable's message to the owner's result callback, using a FailureResult for variant
 * 0 and an ErrorResult for any other variant. The owner's callback must be set before run, or run
 * fails.
 */
package unnamed;

public final class ErrorCallbackRunnable implements Runnable {
   public final byte variant;
   public final CallbackOwner owner;
   public final Throwable error;

   public ErrorCallbackRunnable(CallbackOwner owner, Throwable error, byte variant) {
      this.variant = variant;
      this.owner = owner;
      this.error = error;
   }

   @Override
   public final void run() {
      switch (this.variant) {
         case 0: {
            ResultCallback callback = this.owner.callback;
            if (callback == null) {
               LateinitChecks.fail("callback");
               throw null;
            }

            // getMessage may be null for a throwable without a message, and that null is passed
            // along as is.
            callback.deliver(new FailureResult(this.error.getMessage(), (byte)2));
            return;
         }
         default: {
            ResultCallback callback = this.owner.callback;
            if (callback == null) {
               LateinitChecks.fail("callback");
               throw null;
            }

            callback.deliver(new ErrorResult(new ErrorDetails((byte)25), this.error.getMessage()));
            return;
         }
      }
   }
}
