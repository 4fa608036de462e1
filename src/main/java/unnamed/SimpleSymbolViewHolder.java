/*
 * Keeps its view typed as SimpleSelectedView, so bind can hand the whole QuoteRow to it without a
 * cast.
 */
package unnamed;

import net.syronix.metatrader5.ui.selected.SimpleSelectedView;

/**
 * Quotes row in the simple view: symbol, bid and ask.
 */
public final class SimpleSymbolViewHolder extends SymbolViewHolder {
    public final SimpleSelectedView symbolView;

    public SimpleSymbolViewHolder(SimpleSelectedView view) {
        super(view);
        symbolView = view;
    }

    @Override
    public final void bind(QuoteRow row) {
        symbolView.bindRecord(row);
    }
}
