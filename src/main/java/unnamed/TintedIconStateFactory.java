/*
 * Builds a StateListDrawable that shows an icon tinted with a color resource when enabled. When
 * disabled, it shows a second copy tinted with the theme's disabled-icon color. Each state gets
 * its own drawable instance, so the two tints never overwrite each other.
 */
package unnamed;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import net.syronix.metatrader5.R;

public final class TintedIconStateFactory {
   public final Context context;
   public static final int[] ENABLED_STATE_SET = new int[]{android.R.attr.state_enabled};
   public static final int[] DISABLED_STATE_SET = new int[]{-android.R.attr.state_enabled};

   public TintedIconStateFactory(Context context) {
      this.context = context;
   }

   public final StateListDrawable createTintedStateDrawable(int iconResId, int iconColor) {
      StateListDrawable stateListDrawable = new StateListDrawable();
      Context context = this.context;
      int color = context.getColor(iconColor);
      Drawable drawable = context.getDrawable(iconResId);
      // mutate gives this drawable its own state, so the color filter does not reach other
      // drawables loaded from the same resource.
      drawable.mutate();
      drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
      stateListDrawable.addState(ENABLED_STATE_SET, drawable);
      // Resolving the theme attribute fails with the given message when the theme lacks it.
      int disabledColor = UiHelper.resolveTypedColor(
            context,
            AttrResolver.resolveRequired(
                  context,
                  R.attr.mt5ColorIconDisabled,
                  "Can't get disabled icon color attribute"
            )
      );
      Drawable disabledDrawable = context.getDrawable(iconResId);
      StringFormatter.applyTint(disabledDrawable, disabledColor, PorterDuff.Mode.SRC_ATOP);
      // The two state sets are disjoint, so insertion order does not change which drawable is
      // chosen.
      stateListDrawable.addState(DISABLED_STATE_SET, disabledDrawable);
      return stateListDrawable;
   }
}
