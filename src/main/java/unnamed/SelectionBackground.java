/*
 * Builds its three states in code, and they are matched in the order they were added.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Background of a list row that is not selected: clear, with a light shade while the row is
 * pressed or focused.
 */
public final class SelectionBackground extends StateListDrawable {
    public SelectionBackground() {
        // Alpha 31 of 255 is about 12 percent black; pressed and focused share this one drawable.
        ColorDrawable shade = new ColorDrawable(Color.argb(31, 0, 0, 0));
        addState(new int[]{android.R.attr.state_pressed}, shade);
        addState(new int[]{android.R.attr.state_focused}, shade);
        // The empty state set matches every state, so it must come last, or it would win over
        // pressed and focused.
        addState(new int[0], new ColorDrawable(Color.TRANSPARENT));
    }
}
