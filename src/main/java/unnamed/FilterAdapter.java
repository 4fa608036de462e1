/*
 * BaseAdapter over the terminal's trade-history filter: update reads the symbol count from the
 * terminal, getItem asks the terminal for each symbol by row, and getView shows it.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.terminal.TerminalTrade;

/**
 * The symbol filter of a history table: row 0 is every symbol, the rows after it are the symbols
 * the terminal met in the table (filterId) over the period. selectedIndex and symbol are the chosen
 * row.
 */
public final class FilterAdapter extends BaseAdapter {
    public final Context context;
    public int filterId;
    public int itemCount;
    public int selectedIndex;
    public String symbol = "";

    public FilterAdapter(Context context, int filterId) {
        this.context = context;
        this.filterId = filterId;
        // Runs update so the count is ready before the adapter is first shown.
        update();
    }

    /** Counts the table's symbols again, plus the row of every symbol. */
    public final void update() {
        TerminalTrade terminal = Terminal.getInstance();
        // Example: 3 symbols give a count of 4; with no terminal only the row of every symbol is
        // left.
        itemCount = 1 + (terminal != null ? terminal.tradeHistoryFilterSymbolCount(filterId) : 0);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return itemCount;
    }

    /** The symbol of the row; "" for row 0 and for a row the terminal no longer has. */
    @Override
    public Object getItem(int row) {
        if (row <= 0)
            return "";
        TerminalTrade terminal = Terminal.getInstance();
        // Row 1 maps to the terminal's index 0, since row 0 is the row of every symbol.
        String name = terminal != null ? terminal.tradeHistoryFilterSymbolAt(filterId, row - 1) : null;
        return name == null ? "" : name;
    }

    @Override
    public long getItemId(int row) {
        return row;
    }

    @Override
    public View getView(int row, View convertView, ViewGroup parent) {
        // A recycled row view is reused; otherwise a new one is inflated without attaching it to
        // the parent.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        TextView text = view.findViewById(android.R.id.text1);
        // Row 0 shows a localised label rather than its empty item.
        text.setText(row == 0 ? context.getString(R.string.all_symbols) : (String) getItem(row));
        return view;
    }
}
