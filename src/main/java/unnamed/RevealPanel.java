/*
 * Holds one final reference, so the panel always reveals the same content view.
 */
package unnamed;

import android.view.View;

/**
 * A panel revealed by widening the clip bounds of its content view, edge by edge, as an
 * AnimationUpdateDispatcher steps the right edge.
 */
public final class RevealPanel {
    public final View content;

    public RevealPanel(View content) {
        this.content = content;
    }
}
