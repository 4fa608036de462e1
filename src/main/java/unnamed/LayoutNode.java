/*
 * Defines a node interface with accessors for bounds, model, items, flags, keys and values, plus
 * listener and executor binding. unwrap returns the node itself unless overridden. installHandler
 * rejects null through getClass and stores the handler in a static field of Platform, which all
 * nodes share.
 */
package unnamed;

import android.graphics.Rect;

import java.util.List;
import java.util.Set;

public interface LayoutNode {
   default LayoutNode unwrap() {
      return this;
   }

   void addListener(DataListener listener);

   void bind(TaskExecutor executor, CaptureListener listener);

   Rect getBounds();

   ResultHolder getModel();

   List getItemsAt(int position);

   int getIndex();

   int getFlags(int value);

   boolean isVisible();

   int getCount();

   ComponentList getStyle();

   String getTitle();

   String getLabel();

   Set getKeys();

   Set getValues();

   boolean isEnabled();

   Object getPayload();

   default void installHandler(Builder handler) {
      handler.getClass();
      Platform.handler = handler;
   }
}
