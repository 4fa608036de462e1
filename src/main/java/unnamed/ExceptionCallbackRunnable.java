/*
 * A Runnable that hands a CredentialException2 to the owner's ResultCallback6 when it runs. The
 * callback is read from the owner inside run, not at construction, so a callback set or replaced
 * after the runnable was made is the one that gets the exception.
 */
package unnamed;

/**
 * Delivers the stored exception to the owner's callback. All three kinds do the same thing.
 */
public final class ExceptionCallbackRunnable implements Runnable {
   /**
    * Any value other than 0 and 1 takes the default branch.
    */
   public final byte kind;
   public final CallbackOwner owner;
   public final CredentialException2 exception;

   public ExceptionCallbackRunnable(CallbackOwner owner, CredentialException2 exception, byte type) {
      this.kind = type;
      this.owner = owner;
      this.exception = exception;
   }

   @Override
   public final void run() {
      switch (this.kind) {
         case 0:
            CallbackOwner ownerA = this.owner;
            CredentialException2 exA = this.exception;
            ResultCallback6 callbackA = ownerA.callback;
            // A missing callback never skips delivery silently. It ends in checkNotNull or the
            // NullPointerException from throw null.
            if (callbackA == null) {
               Preconditions4.checkNotNull("callback");
               throw null;
            }
            // onResult gets the exception exactly as it was passed to the constructor, null
            // included.
            callbackA.onResult(exA);
            return;

         case 1:
            CallbackOwner ownerB = this.owner;
            CredentialException2 exB = this.exception;
            ResultCallback6 callbackB = ownerB.callback;
            if (callbackB == null) {
               Preconditions4.checkNotNull("callback");
               throw null;
            }
            callbackB.onResult(exB);
            return;

         default:
            CallbackOwner ownerC = this.owner;
            CredentialException2 exC = this.exception;
            ResultCallback6 callbackC = ownerC.callback;
            if (callbackC == null) {
               Preconditions4.checkNotNull("callback");
               throw null;
            }
            callbackC.onResult(exC);
      }
   }
}
