/*
 * Holds the history summary widgets of one overlay and fills them with formatted money values. The
 * constructor looks up the widgets, the two text colours and the row labels once, from the view
 * kept by OverlayView2 and from the context. updateFees writes the commission, commission fee,
 * swap and total profit texts. It shows the first three only in landscape and colours the total
 * red when negative and blue otherwise. addSummaryRows appends a coloured profit row and then the
 * credit, deposit, withdrawal and balance rows, in that order, to the summary widget.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.types.DealsInfoRecord;
import net.syronix.metatrader5.types.HistoryInfoRecord;
import net.syronix.metatrader5.types.PositionViewInfo;
import net.syronix.metatrader5.ui.trade.widgets.InfoViewWide;

public final class HistorySummaryHolder extends OverlayView2 {
    public final InfoViewWide summaryView;

    public final HistoryInfoRecord historyRecord = new HistoryInfoRecord();
    public final DealsInfoRecord dealsRecord = new DealsInfoRecord();
    public final PositionViewInfo positionRecord = new PositionViewInfo();

    public final TextView commissionView;
    public final TextView commissionFeeView;
    public final TextView swapView;
    public final TextView totalProfitView;

    public final String profitLabel;
    public final int redColor;
    public final int blueColor;

    public final String creditLabel;
    public final String depositLabel;
    public final String withdrawalLabel;
    public final String balanceLabel;

    public HistorySummaryHolder(final Context context, final View v) {
        super(context, v);

        // The view stored by the superclass constructor is the root for every lookup below, so
        // super must run first.
        final View parent = (View) this.view;
        this.summaryView = parent.findViewById(R.id.summary);
        this.commissionView = parent.findViewById(R.id.commission);
        this.commissionFeeView = parent.findViewById(R.id.commission_fee);
        this.swapView = parent.findViewById(R.id.swap);
        this.totalProfitView = parent.findViewById(R.id.total_profit);

        // Colours are resolved once and reused for each later sign check.
        this.redColor = context.getColor(R.color.text_red);
        this.blueColor = context.getColor(R.color.text_blue);

        // Labels are read once here, so each call to addSummaryRows only formats numbers.
        this.profitLabel = this.getStringFromResource(R.string.profit);
        this.creditLabel = this.getStringFromResource(R.string.credit);
        this.depositLabel = this.getStringFromResource(R.string.deposit);
        this.withdrawalLabel = this.getStringFromResource(R.string.withdrawal);
        this.balanceLabel = this.getStringFromResource(R.string.balance);
    }

    @Override
    public int getOverlayId() {
        // Gives OverlayView2 the overlay's id.
        return R.id.history_summary;
    }

    public void updateFees(final double commissionSumValue,
                           final double commissionFeeSumValue,
                           final double swapSumValue,
                           final double totalProfit,
                           final int digits)
    {
        // All four sums use the same digits count, so they show the same number of decimals.
        final String commissionSum = FormatUtils.formatGroupedString(digits, commissionSumValue);
        TextViewUtils3.setText(this.commissionView, commissionSum);

        final String commissionFeeSum = FormatUtils.formatGroupedString(digits, commissionFeeSumValue);
        TextViewUtils3.setText(this.commissionFeeView, commissionFeeSum);

        final String swapSum = FormatUtils.formatGroupedString(digits, swapSumValue);
        TextViewUtils3.setText(this.swapView, swapSum);

        final String totalProfitSum = FormatUtils.formatGroupedString(digits, totalProfit);
        TextViewUtils3.setText(this.totalProfitView, totalProfitSum);

        // Orientation is checked on each call, so a rotation shows up at the next update.
        final boolean landscape = DisplayUtils2.isLandscape((Context) this.context);

        // The three detail fields depend on orientation and are shown only in landscape; the total
        // profit field is not affected.
        OverlayView2.setVisibleOrGone(this.commissionView, landscape);
        OverlayView2.setVisibleOrGone(this.commissionFeeView, landscape);
        OverlayView2.setVisibleOrGone(this.swapView, landscape);

        // Only a strictly negative total is red; zero and positive totals are blue.
        this.totalProfitView.setTextColor(totalProfit < 0 ? this.redColor : this.blueColor);
    }

    public void addSummaryRows(final double profit, final double credit, final double deposit,
                               final double withdrawal, final double balance, final int digits) {
        final String profitText = FormatUtils.formatGroupedString(digits, profit);
        final int profitColor = profit < 0 ? this.redColor : this.blueColor;
        // Profit goes straight into the items list because it needs a colour; the other rows go
        // through putSummaryRow. Each call appends a new profit item, so calling twice adds a
        // second one.
        this.summaryView.items.add(new SummaryItem(this.profitLabel, profitText, profitColor));

        this.summaryView.putSummaryRow(this.creditLabel, FormatUtils.formatGroupedString(digits, credit));
        this.summaryView.putSummaryRow(this.depositLabel, FormatUtils.formatGroupedString(digits, deposit));
        this.summaryView.putSummaryRow(this.withdrawalLabel, FormatUtils.formatGroupedString(digits, withdrawal));
        this.summaryView.putSummaryRow(this.balanceLabel, FormatUtils.formatGroupedString(digits, balance));
    }
}
