/*
 * Keeps the view typed as ExtendedSelectedView next to the base holder, so bind can hand each
 * QuoteRow straight to bindRecord.
 */
package unnamed;

import net.syronix.metatrader5.ui.selected.ExtendedSelectedView;

/**
 * Quotes row in the extended view: symbol with logo, prices, change, spread, time, low and high.
 */
public final class ExtendedSymbolViewHolder extends SymbolViewHolder {
    public final ExtendedSelectedView symbolView;

    public ExtendedSymbolViewHolder(ExtendedSelectedView view) {
        super(view);
        symbolView = view;
    }

    @Override
    public final void bind(QuoteRow row) {
        symbolView.bindRecord(row);
    }
}
