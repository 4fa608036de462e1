/*
 * Subclass of WindowLayoutAdapter that adds nothing; it passes the component and window straight
 * to its parent.
 */
package unnamed;

import androidx.window.extensions.layout.WindowLayoutComponent;

public final class WindowLayoutAdapter2 extends WindowLayoutAdapter {
   public WindowLayoutAdapter2(WindowLayoutComponent component, WindowLayoutBridge window) {
      super(component, window);
   }
}
