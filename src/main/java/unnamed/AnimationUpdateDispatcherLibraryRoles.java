package unnamed;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.search.SearchBar;

import java.util.Iterator;
import java.util.LinkedHashSet;

// Dead cases 1 and 2 of AnimationUpdateDispatcher.onAnimationUpdate moved out of it, lines
// unchanged and in their order, with the fields, locals and imports they read declared as in
// AnimationUpdateDispatcher: copies of Material internals (AppBarLayout lift-on-scroll
// background and SearchBar tint, indicator drawable animation) that nothing in the project
// constructs (only kind 0 is built). Kept out of the build.
final class AnimationUpdateDispatcherLibraryRoles {
    byte kind;
    Object target;
    Object argument;

    void onAnimationUpdate(ValueAnimator valueAnimator) {
        byte kind = this.kind;
        Object argument = this.argument;
        Object target = this.target;
        switch (kind) {
            case 1: {
                AppBarLayout appBarLayout = (AppBarLayout)target;
                us2 background = (us2)argument;
                int ignored = AppBarLayout.B;
                float f = ((Float)valueAnimator.getAnimatedValue()).floatValue();
                background.t(f);
                Drawable drawable = appBarLayout.x;
                if (drawable instanceof us2) {
                    ((us2)drawable).t(f);
                }
                Iterator iterator = appBarLayout.r.iterator();
                if (iterator.hasNext()) throw ArrayUtils.unexpectedElement(iterator);
                for (SearchBarLiftListener listener : (LinkedHashSet<SearchBarLiftListener>)appBarLayout.s) {
                    float fraction = f / appBarLayout.z;
                    SearchBar searchBar = listener.searchBar;
                    ColorStateList colorStateList = searchBar.c1;
                    if (colorStateList == null) continue;
                    int n = UiHelper.blend(searchBar.a1, fraction, colorStateList.getDefaultColor());
                    searchBar.o1.u(ColorStateList.valueOf((int)n));
                }
                return;
            }
            case 2: {
                Drawable drawable = (IndicatorDrawable)target;
                DrawableAnimationState state = (DrawableAnimationState)argument;
                if (!state.isActive(true)) return;
                if (state.mode == 0) return;
                if (!drawable.isVisible()) return;
                drawable.invalidateSelf();
                return;
            }
        }
    }
}
