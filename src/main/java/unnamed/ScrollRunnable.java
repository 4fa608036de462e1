/*
 * A Runnable that performs one of two steps for a ScrollRevealController, chosen by the action
 * byte. Action 0 resets the helper, scrolls and restores the views, and any other value calls the
 * controller's onDelayed.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.view.animation.LinearInterpolator;

public final class ScrollRunnable implements Runnable {
    public final byte action;
    public final ScrollRevealController owner;

    public ScrollRunnable(ScrollRevealController controller, byte b) {
        this.action = b;
        this.owner = controller;
    }

    public final void run() {
        byte action2 = this.action;

        ScrollRevealController owner = this.owner;
        switch (action2) {
            case 0:
                ScrollRevealController.reset(owner.helper);
                // The target scrollY is the content bottom minus the screen height; for example, a
                // bottom of 2400 on a 1920-pixel screen scrolls to 480 over 400 ms.
                ObjectAnimator ofInt = ObjectAnimator.ofInt(owner.scrollView, "scrollY", new int[]{(int) (((float) owner.contentView.getBottom()) - ((float) Resources.getSystem().getDisplayMetrics().heightPixels))});
                ofInt.setDuration(400L);
                ofInt.setInterpolator(new LinearInterpolator());
                ofInt.start();
                // The content scales back to full size in 200 ms while the secondary view animates
                // to 1 over the same time.
                owner.contentView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200).start();
                ViewAnimations.animateTo(owner.secondaryView, 1.0f, 200, null);
                return;
            default:
                owner.onDelayed();
                return;
        }
    }
}
