/*
 * RecyclerView adapter that lists one kind of trade history record from the shared Terminal,
 * chosen by listType: deals for 0, orders for 1, positions otherwise. When headerView is set,
 * position 0 becomes a summary header and every data position moves down by one, so each lookup
 * subtracts that offset before asking the terminal for a row. The header is filled from the
 * orders, deals and positions summaries according to summaryMode, while data rows only receive
 * their record as the view tag. Row views are picked by listType and UiFlags.altItemLayout, and
 * each gets a click dispatcher tied to this adapter.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.terminal.TerminalTrade;
import net.syronix.metatrader5.types.DealsInfoRecord;
import net.syronix.metatrader5.types.HistoryInfoRecord;
import net.syronix.metatrader5.types.HistoryPosition;
import net.syronix.metatrader5.types.PositionViewInfo;
import net.syronix.metatrader5.types.TradeDeal;
import net.syronix.metatrader5.types.TradeOrder;
import net.syronix.metatrader5.ui.history.HistoryInfoView;

public final class TradeHistoryAdapter extends RecyclerView.Adapter {
    /**
     * Number of data rows, header excluded; getItemCount adds one when headerView is set. It
     * starts at 0, so the list stays empty until something else sets it.
     */
    public int dataCount;
    /**
     * Chooses both the record kind and the row view: 0 deals, 1 orders, any other value positions.
     */
    public final byte listType;
    public ClickListener headerHelper;
    public final Context context;
    /**
     * Terminal singleton captured at construction; when it is null, data rows get no record and
     * item ids are -1.
     */
    public final Terminal terminal;
    // Header
    public byte summaryMode;
    /**
     * headerView decides whether a header row exists and is what onCreateViewHolder wraps, while
     * summaryView is what onBindViewHolder fills; it is used without a null check.
     */
    public HistoryInfoView summaryView;
    /**
     * A non-null value adds the header row at position 0 and moves every data row down by one.
     */
    public HistoryInfoView headerView;

    /**
     * summaryMode starts at 0, so the header shows the positions summary until it is changed.
     */
    public TradeHistoryAdapter(Context context, byte listType) {
        this.dataCount = 0;
        this.listType = listType;
        this.context = context;
        this.summaryMode = 0;
        this.terminal = Terminal.getInstance();

        this.notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        // Example: 10 records with a header give 11 positions; without a header, 10.
        return this.dataCount + (this.headerView != null ? 1 : 0);
    }

    @Override
    public final long getItemId(int position) {
        TerminalTrade trade = this.terminal;
        // -1 is returned when there is no terminal or no record at the row.
        long result = -1L;
        // The header offset is removed to get the terminal row; with a header, position 3 reads
        // row 2.
        int headerOffset = this.headerView != null ? 1 : 0;
        int row = position - headerOffset;

        // The id is the record's own number: deal number, order number or position id, according
        // to listType.
        switch(this.listType) {
            case 0:
                TradeDeal deal = null;
                if (trade != null) {
                    deal = trade.tradeHistoryDealAt(row);
                }
                if (deal != null) {
                    result = deal.deal;
                }
                break;
            case 1:
                TradeOrder order = null;
                if (trade != null) {
                    order = trade.tradeHistoryOrderAt(row);
                }
                if (order != null) {
                    result = order.order;
                }
                break;
            default:
                HistoryPosition historyPosition = null;
                if (trade != null) {
                    historyPosition = trade.tradeHistoryPositionAt(row);
                }
                if (historyPosition != null) {
                    result = historyPosition.id;
                }
        }

        return result;
    }

    @Override
    public final int getItemViewType(int position) {
        // Without a header and with stable ids, position 0 also yields type 0, which is why
        // onCreateViewHolder checks headerView as well.
        if (position == 0 && this.headerView != null) {
            return 0;
        } else {
            // with stable ids every row gets its own view type
            return hasStableIds() ? position : 1;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder3 itemHolder = (ItemViewHolder3) holder;
        View itemView = itemHolder.itemView;
        // The header row gets no record; data rows look up their record with the same offset rule
        // as getItemId.
        boolean isHeaderRow = position == 0 && this.headerView != null;
        int headerOffset = this.headerView != null ? 1 : 0;
        int row = position - headerOffset;
        TerminalTrade trade = this.terminal;
        Object data = null;
        if (!isHeaderRow) {
            switch(this.listType) {
                case 0:
                    if (trade != null) {
                        data = trade.tradeHistoryDealAt(row);
                    }
                    break;
                case 1:
                    if (trade != null) {
                        data = trade.tradeHistoryOrderAt(row);
                    }
                    break;
                default:
                    if (trade != null) {
                        data = trade.tradeHistoryPositionAt(row);
                    }
            }
        }

        // Header holders get summary text; any other holder only stores its record in the view
        // tag.
        if (holder instanceof HeaderViewHolder) {
            HistoryInfoView headerView = this.summaryView;
            byte summaryMode = this.summaryMode;
            // These three records are handed to the terminal summary calls below, and their fields
            // are then read for display.
            PositionViewInfo positionInfo = headerView.positionInfo;
            DealsInfoRecord dealsInfo = headerView.dealsInfo;
            HistoryInfoRecord historyInfo = headerView.historyInfo;

            Terminal terminal = Terminal.getInstance();
            // Summaries are chained: deals are requested only if the orders summary returns true,
            // and positions only if deals also returns true; after a false result, the later
            // records keep their previous contents.
            if (terminal != null && terminal.tradeHistoryOrdersSummary(historyInfo)) {
                if (terminal.tradeHistoryDealsSummary(dealsInfo)) {
                    terminal.tradeHistoryPositionsSummary(positionInfo);
                }
            }

            int digits;
            TextView textView;
            // summaryMode 0 shows money lines from the positions summary, 1 shows order counts and
            // 2 shows money lines from the deals summary; any other value changes no visibility or
            // text.
            switch(summaryMode) {
                case 0:
                    headerView.setViewVisibility(R.id.profit_line, View.VISIBLE);
                    headerView.setViewVisibility(R.id.credit_line, View.VISIBLE);
                    headerView.setViewVisibility(R.id.deposit_line, View.VISIBLE);
                    headerView.setViewVisibility(R.id.withdrawal_line, View.VISIBLE);
                    headerView.setViewVisibility(R.id.swap_line, View.VISIBLE);
                    headerView.setViewVisibility(R.id.commission_line, View.VISIBLE);
                    headerView.setViewVisibility(R.id.balance_line, View.VISIBLE);
                    headerView.setViewVisibility(R.id.total_line, View.GONE);
                    headerView.setViewVisibility(R.id.filled_line, View.GONE);
                    headerView.setViewVisibility(R.id.canceled_line, View.GONE);
                    // Every money value in this mode uses the position summary's currency digits.
                    digits = positionInfo.digitsCurrency;
                    textView = (TextView) headerView.findViewById(R.id.profit);
                    // Profit is red when negative and blue otherwise, zero included.
                    if (textView != null) {
                        textView.setText(FormatUtils.formatGroupedString(digits, positionInfo.profit));
                        if (positionInfo.profit < 0.0D) {
                            textView.setTextColor(headerView.redColor);
                        } else {
                            textView.setTextColor(headerView.blueColor);
                        }
                    }

                    headerView.bindInfoRow(R.id.credit_line, R.id.credit, positionInfo.credit, digits, false);
                    headerView.bindInfoRow(R.id.deposit_line, R.id.deposit, positionInfo.deposit, digits, true);
                    headerView.bindInfoRow(R.id.withdrawal_line, R.id.withdrawal, positionInfo.withdrawal, digits, false);
                    headerView.bindInfoRow(R.id.swap_line, R.id.swap, positionInfo.swap, digits, true);
                    headerView.bindInfoRow(R.id.commission_line, R.id.commission, positionInfo.commission, digits, true);
                    // The commission fee line is left out of the visibility block above, so it is
                    // set here in both cases and appears only for a non-zero fee.
                    if (positionInfo.commission_fee != 0.0D) {
                        headerView.setViewVisibility(R.id.commission_fee_line, View.VISIBLE);
                        headerView.bindInfoRow(R.id.commission_fee_line, R.id.commission_fee, positionInfo.commission_fee, digits, false);
                    } else {
                        headerView.setViewVisibility(R.id.commission_fee_line, View.GONE);
                    }

                    headerView.bindInfoRow(R.id.balance_line, R.id.balance, positionInfo.balance, digits, false);
                    break;
                case 1:
                    // Money lines are hidden and the three count lines are shown, each with plain
                    // integer text.
                    headerView.setViewVisibility(R.id.profit_line, View.GONE);
                    headerView.setViewVisibility(R.id.credit_line, View.GONE);
                    headerView.setViewVisibility(R.id.deposit_line, View.GONE);
                    headerView.setViewVisibility(R.id.withdrawal_line, View.GONE);
                    headerView.setViewVisibility(R.id.swap_line, View.GONE);
                    headerView.setViewVisibility(R.id.commission_line, View.GONE);
                    headerView.setViewVisibility(R.id.commission_fee_line, View.GONE);
                    headerView.setViewVisibility(R.id.balance_line, View.GONE);
                    headerView.setViewVisibility(R.id.total_line, View.VISIBLE);
                    headerView.setViewVisibility(R.id.filled_line, View.VISIBLE);
                    headerView.setViewVisibility(R.id.canceled_line, View.VISIBLE);
                    textView = (TextView) headerView.findViewById(R.id.total);
                    if (textView != null) {
                        textView.setText(String.valueOf(historyInfo.total));
                    }

                    textView = (TextView) headerView.findViewById(R.id.filled);
                    if (textView != null) {
                        textView.setText(String.valueOf(historyInfo.filled));
                    }

                    textView = (TextView) headerView.findViewById(R.id.canceled);
                    if (textView != null) {
                        textView.setText(String.valueOf(historyInfo.canceled));
                    }

                    break;
                case 2:
                    // Mode 2 only sets visibility for the count lines and the profit line; the
                    // other money lines keep what earlier binds or bindInfoRow left.
                    headerView.setViewVisibility(R.id.total_line, View.GONE);
                    headerView.setViewVisibility(R.id.filled_line, View.GONE);
                    headerView.setViewVisibility(R.id.canceled_line, View.GONE);
                    headerView.setViewVisibility(R.id.profit_line, View.VISIBLE);
                    // The deals digits apply to every money value in this mode.
                    int dealsDigits = dealsInfo.digits;
                    textView = (TextView) headerView.findViewById(R.id.profit);
                    double value;
                    if (textView != null) {
                        value = dealsInfo.profit;
                        textView.setText(FormatUtils.formatGroupedString(dealsInfo.digits, value));
                        if (dealsInfo.profit < 0.0D) {
                            textView.setTextColor(headerView.redColor);
                        } else {
                            textView.setTextColor(headerView.blueColor);
                        }
                    }

                    headerView.bindInfoRow(R.id.credit_line, R.id.credit, dealsInfo.credit, dealsDigits, false);
                    headerView.bindInfoRow(R.id.deposit_line, R.id.deposit, dealsInfo.deposit, dealsDigits, true);
                    headerView.bindInfoRow(R.id.withdrawal_line, R.id.withdrawal, dealsInfo.withdrawal, dealsDigits, false);
                    headerView.bindInfoRow(R.id.swap_line, R.id.swap, dealsInfo.swap, dealsInfo.digits, true);
                    headerView.bindInfoRow(R.id.commission_line, R.id.commission, dealsInfo.commission, dealsDigits, true);
                    value = dealsInfo.commission_fee;
                    // The commission fee line follows the same non-zero rule as in mode 0.
                    if (value != 0.0D) {
                        headerView.setViewVisibility(R.id.commission_fee_line, View.VISIBLE);
                        headerView.bindInfoRow(R.id.commission_fee_line, R.id.commission_fee, dealsInfo.commission_fee, dealsDigits, false);
                    } else {
                        headerView.setViewVisibility(R.id.commission_fee_line, View.GONE);
                    }

                    headerView.bindInfoRow(R.id.balance_line, R.id.balance, dealsInfo.balance, dealsDigits, false);
            }

            // Measuring with zero (unspecified) specs and then invalidating lets the header resize
            // and redraw after its text changed.
            this.summaryView.measure(0, 0);
            this.summaryView.invalidate();
        } else {
            itemView.setTag(data);
        }

        // Every bound row, header included, gets the list selector background.
        itemView.setBackgroundResource(R.drawable.list_selector);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // The header holder wraps the same headerView instance each time it is created.
        if (viewType == 0 && this.headerView != null) {
            HistoryInfoView header = this.headerView;
            return new HeaderViewHolder(header);
        } else {
            // altItemLayout picks the alternate row views; when it is false, each list type builds
            // a chart colour scheme for its view.
            boolean v = UiFlags.altItemLayout;
            byte viewMode = this.listType;
            Terminal t = this.terminal;
            Context ctx = this.context;
            switch(viewMode) {
                case 0:
                    if (!v) {
                        ColorScheme colors = ViewUtils2.createChartColors(this.context, this.terminal);
                        view = new TradeDealView(this.context, colors);
                    } else {
                        view = new DealItemView(this.context);
                    }
                    break;
                case 1:
                    if (!v) {
                        ColorScheme colors = ViewUtils2.createChartColors(this.context, this.terminal);
                        view = new TradeOrderView(this.context, colors);
                    } else {
                        ColorScheme colors = ViewUtils2.createChartColors(ctx, t);
                        OrderItemView orderView = new OrderItemView(ctx);
                        view = orderView;
                        // These colours are static on OrderItemView, so every alternate order row
                        // created here overwrites them for all OrderItemView instances.
                        OrderItemView.firstSchemeColor = colors.blueColor;
                        OrderItemView.secondSchemeColor = colors.redColor;
                        OrderItemView.thirdSchemeColor = colors.slColor;
                        OrderItemView.fourthSchemeColor = colors.tpColor;
                        OrderItemView.secondaryColor = UiHelper.resolveTypedColor(view.getContext(), AttrResolver.resolveAttribute(view, R.attr.mt5ColorSecondary));
                        OrderItemView.defaultTextColor = ctx.getColor(R.color.text_color_default);
                        OrderItemView.dashColor = ctx.getColor(R.color.dash_gray);
                        orderView.setAdapter(new OrderItemSource(orderView, ctx));
                    }
                    break;
                default:
                    if (!v) {
                        ColorScheme colors = ViewUtils2.createChartColors(this.context, this.terminal);
                        view = new PositionRecordView(this.context, colors);
                    } else {
                        view = new TradeHistoryRowView(this.context);
                    }
            }

            // All row views share the same id and get a context menu listener and a click
            // dispatcher bound to this adapter.
            view.setId(R.id.history_list_item);
            view.setOnCreateContextMenuListener(new EmptyContextMenuListener());
            view.setOnClickListener(new ClickDispatcher2(this, (byte)25));
            // Long clicks are handled only for the default layouts, not for the alternate ones.
            if (!v) {
                view.setOnLongClickListener(new ViewLongClickListener(this, (byte)1));
            }

            return new ItemViewHolder3(view);
        }
    }
}
