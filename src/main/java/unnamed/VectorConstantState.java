/*
 * Wraps a platform drawable constant state so that each new drawable comes back inside a
 * CompatVectorDrawable. Each newDrawable overload passes its arguments to the delegate, casts the
 * result to VectorDrawable and stores it in the wrapper. Theme and configuration queries go
 * straight to the delegate. The cast throws ClassCastException if the delegate produces anything
 * but a VectorDrawable.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

public final class VectorConstantState extends Drawable.ConstantState {
   public final Drawable.ConstantState delegate;

   public final boolean canApplyTheme() {
      return this.delegate.canApplyTheme();
   }

   public int getChangingConfigurations() {
      return this.delegate.getChangingConfigurations();
   }

   public final Drawable newDrawable() {
      BaseVectorDrawable wrapper = new CompatVectorDrawable();
      wrapper.drawable = (VectorDrawable) this.delegate.newDrawable();
      return wrapper;
   }

   public VectorConstantState(Drawable.ConstantState delegate) {
      this.delegate = delegate;
   }

   public final Drawable newDrawable(Resources resources) {
      BaseVectorDrawable wrapper = new CompatVectorDrawable();
      wrapper.drawable = (VectorDrawable) this.delegate.newDrawable(resources);
      return wrapper;
   }

   public final Drawable newDrawable(Resources resources, Resources.Theme theme) {
      BaseVectorDrawable wrapper = new CompatVectorDrawable();
      wrapper.drawable = (VectorDrawable) this.delegate.newDrawable(resources, theme);
      return wrapper;
   }
}
