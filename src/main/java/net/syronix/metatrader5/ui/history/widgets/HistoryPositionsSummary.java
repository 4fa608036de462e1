/*
 * Shows a profit, credit, deposit, withdrawal and balance summary from a PositionViewInfo as rows
 * of the wide info view, with profit colored by sign. The constructors look up the two sign colors
 * once, and setInfo replaces all rows, formatting every amount with the record's digitsCurrency.
 */
package net.syronix.metatrader5.ui.history.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.types.PositionViewInfo;
import net.syronix.metatrader5.ui.trade.widgets.InfoViewWide;
import unnamed.DisplayUtils;

public class HistoryPositionsSummary extends InfoViewWide {
    /**
     * Color for a zero or positive profit; it keeps the int default 0 if setupUi returns early for
     * a missing context or resources.
     */
    private int positiveColor;
    private int negativeColor;

    public HistoryPositionsSummary(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupUi(context);
    }

    public HistoryPositionsSummary(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupUi(context);
    }

    private void setupUi(Context context) {
        if (context == null) {
            return;
        }

        Resources resources = context.getResources();
        if (resources == null) {
            return;
        }

        positiveColor = resources.getColor(R.color.trade_blue);
        negativeColor = resources.getColor(R.color.trade_red);

    }

    @SuppressWarnings({"unused", "UnusedDeclaration"})
    public void setInfo(PositionViewInfo record) {
        // Rows are removed before any check, so any early return or a null record leaves the view
        // empty.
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
            String s = resources.getString(R.string.profit);
            // Only values below zero use negativeColor. For example, -0.01 is drawn red and 0.00
            // is drawn with positiveColor.
            if (record.buysell < 0) {
                addColoredItem(s, DisplayUtils.formatNumber(record.buysell, record.digitsCurrency), negativeColor);
            } else {
                addColoredItem(s, DisplayUtils.formatNumber(record.buysell, record.digitsCurrency), positiveColor);
            }
            // Every amount row uses the same digitsCurrency precision as the profit row.
            addItem(resources.getString(R.string.credit), DisplayUtils.formatNumber(record.credit, record.digitsCurrency));
            addItem(resources.getString(R.string.deposit), DisplayUtils.formatNumber(record.deposit, record.digitsCurrency));
            addItem(resources.getString(R.string.withdrawal), DisplayUtils.formatNumber(record.withdrawal, record.digitsCurrency));
            addItem(resources.getString(R.string.balance), DisplayUtils.formatNumber(record.balance, record.digitsCurrency));
            invalidate();
        }

    }

}
