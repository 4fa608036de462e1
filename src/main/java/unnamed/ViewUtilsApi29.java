/*
 * Each method passes straight to the View method of the same name; those methods exist only from
 * API 29, so callers pick this class only there.
 */
package unnamed;

import android.view.View;

/**
 * View helpers on API 29 and above, where View offers these calls publicly.
 */
public final class ViewUtilsApi29 extends ViewUtilsImpl {

    public void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        view.setLeftTopRightBottom(left, top, right, bottom);
    }

    public void setTransitionAlpha(View view, float alpha) {
        view.setTransitionAlpha(alpha);
    }

    public void setTransitionVisibility(View view, int visibility) {
        view.setTransitionVisibility(visibility);
    }
}
