/*
 * Overrides nothing, so every callback inherited from AnimatorListenerAdapter does nothing; kind
 * is only stored.
 */
package unnamed;

import android.animation.AnimatorListenerAdapter;

/**
 * Listener of a plain fade. Setting it replaces whatever listener the view's property animator
 * held from an earlier animation, so that listener is not told about the fade's end; the fade
 * itself needs nothing done when it ends.
 */
public final class FadeOutListener extends AnimatorListenerAdapter {
    public final byte kind;

    public FadeOutListener(byte kind) {
        this.kind = kind;
    }
}
