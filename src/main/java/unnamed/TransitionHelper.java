/*
 * Static helpers for transitions and debug text: building a translation animator from a view's
 * stored position, reporting the caller's source location, and looking up resource entry names
 * with fallbacks.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.view.View;
import android.view.animation.BaseInterpolator;

import androidx.transition.TransitionValues;
import androidx.transition.Visibility;

import net.syronix.metatrader5.R;

public abstract class TransitionHelper {
    public static ObjectAnimator createPositionAnimator(View view, TransitionValues transitionValues, int viewX, int viewY, float startX, float startY, float endX, float endY, BaseInterpolator interpolator, Visibility visibility) {
        ObjectAnimator animator;
        float translationX = view.getTranslationX();
        float translationY = view.getTranslationY();
        // A stored start position overrides the given start translation
        int[] startPosition = (int[]) transitionValues.view.getTag(R.id.transition_position);
        if (startPosition != null) {
            // Example: a stored x of 120, viewX 100 and a current translation of 5 give startX 25.
            startX = (startPosition[0] - viewX) + translationX;
            startY = (startPosition[1] - viewY) + translationY;
        }
        // The start translation is applied right away, even when no animation follows.
        view.setTranslationX(startX);
        view.setTranslationY(startY);
        if (startX == endX && startY == endY) {
            // With no movement needed, null is returned and the view is left at the start
            // translation.
            return null;
        }
        animator = ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat(View.TRANSLATION_X, startX, endX), PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, startY, endY));
        // The listener receives the translations read on entry. It is attached to both the
        // Visibility transition and the animator, so it hears events from both.
        PositionAnimatorListener positionAnimatorListener = new PositionAnimatorListener(view, transitionValues.view, translationX, translationY);
        visibility.addListener(positionAnimatorListener);
        animator.addListener(positionAnimatorListener);
        animator.setInterpolator(interpolator);
        return animator;
    }

    public static String getCallerLocation() {
        // Stack index 0 is this method, so index 1 is whoever called it.
        StackTraceElement stackTraceElement = new Throwable().getStackTrace()[1];
        // This produces text of the form ".(File.java:42) method()".
        return ".(" + stackTraceElement.getFileName() + ":" + stackTraceElement.getLineNumber() + ") " + stackTraceElement.getMethodName() + "()";
    }

    public static String getCallerFileLine() {
        StackTraceElement stackTraceElement = new Throwable().getStackTrace()[1];
        return ".(" + stackTraceElement.getFileName() + ":" + stackTraceElement.getLineNumber() + ")";
    }

    public static String getResourceEntryName2(int resId, Context context) {
        try {
            // An id of -1 gives "UNKNOWN" without a lookup. A failed lookup falls back to
            // StringFormatter.format of the id with "?".
            return resId != -1 ? context.getResources().getResourceEntryName(resId) : "UNKNOWN";
        } catch (Exception e) {
            return StringFormatter.format(resId, "?");
        }
    }

    public static String getViewResourceName(View view) {
        try {
            // A view without an id, or with an id that is not a resource, makes the lookup throw,
            // and that case returns "UNKNOWN".
            return view.getContext().getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return "UNKNOWN";
        }
    }
}
