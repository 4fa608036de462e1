/*
 * Animation update listener that writes the animator's current Integer value into one of two
 * targets on each frame, chosen by kind: a view's layout height, or the right edge of a clip
 * rectangle.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.search.SearchBar;

import java.util.Iterator;
import java.util.LinkedHashSet;

public final class AnimationUpdateDispatcher
implements ValueAnimator.AnimatorUpdateListener {
    /**
     * 0 selects the height branch and any other value takes the clip branch, so target and
     * argument must have the matching types or the casts fail.
     */
    public final byte kind;
    public final Object target;
    public final Object argument;

    public AnimationUpdateDispatcher(Object target, Object argument, byte kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        byte kind = this.kind;
        Object argument = this.argument;
        Object target = this.target;
        switch (kind) {
            case 0: {
                ViewGroup.LayoutParams layoutParams = (ViewGroup.LayoutParams)target;
                View view = (View)argument;
                int height = layoutParams.height = (Integer)valueAnimator.getAnimatedValue();
                view.setLayoutParams(layoutParams);
                // The view is made visible only once its animated height is positive; reaching 0
                // leaves visibility untouched.
                if (height <= 0) return;
                view.setVisibility(View.VISIBLE);
                return;
            }
            default: {
                ModifyPositionUseCase useCase = (ModifyPositionUseCase)target;
                Rect rect = (Rect)argument;
                // The same Rect is changed and reapplied on each frame, so the clip grows or
                // shrinks only on its right edge.
                rect.right = (Integer)valueAnimator.getAnimatedValue();
                View view = ((RevealPanel)useCase.owner).content;
                view.setClipBounds(rect);
                return;
            }
        }
    }
}
