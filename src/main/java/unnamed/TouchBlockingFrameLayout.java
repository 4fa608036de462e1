/*
 * FrameLayout that reports every touch and generic motion event reaching its own handlers as
 * consumed, so those events stop here instead of passing to views beneath it.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public final class TouchBlockingFrameLayout extends FrameLayout {
   public TouchBlockingFrameLayout(Context context) {
      super(context);
   }

   @Override
   public final boolean onGenericMotionEvent(MotionEvent event) {
      return true;
   }

   @Override
   public final boolean onTouchEvent(MotionEvent event) {
      return true;
   }
}
