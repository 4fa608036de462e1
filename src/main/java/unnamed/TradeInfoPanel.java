/*
 * Frame layout that inflates a wide trade summary and fills it from the terminal's current trade
 * info, once on construction and again on each refresh. refresh reuses one TradeInfoRecord,
 * colours the profit text by its sign when trading is allowed or with a secondary theme colour
 * otherwise, and then redraws.
 */
package unnamed;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.terminal.TerminalTrade;
import net.syronix.metatrader5.types.TradeInfoRecord;
import net.syronix.metatrader5.ui.trade.TradeInfoViewWide;

public class TradeInfoPanel extends FrameLayout {

    /**
     * tradeGetInfo fills this record in place on every refresh, so after a failed fetch its fields
     * keep the values of the last fill.
     */
    public final TradeInfoRecord infoRecord = new TradeInfoRecord();

    public TradeInfoViewWide infoView;
    public TextView profitView;
    public Context context;

    public TradeInfoPanel(Context context) {
        super(context);
        setupUI(context);
    }

    private void setupUI(Context context) {
        inflate(context, R.layout.trade_list_info_wide, this);
        infoView = findViewById(R.id.info);
        profitView = findViewById(R.id.profit);
        // The context is stored only after the views are found; refresh skips colouring while it
        // is null.
        this.context = context;
        refresh();
    }

    public void refresh() {
        TerminalTrade terminal = Terminal.getInstance();
        TradeInfoRecord info = infoRecord;
        // With no terminal, or when the fetch fails, the info view is cleared instead of being
        // shown stale data.
        if (terminal == null || !terminal.tradeGetInfo(info)) {
            infoView.setInfo(null);
        } else if (infoView != null) {
            infoView.setInfo(info);
        }
        if (context != null) {
            if (terminal != null && terminal.tradeAllowed()) {
                // Zero counts as up: a profit of 0 gets the up colour, and only a negative profit
                // gets the down colour.
                if (info.profit >= 0) {
                    profitView.setTextColor(context.getColor(R.color.color_direction_up));
                } else {
                    profitView.setTextColor(context.getColor(R.color.color_direction_down));
                }
            } else {
                profitView.setTextColor(UiHelper.resolveViewColor(profitView, R.attr.mt5ColorSecondary));
            }
        }
        // The profit text is set even after a failed fetch, using whatever the record last held.
        profitView.setText(FormatUtils.formatGroupedString(info.digits, info.profit));
        invalidate();
    }
}
