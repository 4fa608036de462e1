/*
 * Subscriber that forwards values to a wrapped coroutine Continuation. It reports itself as
 * buffered and exposes the delegate as its copyable frame when the delegate supports that.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public class DelegatingSubscriber
   extends BaseSubscriber
   implements Copyable {
   public final Continuation delegate;

   public DelegatingSubscriber(Continuation delegate, CoroutineContext context) {
      super(context, true);
      this.delegate = delegate;
   }

   @Override
   public final boolean isBuffered() {
      return true;
   }

   @Override
   public final Copyable copy() {
      Continuation delegate = this.delegate;
      Copyable frame;
      // Returns null when the delegate is not Copyable.
      if (delegate instanceof Copyable) {
         frame = (Copyable) delegate;
      } else {
         frame = null;
      }

      return frame;
   }

   public void onCompleted() {
   }

   @Override
   public void emitValue(Object value) {
      // Goes through DirectInvoker and DispatchedTaskUtils, whereas pushValue resumes the delegate
      // in place.
      DispatchedTaskUtils.resumeWith(DirectInvoker.of(this.delegate), ResultWrapper.wrap(value));
   }

   @Override
   public void pushValue(Object value) {
      this.delegate.resume(ResultWrapper.wrap(value));
   }
}
