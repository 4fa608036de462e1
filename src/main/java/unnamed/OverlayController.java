/*
 * A plain holder with no behaviour of its own; whoever shows or hides the overlay sets and reads
 * both fields directly.
 */
package unnamed;

import android.view.View;

/**
 * The overlay shown over MainActivity's content on phones; a toolbar screen hides it when it
 * starts and marks it hidden.
 */
public final class OverlayController {
    public View view;
    public boolean hidden;
}
