/*
 * Reports whether the calling thread is the main thread by comparing its Looper with the main
 * Looper. A thread without a Looper gets false.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

public final class ComponentRegistrar2 {
   public static final boolean isMainThread() {
      boolean isMain;
      if (Looper.myLooper() == Looper.getMainLooper()) {
         isMain = true;
      } else {
         isMain = false;
      }

      return isMain;
   }
}
