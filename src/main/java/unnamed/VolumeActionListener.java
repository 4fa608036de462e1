/*
 * Listens on the volume field and runs for every action id and key event alike, without reading
 * either; it always reports the action as unhandled.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import net.syronix.metatrader5.ui.books.BooksFragment;

/**
 * The keyboard action of the depth of market screen's volume field: the field gives up focus and
 * shows the volume as the trade source holds it. The keyboard's own handling still runs.
 */
public final class VolumeActionListener implements TextView.OnEditorActionListener {
    public final BooksFragment fragment;

    public VolumeActionListener(BooksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Focus goes first, so updateVolumeFields writes its text into a field that is no longer
        // being edited.
        view.clearFocus();
        fragment.updateVolumeFields();
        // Returning false leaves the action unconsumed, so the framework's default action handling
        // follows.
        return false;
    }
}
