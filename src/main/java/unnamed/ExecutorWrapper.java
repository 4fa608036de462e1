/*
 * Hands each runnable to the owner's executor wrapped in a TextSetter bound to the owner, so the
 * runnable runs through that wrapper and not directly.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorWrapper implements Executor {
   public final CaptureCallbacks owner;

   public ExecutorWrapper(CaptureCallbacks owner) {
      this.owner = owner;
   }

   @Override
   public final void execute(Runnable runnable) {
      CaptureCallbacks owner = this.owner;
      owner.executor.execute(new TextSetter(owner, runnable, (byte) 10));
   }
}
