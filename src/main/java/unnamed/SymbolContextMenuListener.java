/*
 * Android calls onCreateContextMenu when a quotes row is long-pressed. The listener maps the
 * holder back to its QuoteRow through the adapter and looks the row's symbol up in the terminal.
 * It then lets QuotesContextMenu fill the menu, tied to the lifecycle of the fragment's view.
 */
package unnamed;

import android.view.ContextMenu;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.types.SelectedRecord;
import net.syronix.metatrader5.ui.selected.QuotesContextMenu;

/**
 * Builds the context menu of a quotes row: QuotesContextMenu's items for the row's symbol, whose
 * record is read from the terminal's selected symbols. The screen's onContextItemSelected handles
 * them.
 */
public final class SymbolContextMenuListener implements View.OnCreateContextMenuListener {
    public final SymbolSelectionAdapter adapter;
    public final SymbolViewHolder holder;

    public SymbolContextMenuListener(SymbolSelectionAdapter adapter, SymbolViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo info) {
        // the row as the user sees it: the ticks change the data often, and until the next layout
        // the adapter position is unknown (NO_POSITION), which would give an empty menu
        int position = holder.getLayoutPosition();
        QuoteRow row = position == -1 ? null : (QuoteRow) adapter.getItem(position);
        Terminal terminal = Terminal.getInstance();
        // Without a row or a running terminal, no items are added and the menu stays empty.
        if (row == null || terminal == null) {
            return;
        }
        // The record is found by the row's symbol name and passed on without a check.
        SelectedRecord record = terminal.selectedGet(row.symbol);
        // findFragment walks up from the pressed view to the fragment that owns it, and throws if
        // there is none. QuotesContextMenu then gets the view's lifecycle rather than the
        // fragment's own.
        new QuotesContextMenu().populateMenu(
                FragmentManager.findFragment(view).getViewLifecycleOwner(), menu, record);
    }
}
