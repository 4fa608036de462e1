/*
 * Shows a summary of history deals as label and value rows in the wide info view: profit colored
 * by its sign, then credit, deposit, withdrawal and balance. The constructors look up the two sign
 * colors from resources once, and setInfo rebuilds every row from a DealsInfoRecord, formatting
 * each amount with the record's digits.
 */
package net.syronix.metatrader5.ui.history.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.types.DealsInfoRecord;
import net.syronix.metatrader5.ui.trade.widgets.InfoViewWide;
import unnamed.DisplayUtils;

public class HistoryDealsSummary extends InfoViewWide {
    /**
     * Color for a zero or positive profit; it stays at the int default 0 when setupUi finds no
     * context or resources.
     */
    private int positiveColor;
    private int negativeColor;

    public HistoryDealsSummary(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupUi(context);
    }

    public HistoryDealsSummary(Context context, AttributeSet attrs, int defStyle) {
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

    public void setInfo(DealsInfoRecord record) {
        // Rows are cleared before the context and record checks, so a missing context, missing
        // resources or a null record leaves the view empty instead of showing older values.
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
            // Only a strictly negative profit gets the negative color. For example, buysell -12.5
            // is drawn in negativeColor, while 0 and 3.2 are drawn in positiveColor.
            if (record.buysell < 0) {
                addColoredItem(s, DisplayUtils.formatNumber(record.buysell, record.digits), negativeColor);
            } else {
                addColoredItem(s, DisplayUtils.formatNumber(record.buysell, record.digits), positiveColor);
            }
            addItem(resources.getString(R.string.credit), DisplayUtils.formatNumber(record.credit, record.digits));
            addItem(resources.getString(R.string.deposit), DisplayUtils.formatNumber(record.deposit, record.digits));
            addItem(resources.getString(R.string.withdrawal), DisplayUtils.formatNumber(record.withdrawal, record.digits));
            addItem(resources.getString(R.string.balance), DisplayUtils.formatNumber(record.balance, record.digits));
            // A redraw is requested once, after all five rows are added; for a null record it is
            // not requested here.
            invalidate();
        }

    }

}
