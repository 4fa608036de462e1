/*
 * Turns Animator start or end events into callbacks on an AnimationHost, with the byte mode
 * choosing which event is forwarded: mode 1 forwards only the end and mode 0 only the start, while
 * any other mode just runs the adapter's default. At the end, AnimationHost.onAnimationFinished
 * runs first and then each registered AnimationHostCallback gets onEnd. At the start, each gets
 * onStart. Callbacks are skipped when the host's list is null or callbacksSuppressed is set.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import java.util.ArrayList;

public final class AnimatorCallbackListener extends AnimatorListenerAdapter {
    public final byte transitionPropertyType;
    public final AnimationHost transition;

    public AnimatorCallbackListener(AnimationHost host, byte b) {
        this.transitionPropertyType = b;
        this.transition = host;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.transitionPropertyType) {
            case 1:
                super.onAnimationEnd(animator);
                AnimationHost host = this.transition;
                // The host's own finish handling runs before any callback is told, so callbacks
                // observe the host after it has been updated.
                AnimationHost.onAnimationFinished(host);
                ArrayList arrayList = host.callbacks;
                if (arrayList != null && !host.callbacksSuppressed) {
                    // The size is read once before the loop, so callbacks added during iteration
                    // are not called in this pass.
                    int size = arrayList.size();
                    for (int i = 0; i < size; i++) {
                        ((AnimationHostCallback) arrayList.get(i)).onEnd(host);
                    }
                    break;
                }
                break;
            default:
                super.onAnimationEnd(animator);
                break;
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        switch (this.transitionPropertyType) {
            case 0:
                super.onAnimationStart(animator);
                AnimationHost host = this.transition;
                ArrayList arrayList = host.callbacks;
                if (arrayList != null && !host.callbacksSuppressed) {
                    // The same single size read applies here as in the end path.
                    int size = arrayList.size();
                    for (int i = 0; i < size; i++) {
                        ((AnimationHostCallback) arrayList.get(i)).onStart(host);
                    }
                    break;
                }
                break;
            default:
                super.onAnimationStart(animator);
                break;
        }
    }
}
