/*
 * Adapter for a SelectionDialog popup list that restyles each row built by SymbolAdapter. Rows get
 * 14sp Roboto text in the chart symbol color, 8dp vertical padding with no minimum height, and a
 * click handler bound to the row's SelectedRecord.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.ui.common.RobotoTypefaces;
import net.syronix.metatrader5.types.SelectedRecord;

public final class PopupMenuAdapter extends SymbolAdapter {
    public final SelectionDialog owner;

    public PopupMenuAdapter(SelectionDialog selectionDialog, Context context) {
        super(context);
        this.owner = selectionDialog;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        View itemView = super.getView(i, view, viewGroup);
        TextView textView = (TextView) itemView.findViewById(R.id.popup_menu_title);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        Context context = this.context;
        textView.setTypeface(RobotoTypefaces.getTypeface(4, context));
        textView.setTextColor(context.getColor(R.color.chart_symbol_span_text_color));
        textView.setIncludeFontPadding(true);
        // 8dp converted to pixels with the screen density; at a density of 2.75 this gives
        // round(22.0) = 22 px.
        int round = Math.round(context.getResources().getDisplayMetrics().density * 8.0f);
        // Clearing the minimum height lets the text and the 8dp padding decide the row height.
        itemView.setMinimumHeight(0);
        itemView.setPaddingRelative(itemView.getPaddingStart(), round, itemView.getPaddingEnd(), round);
        // A new ViewActionHandler is set on every getView call, so a recycled row is rebound to
        // the item at its current position.
        itemView.setOnClickListener(new ViewActionHandler(this, (SelectedRecord) getItem(i), (byte) 14));
        return itemView;
    }
}
