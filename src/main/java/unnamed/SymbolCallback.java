/*
 * Runs on whatever thread it is posted to and picks its work by kind. Only kind 9 does anything:
 * it casts target to BooksFragment and refreshes that screen. Any other kind returns at once.
 */
package unnamed;

import net.syronix.metatrader5.ui.books.BooksFragment;

/**
 * Runs when the trade values of a screen's TradeSource change; kind picks the screen.
 */
public final class SymbolCallback implements Runnable {
    public final byte kind;
    public final Object target;

    public SymbolCallback(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        // kind must match the type of target, because the case casts it without a check; a
        // mismatch throws ClassCastException.
        switch (this.kind) {
            case 9: {
                // The book screen shows the new volume and SL/TP and re-checks its Sell and Buy
                // buttons.
                BooksFragment fragment = (BooksFragment) this.target;
                fragment.updateVolumeFields();
                fragment.updateTradeButtons();
                break;
            }
        }
    }
}
