/*
 * Routes terminal events into the depth of market fragment by a kind fixed at construction. Each
 * kind calls the fragment's update methods in an order that refreshes data before the state that
 * depends on it.
 */
package unnamed;

import net.syronix.metatrader5.ui.books.BooksFragment;

/**
 * The depth of market screen's terminal listeners, by kind: 0 the connection changed (event 1),
 * 1 new ticks (event 19), 2 the positions changed (event 29). Each brings the screen's trade
 * state up to date.
 */
public final class PublisherCallback implements PublisherListener {
    public final BooksFragment fragment;
    public final byte kind;

    public PublisherCallback(BooksFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onEvent(Object obj, int arg1, int arg2) {
        BooksFragment fragment = this.fragment;
        // Events can arrive after the fragment's view has been destroyed; with no view, nothing is
        // updated.
        if (fragment.getView() == null) {
            return;
        }
        switch (kind) {
            case 0:
                // Trading and editing a position both depend on the connection.
                fragment.updateTradeButtons();
                fragment.updateBookState();
                fragment.updateOptionsMenu();
                break;
            case 1:
                // New prices change the profit of the selected position.
                fragment.updateBookState();
                break;
            // Every kind other than 0 and 1 lands here. The positions are reloaded first, so that
            // the list and the book state are redrawn from fresh data.
            default:
                fragment.loadPositions(fragment.positions);
                fragment.updatePositionList(fragment.positions);
                fragment.updateBookState();
                break;
        }
    }
}
