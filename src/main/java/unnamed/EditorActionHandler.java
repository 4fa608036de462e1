/*
 * Runs the spinner's value correction on an editor action and leaves the action itself to the
 * default handling.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import net.syronix.metatrader5.ui.trade.widgets.PriceSpinner;

/**
 * Editor action of a spinner's edit field (kind 1, PriceSpinner): Next or Done corrects the typed
 * value; the action itself is left to the system, so focus still moves on.
 */
public final class EditorActionHandler implements TextView.OnEditorActionListener {
    public final Object owner;
    public final byte kind;

    public EditorActionHandler(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // owner must be a PriceSpinner. Neither kind nor actionId nor event is read, so any editor
        // action triggers the correction.
        PriceSpinner spinner = (PriceSpinner) owner;
        if (spinner.priceEdit != null) {
            spinner.priceEdit.correctValue();
        }
        return false;
    }
}
