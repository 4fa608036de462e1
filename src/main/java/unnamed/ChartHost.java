/*
 * Gives order screens a shared lifecycle. onCreate builds the edited TradeAction and picks its
 * symbol record from the arguments and the settings. onViewCreated binds the chart and overlay
 * views and hands the action to the chart. onResume and onPause subscribe and unsubscribe the
 * quote listener on publisher topic 19, so quotes reach the screen only while it is in the
 * foreground. Subclasses override updateButtonStates, which invalidateChart calls after every
 * redraw request. sendTradeAction is the exit path: it normalizes the action, stores defaults for
 * the next order screen and navigates to the send screen with the action as its argument.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.types.SelectedRecord;
import net.syronix.metatrader5.types.TradeAction;
import net.syronix.metatrader5.types.TradePosition;
import net.syronix.metatrader5.ui.widgets.TickChartView;
import net.syronix.tools.Settings;
import net.syronix.ui.Publisher;

/**
 * Base of the order screens. It holds the trade action being edited and the symbol record it
 * trades, both read from the arguments ("trade_transaction", else "symbol"), the tick chart and the
 * quotes overlay of the layout, and keeps the chart fed with ticks of that symbol while resumed.
 */
public abstract class ChartHost extends ToolbarFragment {
    /**
     * Set by loadFromArguments before any view exists, so onViewCreated can pass it to the chart.
     * It stays null when the arguments or the terminal were missing.
     */
    public TradeAction tradeAction;
    public SelectedRecord selectedRecord;
    public View rootView;
    /** The quotes view over the chart; its tag is the record it shows. */
    public View chartOverlay;
    public TickChartView chartView;
    /**
     * A kind 0 listener, registered on topic 19 only between onResume and onPause.
     */
    public final EventDispatcher2 quoteListener = new EventDispatcher2(this, (byte) 0);

    public ChartHost() {
        super();
    }

    public ChartHost(int layoutId) {
        super(layoutId);
    }

    /**
     * Resets SL and TP where the action closes or reduces the symbol's position on a netting
     * account: always when the volumes are equal, and when the opposite position is covered with
     * the very same stops. On hedging accounts the stops stay as they are.
     */
    public static void adjustAction(TradeAction action) {
        Terminal terminal = Terminal.getInstance();
        // A missing action or terminal also leaves the action unchanged.
        if (action == null || terminal == null || terminal.tradeAllowedHedge()) {
            return;
        }
        TradePosition position = terminal.tradePositionGet(action.symbol, action.position);
        // Only action codes 1 to 4 are touched, and only when the terminal has a matching
        // position.
        if (position == null || action.action < 1 || action.action > 4) {
            return;
        }
        // Type 0 maps to 1 and every other type maps to 0, so the position's action is compared
        // with the opposite side. For example, a type 0 action of volume 200 against a position
        // with action 1, volume 100 and the same SL and TP clears both stops. A volume of exactly
        // 100 clears them whatever the side or stops.
        int opposite = action.type == 0 ? 1 : 0;
        boolean sameStops = action.sl == position.sl && action.tp == position.tp;
        if (action.volume == position.volume
                || (position.action == opposite && action.volume >= position.volume && sameStops)) {
            action.sl = 0.0d;
            action.tp = 0.0d;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Runs before any view callback, so tradeAction and selectedRecord are ready in
        // onViewCreated. The boolean result is not used here.
        loadFromArguments(getArguments());
    }

    /**
     * Returns true when a symbol record was found for the action; else the first selected symbol
     * is taken, and false is returned when there is none.
     */
    public boolean loadFromArguments(Bundle args) {
        Terminal terminal = Terminal.getInstance();
        if (args == null || terminal == null) {
            return false;
        }
        String symbol;
        TradeAction passed = args.getParcelable("trade_transaction");
        if (passed != null) {
            // The arguments keep their own copy; the screen edits a clone.
            tradeAction = (TradeAction) passed.clone();
            symbol = tradeAction.symbol;
        } else {
            tradeAction = new TradeAction();
            tradeAction.symbol = args.getString("symbol");
            // Without a symbol the last traded one is taken.
            symbol = tradeAction.symbol != null ? tradeAction.symbol : Settings.getString("Trade.Symbol", null);
        }
        // A volume already in the passed action wins. Otherwise the per-symbol volume last stored
        // by sendTradeAction is used, or 0 when there is none.
        if (tradeAction.volume <= 0 && symbol != null) {
            tradeAction.volume = Settings.getLong("Trade.Volume." + symbol, 0L);
        }
        // An unknown or missing symbol falls back to the first selected record. If the terminal
        // lists none, selectedRecord stays null.
        selectedRecord = symbol == null ? null : terminal.selectedGet(symbol);
        if (selectedRecord == null) {
            ArrayList<SelectedRecord> records = new ArrayList<>();
            if (terminal.selectedGetAll(records) && !records.isEmpty()) {
                selectedRecord = records.get(0);
            }
        }
        if (selectedRecord != null) {
            // Overwrites the action's symbol so that it always matches the record shown, even
            // after the fallback.
            tradeAction.symbol = selectedRecord.symbol;
        }
        return selectedRecord != null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        rootView = view;
        // A subclass layout may lack either view; only the chart is null-checked before use.
        chartOverlay = view.findViewById(R.id.quotes);
        chartView = view.findViewById(R.id.tick_chart);
        if (chartView != null) {
            chartView.setTradeParams(tradeAction);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The views are dropped with the hierarchy while the fragment lives on. invalidateChart
        // then skips the chart until a new view is created.
        rootView = null;
        chartOverlay = null;
        chartView = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unsubscribe in onPause, so ticks are delivered only while the screen is
        // resumed.
        Publisher.subscribe(19, quoteListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        Publisher.unsubscribe(19, quoteListener);
    }

    /** runs after a tick of the shown symbol refreshed its record: the chart and the buttons follow the new prices */
    public void invalidateChart() {
        if (chartView != null) {
            chartView.invalidate();
        }
        updateButtonStates();
    }

    /** the screen's trade buttons checked again (at the record's prices, with the values typed) */
    public void updateButtonStates() {
    }

    /**
     * A public final alias for the toolbar's setTitle2.
     */
    public final void setTitleText(String text) {
        setTitle2(text);
    }

    /**
     * Applies the position rules, remembers symbol, volume and deviation for the next order and
     * opens the send screen with the action.
     */
    public void sendTradeAction(TradeAction action) {
        if (action == null) {
            return;
        }
        // Stops are normalized before anything is stored or sent, so the send screen receives the
        // adjusted SL and TP.
        adjustAction(action);
        Settings.putString("Trade.Symbol", action.symbol);
        // Volume is remembered only for nonzero, non-close actions with codes other than 6 and 7.
        // Those actions never overwrite the per-symbol default that loadFromArguments reads back.
        if (action.volume != 0 && !action.isClose() && action.action != 6 && action.action != 7) {
            Settings.putLong("Trade.Volume." + action.symbol, action.volume);
        }
        // Deviation is narrowed to int and stored for every action.
        Settings.putInt("Trade.Deviation", (int) action.deviation);
        Bundle args = new Bundle();
        // Stored under the same key that loadFromArguments reads.
        args.putParcelable("trade_transaction", action);
        Bundle own = getArguments();
        if (own != null) {
            // Forwards this screen's parent_fragment value. getInt yields 0 when the key is
            // absent.
            args.putInt("parent_fragment", own.getInt("parent_fragment"));
        }
        ((FragmentRouter) viewModelFactory).navigate(R.id.content, R.id.nav_order_send, args, null);
    }
}
