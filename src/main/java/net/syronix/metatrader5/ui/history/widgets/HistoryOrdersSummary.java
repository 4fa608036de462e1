/*
 * Shows history order counts (total, filled and canceled) as three plain rows of the wide info
 * view, rebuilt from a HistoryInfoRecord on each setInfo call.
 */
package net.syronix.metatrader5.ui.history.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.types.HistoryInfoRecord;
import net.syronix.metatrader5.ui.trade.widgets.InfoViewWide;

public class HistoryOrdersSummary extends InfoViewWide {

    public HistoryOrdersSummary(Context context) {
        super(context);
    }

    public HistoryOrdersSummary(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HistoryOrdersSummary(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setInfo(HistoryInfoRecord record) {
        // Clearing first means a null record, context or resources leaves the summary empty.
        super.clearItems();

        Context context = getContext();
        if (context == null) {
            return;
        }

        Resources resources = context.getResources();
        if (resources == null) {
            return;
        }

        if (record != null) {
            // Counts are printed as plain decimal integers through String.valueOf, with no digit
            // formatting or color.
            addItem(resources.getString(R.string.orders_total), String.valueOf(record.total));
            addItem(resources.getString(R.string.orders_filled), String.valueOf(record.filled));
            addItem(resources.getString(R.string.orders_canceled), String.valueOf(record.canceled));
        }
    }

}
