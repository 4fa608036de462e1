/*
 * Builds the order-entry screen's state from fragment arguments as a TradeAction plus a matching
 * SelectedRecord, keeps a tick chart and a quotes view in step with ticks, and sends the finished
 * action to the order-send screen. onViewCreated calls loadFromArguments and opens the accounts
 * list when no record can be resolved. onResume and onPause add and remove a Publisher
 * subscription to topic 19, so onEvent is only subscribed between those two calls. submitOrder
 * passes the action through applyPositionRules, which uses the action code to pick one of the
 * clearStopsOn helpers that zero stop loss and take profit against a netting position. It then
 * stores symbol, volume and deviation in Settings, where loadFromArguments reads them back as
 * defaults.
 */
package net.syronix.metatrader5.ui.trade;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.terminal.TerminalSelected;
import net.syronix.metatrader5.tools.ActionRequest;
import net.syronix.metatrader5.types.SelectedRecord;
import net.syronix.metatrader5.types.SymbolInfo;
import net.syronix.metatrader5.types.TradeAction;
import net.syronix.metatrader5.types.TradePosition;
import net.syronix.metatrader5.ui.common.BaseFragment;
import net.syronix.metatrader5.ui.widgets.TickChartView;
import net.syronix.mql5.Mql5Events;
import net.syronix.tools.Journal;
import net.syronix.tools.Settings;
import net.syronix.ui.EventListener;
import net.syronix.ui.Publisher;

import unnamed.DeviceUtils;

public abstract class BaseOrderFragment extends BaseFragment implements EventListener {

    private View quotesView = null;
    private TickChartView tickChart = null;

    /**
     * The action being edited; it stays null if loadFromArguments returns before building one, and
     * submitOrder then closes the fragment instead of sending.
     */
    protected TradeAction tradeAction;
    /**
     * Record of the shown symbol; onEvent ignores every event while it is null, and
     * loadFromArguments reports failure when it stays null.
     */
    protected SelectedRecord selectedRecord;

    public BaseOrderFragment() {
        super(2);
    }

    public BaseOrderFragment(boolean enabled) {
        super(2, enabled);
    }

    /**
     * Zeroes sl and tp in two cases. The first is when the action's volume equals the position's
     * volume, whatever its direction. The second is when the position runs the other way, the
     * action is at least as large, and both stop levels already equal the position's. Example:
     * action volume 2 against an opposite position of volume 1 with equal sl and tp clears both.
     * The conditions are the same as in clearStopsOnClose.
     */
    protected static void clearStopsOnOpposite(TradeAction action, Terminal terminal, TradePosition tp) {

        if (action != null && terminal != null && tp != null) {

            if (action.volume == tp.volume) {
                action.tp = 0;
                action.sl = 0;
            }

            // Type 0 maps to 1 and any other type maps to 0, so the opposite of a type-0 action
            // (tracked as "buy" in submitOrder) is type 1.
            int oppositeAction = (action.type == 0) ? 1 : 0;

            if (tp.action == oppositeAction
                    && action.volume >= tp.volume
                    && action.sl == tp.sl
                    && action.tp == tp.tp) {
                action.tp = 0;
                action.sl = 0;
            }
        }
    }

    /**
     * Acts only when the position has non-zero volume and runs opposite to the action. Equal
     * volumes clear the stops, and a larger action clears them only when sl and tp already equal
     * the position's. Example: an opposite position of 3 with an action of 3 clears them, while an
     * action of 5 with a different sl keeps them.
     */
    protected static void clearStopsOnReduce(TradeAction action, Terminal terminal, TradePosition tp) {

        if (action != null && terminal != null && tp != null) {

            int oppositeAction = (action.type == 0) ? 1 : 0;

            if (tp.volume != 0 && tp.action == oppositeAction) {

                if (action.volume == tp.volume) {
                    action.tp = 0;
                    action.sl = 0;
                }

                if (action.volume > tp.volume
                        && action.sl == tp.sl
                        && action.tp == tp.tp) {
                    action.tp = 0;
                    action.sl = 0;
                }
            }
        }
    }

    /**
     * Applies the same non-zero-volume, opposite-direction tests as clearStopsOnReduce.
     */
    protected static void clearStopsOnReverse(TradeAction action, Terminal terminal, TradePosition tp) {

        if (action != null && terminal != null && tp != null) {

            int oppositeAction = (action.type == 0) ? 1 : 0;

            if (tp.volume != 0 && tp.action == oppositeAction) {

                if (action.volume == tp.volume) {
                    action.tp = 0;
                    action.sl = 0;
                }

                if (action.volume > tp.volume
                        && action.sl == tp.sl
                        && action.tp == tp.tp) {
                    action.tp = 0;
                    action.sl = 0;
                }
            }
        }
    }

    /**
     * Applies the same tests as clearStopsOnOpposite, so an equal volume clears the stops whatever
     * the position's direction.
     */
    protected static void clearStopsOnClose(TradeAction action, Terminal terminal, TradePosition tp) {

        if (action != null && terminal != null && tp != null) {

            if (action.volume == tp.volume) {
                action.tp = 0;
                action.sl = 0;
            }

            int oppositeAction = (action.type == 0) ? 1 : 0;

            if (tp.action == oppositeAction
                    && action.volume >= tp.volume
                    && action.sl == tp.sl
                    && action.tp == tp.tp) {
                action.tp = 0;
                action.sl = 0;
            }
        }
    }

    /**
     * Apply trading rules (reseting SL/TP values)
     */
    protected static void applyPositionRules(TradeAction action) {

        if (action == null) {
            return;
        }

        Terminal terminal = Terminal.getInstance();
        if (terminal == null) {
            return;
        }

        // When the account allows hedging, no position is looked up and tp stays null. Every
        // helper then returns without a change, so stops are only rewritten on netting accounts.
        TradePosition tp = terminal.tradeAllowedHedge() ? null : terminal.tradePositionGet(action.symbol, action.position);

        // Action codes 1 to 4 select a helper; any other code leaves sl and tp as entered.
        switch (action.action) {

            case 1:
                clearStopsOnReduce(action, terminal, tp);
                break;

            case 2:
                clearStopsOnReverse(action, terminal, tp);
                break;

            case 3:
                clearStopsOnOpposite(action, terminal, tp);
                break;

            case 4:
                clearStopsOnClose(action, terminal, tp);
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A rotation can change orientation, so the chart/spacing swap is redone.
        updateSpacingVisibility();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the subscription in onResume, so topic 19 events stop arriving while the
        // fragment is paused.
        Publisher.unsubscribe((short) 19, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Publisher.subscribe((short) 19, this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // Looked up first so that setQuotesRecord and onEvent can reach the quotes view once the
        // arguments are loaded.
        quotesView = view.findViewById(R.id.quotes);

        // update ui for the current orientation
        updateSpacingVisibility();

        // update parameters
        if (!loadFromArguments(getArguments())) {
            // The rest of setup still runs after this screen is opened.
            openScreen(ActionRequest.ACCOUNTS_LIST);
        }

        tickChart = view.findViewById(R.id.tick_chart);
        if (tickChart != null) {
            // Runs after loadFromArguments, so the chart receives the action built there.
            tickChart.setTradeParams(tradeAction);
        }
    }

    protected void invalidateChart() {
        if (tickChart != null) {
            tickChart.invalidate();
        }
    }

    /**
     * On phones, landscape hides the tick chart and shows the spacing view in its place, and
     * portrait does the reverse; on tablets neither view is touched.
     */
    private void updateSpacingVisibility() {

        boolean isLandscape = false;

        // getResources throws IllegalStateException when the fragment is not attached; the failure
        // is logged and the layout is treated as portrait.
        try {
            int orientation = getResources().getConfiguration().orientation;
            isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE;
        } catch (IllegalStateException e) {
            Journal.add("Charts", "get screen orientation failed [" + e.getMessage() + "]");
        }

        View view = getView();
        // getView is null before the view exists or after it is destroyed, and in that case only
        // the chart is toggled.
        View spacing = view== null ? null : view.findViewById(R.id.spacing);

        if (!DeviceUtils.isTablet()) {
            // the tick chart is hidden in landscape, the spacing takes its place
            if (tickChart != null) {
                tickChart.setVisibility(isLandscape ? View.GONE : View.VISIBLE);
            }
            if (spacing != null) {
                spacing.setVisibility(isLandscape ? View.VISIBLE : View.GONE);
            }
        }
    }

    //  *************************************************************************************
    //  *                                    Trade Actions                                  *
    //  *************************************************************************************

    /**
     * Send trading request
     * @see ActionRequest#ORDER_SEND
     */
    protected void submitOrder() {

        // Position rules run before anything is stored or sent, so both the saved values and the
        // sent action already have stops cleared where the rules demand.
        if (tradeAction == null) {
            closeFragment();
            return;
        }

        // apply trading rules
        applyPositionRules(tradeAction);

        // Remember some values for future opening
        Settings.putString("Trade.Symbol",  tradeAction.symbol);
        // don't change value for close action
        if (tradeAction.volume != 0 && !tradeAction.isClose()
                && tradeAction.action != 6
                && tradeAction.action != 7) {
                // Volume is remembered only for non-zero, non-close actions whose code is neither
                // 6 nor 7; loadFromArguments uses it as the default volume for new actions.
                Settings.putLong("Trade.Volume", tradeAction.volume);
        }
        // Deviation is stored as an int and applied by loadFromArguments to every later action,
        // including ones passed in as trade_transaction.
        Settings.putInt("Trade.Deviation", (int)tradeAction.deviation);

        Bundle args = new Bundle();
        Bundle bundle = getArguments();
        args.putParcelable("trade_transaction", tradeAction);

        if (bundle != null) {
            // The caller's parent_fragment value is forwarded unchanged to the send screen.
            args.putString("parent_fragment", bundle.getString("parent_fragment"));
        }
        // Analytics are only sent when a terminal exists; an action that is not a close and whose
        // type is neither 0 nor 1 sends no event.
        if (Terminal.getInstance() != null) {
            if (tradeAction.isClose()) {
                Mql5Events.trackEvent("close", getTitle());
            }
            else if (tradeAction.type == 0) {
                Mql5Events.trackEvent("buy", getTitle());
            }
            else if (tradeAction.type == 1) {
                Mql5Events.trackEvent("sell", getTitle());
            }
        }
        // The action travels under the same trade_transaction key that loadFromArguments reads.
        openScreenWithArgs(ActionRequest.ORDER_SEND, args);
    }

    //  *************************************************************************************
    //  *                                         UI                                        *
    //  *************************************************************************************
    /**
     * Update chart symbol
     * @param symbol SymbolInfo
     */
    protected void updateChartSymbol(SymbolInfo symbol) {
        // Without a chart nothing happens; otherwise symbol must be non-null, because its id is
        // read directly.
        if (tickChart == null) {
            return;
        }
        tickChart.setCurrentSymbol(symbol.id);
        // The chart is switched to symbol.id but is fed the stored selectedRecord.
        tickChart.updateRecord(selectedRecord);
    }

    protected void setQuotesRecord(SelectedRecord record) {
        if (quotesView != null) {
            // The record is carried as the view's tag.
            quotesView.setTag(record);
        }
    }

    /**
     * The subscription argument is compared with the record id, so only ticks for the shown symbol
     * update the chart and call onTradeUpdated. Even then, this happens only when
     * terminal.selectedUpdate returns true.
     */
    @Override
    public void onEvent(int subscription, int id, Object param) {

        TerminalSelected terminal = Terminal.getInstance();
        if (terminal == null) {
            return;
        }

        if (selectedRecord == null) {
            return;
        }

        if (subscription == selectedRecord.id && terminal.selectedUpdate(selectedRecord)) {

            if (tickChart != null) {
                tickChart.updateRecord(selectedRecord);
            }
            onTradeUpdated();
        }

        // The quotes view is redrawn on every event that passes the null checks, including ticks
        // for other symbols.
        if (quotesView != null) {
            quotesView.invalidate();
        }
    }

    /**
     * Hook for subclasses, called after a tick of the selected symbol has updated the chart; it
     * does nothing here.
     */
    protected void onTradeUpdated() { }

    /**
     * Returns true only when a SelectedRecord is resolved. Null args or a missing terminal return
     * false before tradeAction is touched.
     */
    protected boolean loadFromArguments(Bundle args) {

        if (args == null) {
            return false;
        }

        Terminal terminal = Terminal.getInstance();
        if (terminal == null) {
            return false;
        }

        String symbol;

        if (args.containsKey("trade_transaction")) {

            // A passed-in action is used through clone(), and its symbol drives the record lookup.
            tradeAction = (TradeAction) ((TradeAction) args.getParcelable("trade_transaction")).clone();
            symbol =  tradeAction.symbol;

        }
        else {
            // create new or get symbol from terminal current chart
            tradeAction = new TradeAction();
            // symbol, @nullable
            tradeAction.symbol = args.getString("symbol");
            // With no symbol argument, the symbol of the terminal's selected history chart is
            // looked up, while tradeAction.symbol stays null until a record is found.
            if (tradeAction.symbol == null) {
                // get Chart Symbol
                symbol = terminal.historyChartSymbol(terminal.historySelectedChart());
            } else {
                symbol = tradeAction.symbol;
            }
            if (tradeAction.volume <= 0) {
                // A non-positive volume takes the last remembered volume, or 100000000 when none
                // has been stored.
                tradeAction.volume = Settings.getLong("Trade.Volume", 100000000);
            }
        }
        // On a match, the record's own symbol replaces the requested one.
        selectedRecord = terminal.selectedGet(symbol);
        if (selectedRecord != null) {
            tradeAction.symbol = selectedRecord.symbol;
        }

        // fall back to the first available symbol
        List<SelectedRecord> records = new ArrayList<>();

        // Falls back to the first record in the terminal's list when the lookup failed or the
        // record left the symbol null. This only happens if selectedGet returns true; an empty
        // list leaves selectedRecord null.
        if ((selectedRecord == null || tradeAction.symbol == null)
                && terminal.selectedGet(records)) {

            selectedRecord = records.size() > 0 ? records.get(0) : null;
            if (selectedRecord != null) {
                tradeAction.symbol = selectedRecord.symbol;
            }
        }
        // Deviation always comes from Settings, overriding any deviation in a passed action, and
        // is 0 when none was ever stored.
        tradeAction.deviation = Settings.getInt("Trade.Deviation", 0);
        return (selectedRecord != null);
    }

}
