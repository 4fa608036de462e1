/*
 * Animator listener that adjusts a view's visibility or height around an animation. The byte mode
 * picks the rule and the enter flag picks the direction. The two-argument constructor always uses
 * mode 1.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class ViewFadeListener extends AnimatorListenerAdapter {
    public final byte visibilityMode;
    public final View view;
    public final boolean enter;

    public ViewFadeListener(View view, boolean z) {
        this.visibilityMode = 1;
        this.view = view;
        this.enter = z;
    }

    public ViewFadeListener(boolean z, View view, byte b) {
        this.visibilityMode = b;
        this.enter = z;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        byte b = this.visibilityMode;
        View view = this.view;
        boolean z = this.enter;
        // Mode 0 resets the height when entering. Mode 1 sets GONE and also resets the height when
        // entering. Any other mode makes a leaving view INVISIBLE.
        switch (b) {
            case 0:
                if (z) {
                    // -2 equals ViewGroup.LayoutParams.WRAP_CONTENT, so the view goes back to
                    // sizing by its content.
                    view.getLayoutParams().height = -2;
                    break;
                }
                break;
            case 1:
                view.setVisibility(View.GONE);
                if (z) {
                    view.getLayoutParams().height = -2;
                }
                break;
            default:
                if (!z) {
                    view.setVisibility(View.INVISIBLE);
                    break;
                }
                break;
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        // Only mode 2 acts on start, making an entering view VISIBLE before it animates. Mode 0
        // skips even the adapter's default, and other modes call it.
        switch (this.visibilityMode) {
            case 0:
                break;
            case 2:
                if (this.enter) {
                    this.view.setVisibility(View.VISIBLE);
                    return;
                }
                break;
            default:
                super.onAnimationStart(animator);
                break;
        }
    }

    private final void ignoreAnimation(Animator animator) {
    }
}
