/*
 * Static helper that sets the mouse pointer icon of a View.
 */
package unnamed;

import android.view.PointerIcon;
import android.view.View;

public abstract class PointerIconHelper {
   public static void setPointerIcon(View view, PointerIcon pointerIcon) {
      view.setPointerIcon(pointerIcon);
   }
}
