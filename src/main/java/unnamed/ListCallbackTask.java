/*
 * Delivers a StatusMessage to a ResultHandler2: built from the list when one is given, otherwise
 * an empty message. Both mode branches run the same steps.
 */
package unnamed;

import java.util.List;

public final class ListCallbackTask implements Runnable {
   public final byte mode;
   public final ResultHandler2 callback;
   public final List items;

   @Override
   public final void run() {
      byte mode = this.mode;
      List items = this.items;
      ResultHandler2 callback = this.callback;
      switch(mode) {
      case 0:
         if(items != null) {
            Object message = StatusMessage.fromList(items);
            callback.accept(message);
         } else {
            StatusMessage empty = StatusMessage.empty();
            callback.accept(empty);
         }
         break;
      default:
         if(items != null) {
            StatusMessage message = StatusMessage.fromList(items);
            callback.accept(message);
         } else {
            StatusMessage empty = StatusMessage.empty();
            callback.accept(empty);
         }
      }

   }

   public ListCallbackTask(ResultHandler2 callback, List items, byte mode) {
      this.mode = mode;
      this.callback = callback;
      this.items = items;
   }
}
