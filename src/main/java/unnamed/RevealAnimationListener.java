/*
 * Reveals a view from the top down while fading it in, on each animator frame. The animated value
 * must be a Float fraction, and the shared clip rectangle is changed in place.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;

public final class RevealAnimationListener implements ValueAnimator.AnimatorUpdateListener {
   public final Rect clipRect;
   public final int height;
   public final View view;
   public final float maxAlpha;

   public RevealAnimationListener(Rect clipRect, int height, View view, float maxAlpha) {
      this.clipRect = clipRect;
      this.height = height;
      this.view = view;
      this.maxAlpha = maxAlpha;
   }

   @Override
   public void onAnimationUpdate(ValueAnimator animator) {
      float fraction = (Float) animator.getAnimatedValue();
      Rect clipRect = this.clipRect;
      // Bottom grows from the fixed top by that fraction of the height. For example, height 200 at
      // fraction 0.25 gives top plus roundFloat(50.0), and with maxAlpha 0.8 the alpha becomes
      // 0.2.
      clipRect.bottom = clipRect.top + SvgDecoder.roundFloat((float) this.height * fraction);
      View view = this.view;
      view.setClipBounds(clipRect);
      view.setAlpha(fraction * this.maxAlpha);
   }
}
