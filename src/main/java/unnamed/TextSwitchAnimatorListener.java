/*
 * Finishes one text switch. At start it makes the incoming view visible but transparent. At end it
 * records the target state on the owner, clears the owner's running animator, hides the outgoing
 * view, and resets the incoming view's offset and alpha.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.TextView;

public final class TextSwitchAnimatorListener extends AnimatorListenerAdapter {
    public final TextSwitcher owner;
    public final byte targetState;
    public final TextView hideView;
    public final byte clearText;
    public final TextView showView;

    public TextSwitchAnimatorListener(TextSwitcher owner, int state, TextView textView, int clearMode, TextView textView2) {
        super();
        this.owner = owner;
        this.targetState = (byte) state;
        this.hideView = textView;
        this.clearText = (byte) clearMode;
        this.showView = textView2;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.owner.displayedState = this.targetState;
        this.owner.runningAnimator = null;
        if (this.hideView != null) {
            // 4 is View.INVISIBLE, which keeps the view's layout space.
            this.hideView.setVisibility(4);
            // clearMode 1 also empties the owner's message view.
            if (this.clearText == 1 && this.owner.messageView != null) {
                this.owner.messageView.setText(null);
            }
        }
        if (this.showView != null) {
            this.showView.setTranslationY(0.0f);
            this.showView.setAlpha(1.0f);
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        if (this.showView != null) {
            this.showView.setVisibility(0);
            this.showView.setAlpha(0.0f);
        }
    }
}
