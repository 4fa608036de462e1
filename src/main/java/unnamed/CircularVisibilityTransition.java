/*
 * Computes the start delay of a visibility transition from how far the view sits from the scene
 * root's centre, as a fraction of the root's diagonal. Appearing views get a positive delay and
 * disappearing views a negative one. The delay scales with one third of the transition duration.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.transition.Transition;

public final class CircularVisibilityTransition extends VisibilityPropagation {
    public CircularVisibilityTransition() {
    }

    @Override
    public final long getStartDelay(ViewGroup sceneRoot, Transition transition, TransitionValues startValues, TransitionValues endValues) {
        // With neither start nor end values there is no view to place, so there is no delay.
        if (startValues == null && endValues == null) {
            return 0L;
        }
        int visibility;
        TransitionValues values;
        if (endValues != null) {
            Integer visibilityObj = null;
            if (startValues != null) {
                visibilityObj = (Integer) startValues.values.get("android:visibilityPropagation:visibility");
            }
            // A missing start visibility counts as 8 (View.GONE); any value other than 0
            // (View.VISIBLE) means the view is appearing, and then the end values give its
            // position.
            int visibilityValue = visibilityObj != null ? visibilityObj : 8;
            if (visibilityValue != 0) {
                visibility = 1;
                values = endValues;
            } else {
                values = startValues;
                visibility = -1;
            }
        } else {
            values = startValues;
            visibility = -1;
        }

        // Reads the view's x and y from the chosen values.
        int centerX = VisibilityPropagation.getViewCoordinate(values, 0);
        int centerY = VisibilityPropagation.getViewCoordinate(values, 1);
        int[] loc = new int[2];
        sceneRoot.getLocationOnScreen(loc);
        // Screen centre of the scene root, shifted by its translation.
        int endXf = (sceneRoot.getWidth() / 2) + loc[0];
        int endX = Math.round(endXf + sceneRoot.getTranslationX());
        int endYf = (sceneRoot.getHeight() / 2) + loc[1];
        int endY = Math.round(endYf + sceneRoot.getTranslationY());
        float distance = (float) Math.sqrt(((float) (endX - centerX) * (endX - centerX)) + ((float) (endY - centerY) * (endY - centerY)));
        int sceneRootStartX = 0;
        float sceneRootXDistance = sceneRoot.getWidth() - sceneRootStartX;
        float sceneRootYDistance = sceneRoot.getHeight() - sceneRootStartX;
        // Scene root diagonal taken from its full width and height.
        float diagonal = (float) Math.sqrt(sceneRootXDistance * sceneRootXDistance + sceneRootYDistance * sceneRootYDistance);
        float fraction = distance / diagonal;
        long duration = transition.mDuration;
        if (duration < 0) {
            // A negative duration means unset, and 300 ms is used instead.
            duration = 300L;
        }
        // Example: duration 300, fraction 0.5, appearing gives 1 × 300 / 3 × 0.5 = 50 ms;
        // disappearing gives −50.
        return Math.round(visibility * duration / 3.0F * fraction);
    }
}
