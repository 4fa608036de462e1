/*
 * Drives an order-entry screen: it keeps the inherited tradeAction request and selectedRecord
 * quote in step with spinners, buttons and visible rows, checks trial copies of the request
 * against the terminal, and sends it. onCreateView loads the tradable symbols and reads the
 * "action" argument into orderMode. onViewCreated binds the views, finds the selected symbol and
 * calls selectSymbol, which sets volume and price limits and rebuilds the order type list;
 * applyOrderType then shows the rows and bars for the chosen action. Each edit goes through
 * onValueChanged or onItemSelected into tradeAction, then updateButtonStates re-runs
 * tradeCheckAction on a clone. Sends start at sendAction; onResume subscribes listeners and
 * onPause cancels them.
 */
package net.syronix.metatrader5.ui.trade;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import net.syronix.metatrader5.Chart;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.terminal.TerminalHistory;
import net.syronix.metatrader5.terminal.TerminalSelected;
import net.syronix.metatrader5.terminal.TerminalSymbols;
import net.syronix.metatrader5.terminal.TerminalTrade;
import net.syronix.metatrader5.types.ChartColorInfo;
import net.syronix.metatrader5.types.SelectedRecord;
import net.syronix.metatrader5.types.SymbolInfo;
import net.syronix.metatrader5.types.TradeAction;
import net.syronix.metatrader5.types.TradeOrder;
import net.syronix.metatrader5.types.TradePosition;
import net.syronix.metatrader5.types.TradeTime;
import net.syronix.metatrader5.ui.common.MetaTraderSpinner;
import net.syronix.metatrader5.ui.common.RobotoTypefaces;
import net.syronix.metatrader5.ui.trade.widgets.AmountEdit;
import net.syronix.metatrader5.ui.trade.widgets.AmountSpinner;
import net.syronix.metatrader5.ui.trade.widgets.PriceSpinner;
import net.syronix.metatrader5.ui.widgets.TickChartView;
import net.syronix.tools.Journal;
import net.syronix.ui.Publisher;

import unnamed.AttrResolver;
import unnamed.BottomBorderDrawable;
import unnamed.CallbackDispatcher;
import unnamed.ChartHost;
import unnamed.Closeables;
import unnamed.DateTimeDialog;
import unnamed.DisplayUtils2;
import unnamed.EventDispatcher2;
import unnamed.ExpirationTypeAdapter;
import unnamed.ExpirationTypes;
import unnamed.FlaggedIndex;
import unnamed.FontSpan;
import unnamed.FormatUtils;
import unnamed.FragmentRouter;
import unnamed.InitValueProvider;
import unnamed.NewsAdapter;
import unnamed.OnDateTimeSetListener;
import unnamed.OrderActionClickListener;
import unnamed.OrderTypes;
import unnamed.OrderVolumeListener;
import unnamed.Positions;
import unnamed.ScrollTask;
import unnamed.SpinnerAdapter;
import unnamed.SpinnerSelectionListener;
import unnamed.SymbolPopup;
import unnamed.ThreadChecks;
import unnamed.TintedIconStateFactory;
import unnamed.UiHelper;
import unnamed.ValueChangeListener;

public class OrderFragment extends ChartHost implements AdapterView.OnItemSelectedListener, ValueChangeListener, InitValueProvider, OnDateTimeSetListener {
    /**
     * Read from the "action" argument in onCreateView. The code branches on 0, 1, 4 and 5, and any
     * other value skips the mode-specific setup in selectSymbol and onViewCreated.
     */
    public int orderMode = 0;
    /**
     * Set true in onCreateView and never cleared anywhere in this class.
     */
    public boolean viewCreated;
    /**
     * Set when the order type listener is attached: the spinner reports its restored selection
     * once on layout, and that report must not reset the prices.
     */
    public boolean skipNextSelection;
    /**
     * Expiration chosen in the date picker, or 0 when none has been picked. onTimeTypeSelected
     * copies it into tradeAction.timeValue for time types other than 0 and 1.
     */
    public long expirationTime = 0L;
    /**
     * Scratch copy of tradeAction that updateButtonStates overwrites with trial types and prices,
     * so that tradeAction itself keeps what the user entered.
     */
    public TradeAction workingAction;
    /**
     * The widgets below are bound in onViewCreated and stay null until then. If any is missing,
     * onViewCreated calls navigateBack and configures none of them.
     */
    public MetaTraderSpinner orderTypeSpinner = null;
    public AmountSpinner volumeSpinner = null;
    public PriceSpinner stopLossSpinner = null;
    public PriceSpinner takeProfitSpinner = null;
    public PriceSpinner deviationSpinner = null;
    public PriceSpinner priceSpinner = null;
    public PriceSpinner triggerPriceSpinner = null;
    public Button buyButton = null;
    public Button sellButton = null;
    public Button closeButton = null;
    public View placeButton = null;
    public View requestButton = null;
    public View modifyButton = null;
    /**
     * Main-thread handler. Its callbacks for updateRunnable are removed in onPause and at the
     * start of sendPendingAction.
     */
    public final Handler handler = new Handler();
    /**
     * Run directly by onResume and applyOrderType, but only once both bidPrice and askPrice are
     * nonzero.
     */
    public final ScrollTask updateRunnable = new ScrollTask(this, (byte) 24);
    public MetaTraderSpinner expirationSpinner = null;
    /**
     * Tradable symbols filled in onCreateView. Its size doubles as a guard: with no entries,
     * onStart skips the title and onViewCreated navigates back.
     */
    public SpinnerAdapter symbolAdapter;
    public MetaTraderSpinner fillPolicySpinner;
    /**
     * Fill policy values for the selected symbol. selectSymbol replaces its items, and
     * onItemSelected reads the chosen value into tradeAction.fillType.
     */
    public SpinnerAdapter fillAdapter;
    public View noConnectionLabel;
    /**
     * Its source list holds FlaggedIndex entries, where flag is the action and index is the order
     * type; selectSymbol rebuilds it.
     */
    public NewsAdapter orderTypeAdapter;
    /**
     * Rebuilt for each symbol from its tradeTimeFlags. It stays null when onCreateView finds no
     * terminal, selected record or symbol info, and onTimeTypeSelected checks for that.
     */
    public ExpirationTypeAdapter timeAdapter;
    /**
     * Cleared by showRequestResult and by applyOrderType for any action but 1. While it is set,
     * sendPendingAction sends, and the symbol menu item is disabled.
     */
    public boolean requestPending = false;
    /**
     * What tradeRequestSend returned for the last quote request: its id, or 0 after a failure.
     */
    public int lastStatusCode;
    /**
     * Last quote passed to updateQuotes. It is used only for action 1 and is the price
     * sendPendingAction sends at, not the live record's price.
     */
    public double bidPrice;
    public double askPrice;
    /**
     * Subscribed to topic 27 and symbolListener to topic 1 in onResume, and both are unsubscribed
     * in onPause.
     */
    public final EventDispatcher2 tickListener = new EventDispatcher2(this, (byte) 9);
    public final CallbackDispatcher symbolListener = new CallbackDispatcher(this, (byte) 14);
    /**
     * Copied from the symbol's tradeInstantTimeout in selectSymbol.
     */
    public int instantTimeout = 0;

    /**
     * Returns null for a null adapter or any index outside the list, including the -1 a spinner
     * reports when nothing is selected, so applyOrderType then returns at once.
     */
    public static FlaggedIndex getListItem(NewsAdapter orderTypeAdapter, int i) {
        if (orderTypeAdapter == null || i < 0 || i >= ((ArrayList) orderTypeAdapter.source).size()) {
            return null;
        }
        return (FlaggedIndex) ((ArrayList) orderTypeAdapter.source).get(i);
    }

    @Override
    public final void updateButtonStates() {
        // With no terminal instance, the buttons keep whatever state they already had.
        Terminal instance = Terminal.getInstance();
        if (instance == null) {
            return;
        }
        // Any status but 4 disables all six action buttons and shows the no-connection label,
        // without cloning the request. The volume spinner is left as it is.
        int networkConnectionStatus = instance.network.networkConnectionStatus();
        if (networkConnectionStatus != 4) {
            this.buyButton.setEnabled(false);
            this.sellButton.setEnabled(false);
            this.modifyButton.setEnabled(false);
            this.requestButton.setEnabled(false);
            this.placeButton.setEnabled(false);
            this.closeButton.setEnabled(false);
            this.noConnectionLabel.setVisibility(View.VISIBLE);
            return;
        }
        this.noConnectionLabel.setVisibility(View.GONE);
        // Taken afresh on every call. The trial types and prices set below must never reach
        // tradeAction.
        this.workingAction = (TradeAction) this.tradeAction.clone();
        // The volume checks below use getBeforeCorrect, not getValue.
        long beforeCorrect = volumeSpinner.getBeforeCorrect();
        SymbolInfo symbolsInfo = instance.symbolsInfo(this.selectedRecord.symbol);
        // An unknown symbol returns here after workingAction has already been replaced by the new
        // clone, so the buttons keep their states.
        if (symbolsInfo == null) {
            return;
        }
        // z2 tests the volume against the minimum and z against the maximum; both must hold for
        // z3.
        boolean z2 = beforeCorrect >= symbolsInfo.volumeMin;
        boolean z = beforeCorrect <= symbolsInfo.volumeMax;
        // a negative maximum volume means no upper limit
        if (symbolsInfo.volumeMax < 0 && Math.abs(symbolsInfo.volumeMax) > symbolsInfo.volumeMin && z2) {
            // Example: volumeMin 100, volumeMax -1000000, volume 5000. z starts false because 5000
            // > -1000000, but |-1000000| > 100 and z2 holds, so the cap is lifted and z becomes
            // true.
            volumeSpinner.setMaxValue(Long.MAX_VALUE);
            z = true;
        }
        boolean z3 = z && z2;
        // A valid volume enables the spinner, but an invalid one never disables it here.
        if (z3) {
            volumeSpinner.setEnabled(true);
        }
        TradeAction tradeAction = this.workingAction;
        // Action 5 needs only a passing check on the clone as it stands for the place button.
        if (tradeAction.action == 5) {
            boolean z4 = z3 && instance.tradeCheckAction(tradeAction, false) == 0;
            placeButton.setEnabled(z4);
        }
        TradeAction tradeAction2 = this.workingAction;
        // Action 2 checks buy as type 0 at the ask, then sell as type 1 at the bid, on the same
        // clone. Each check runs adjustAction first, which matches what sendMarketOrder sends.
        if (tradeAction2.action == 2) {
            tradeAction2.type = 0;
            tradeAction2.price = this.selectedRecord.getAsk();
            ChartHost.adjustAction(this.workingAction);
            boolean z5 = z3 && instance.tradeCheckAction(this.workingAction, false) == 0;
            this.buyButton.setEnabled(z5);
            TradeAction tradeAction3 = this.workingAction;
            tradeAction3.type = 1;
            tradeAction3.price = this.selectedRecord.getBid();
            ChartHost.adjustAction(this.workingAction);
            boolean z6 = z3 && instance.tradeCheckAction(this.workingAction, false) == 0;
            this.sellButton.setEnabled(z6);
        }
        TradeAction tradeAction4 = this.workingAction;
        // Action 3 zeroes the price and checks sell first, then buy, changing only the type
        // between the two checks.
        if (tradeAction4.action == 3) {
            tradeAction4.price = 0.0d;
            tradeAction4.type = 1;
            ChartHost.adjustAction(tradeAction4);
            boolean z7 = z3 && instance.tradeCheckAction(this.workingAction, false) == 0;
            this.sellButton.setEnabled(z7);
            TradeAction tradeAction5 = this.workingAction;
            tradeAction5.type = 0;
            ChartHost.adjustAction(tradeAction5);
            boolean z8 = z3 && instance.tradeCheckAction(this.workingAction, false) == 0;
            this.buyButton.setEnabled(z8);
        }
        TradeAction tradeAction6 = this.workingAction;
        // Action 4 checks sell at the bid and buy at the ask, as sendPositionAction sends them.
        // Unlike sendPositionAction, it runs adjustAction before each check.
        if (tradeAction6.action == 4) {
            tradeAction6.price = this.selectedRecord.getBid();
            TradeAction tradeAction7 = this.workingAction;
            tradeAction7.type = 1;
            ChartHost.adjustAction(tradeAction7);
            boolean z9 = z3 && instance.tradeCheckAction(this.workingAction, false) == 0;
            this.sellButton.setEnabled(z9);
            TradeAction tradeAction8 = this.workingAction;
            tradeAction8.price = this.selectedRecord.getAsk();
            TradeAction tradeAction9 = this.workingAction;
            tradeAction9.type = 0;
            ChartHost.adjustAction(tradeAction9);
            boolean z10 = z3 && instance.tradeCheckAction(this.workingAction, false) == 0;
            this.buyButton.setEnabled(z10);
        }
        TradeAction tradeAction10 = this.workingAction;
        // For action 1, the request button depends only on the volume and the place button on the
        // check. Buy and sell are enabled unconditionally.
        if (tradeAction10.action == 1) {
            ChartHost.adjustAction(tradeAction10);
            this.workingAction.type = 0;
            this.requestButton.setEnabled(z3);
            boolean z11 = z3 && instance.tradeCheckAction(this.workingAction, false) == 0;
            this.placeButton.setEnabled(z11);
            this.buyButton.setEnabled(true);
            this.sellButton.setEnabled(true);
        }
        TradeAction tradeAction11 = this.workingAction;
        // Modify actions 7 and 6 ignore the volume result and depend only on tradeCheckAction.
        if (tradeAction11.action == 7) {
            this.modifyButton.setEnabled(instance.tradeCheckAction(tradeAction11, false) == 0);
        }
        TradeAction tradeAction12 = this.workingAction;
        if (tradeAction12.action == 6) {
            this.modifyButton.setEnabled(instance.tradeCheckAction(tradeAction12, false) == 0);
        }
        // In close mode, the close button depends only on tradeCheckActionVolume, not on the
        // volume flags above.
        if (this.orderMode == 1) {
            boolean tradeCheckActionVolume = instance.tradeCheckActionVolume(this.workingAction);
            this.closeButton.setEnabled(tradeCheckActionVolume);
        }
        // Reads workingAction, so it sees the type and price of the last trial check above, not
        // tradeAction.
        updateCloseButtonProfit();
    }

    /**
     * Action 5 always allows expiration. Modify actions 7 and 6 allow it only when
     * tradeAction.type is 2 through 7. Example: action 7 with type 3 gives true; with type 0,
     * false; action 2 gives false.
     */
    public final boolean isExpirationAllowed(int i) {
        int type = this.tradeAction.type;
        return i == 5 || (type > 1 && type <= 7) && (i == 7 || i == 6);
    }

    /**
     * A null action sends nothing and commits no edits.
     */
    public final void sendAction(TradeAction action, boolean z) {
        if (action == null) {
            return;
        }
        // Pushes the current selected record back to the terminal before sending.
        TerminalSelected instance = Terminal.getInstance();
        if (instance != null) {
            SelectedRecord selectedRecord = this.selectedRecord;
            if (selectedRecord != null) {
                instance.selectedUpdate(selectedRecord);
            }
        }
        // Commits any text still being typed into stop loss, take profit and volume before the
        // request leaves.
        AmountEdit amountEdit = this.stopLossSpinner.priceEdit;
        if (amountEdit != null) {
            amountEdit.commitValue();
        }
        AmountEdit amountEdit2 = this.takeProfitSpinner.priceEdit;
        if (amountEdit2 != null) {
            amountEdit2.commitValue();
        }
        AmountEdit amountEdit3 = this.volumeSpinner.volumeEdit;
        if (amountEdit3 != null) {
            amountEdit3.commitValue();
        }
        // Actions 1, 2 and 4 are sent as clones, so the per-send changes to action, type and price
        // never change tradeAction.
        if (action.action == 1) {
            sendPendingAction((TradeAction) action.clone(), z);
            return;
        }
        if (action.action == 2) {
            sendMarketOrder((TradeAction) action.clone(), z);
            return;
        }
        // Action 3 is not cloned, so sendInstantAction changes the passed object itself. Its quote
        // comes from the terminal record for action.symbol, and a null symbol or missing record
        // makes sendInstantAction return without sending.
        if (action.action == 3) {
            String str = action.symbol;
            TerminalSelected instance2;
            SelectedRecord selectedGet;
            if (str != null && (instance2 = Terminal.getInstance()) != null) {
                selectedGet = instance2.selectedGet(str);
            } else {
                selectedGet = null;
            }
            sendInstantAction(z, action, selectedGet);
            return;
        }
        // Any other action value, such as 5, 6 or 7, sends nothing here after the edits have been
        // committed.
        if (action.action == 4) {
            sendPositionAction((TradeAction) action.clone(), z);
        }
    }

    /**
     * index is a position in timeAdapter, mapped to a time type value. Time types 0 and 1 carry no
     * time; every other type makes the time editable and takes expirationTime.
     */
    public final void onTimeTypeSelected(int index) {
        ExpirationTypeAdapter expirationTypeAdapter = this.timeAdapter;
        if (expirationTypeAdapter != null) {
            int intValue = (Integer) expirationTypeAdapter.items.get(index);

            ExpirationTypeAdapter expirationTypeAdapter2 = this.timeAdapter;
            // Example: value 2 makes the time editable and sets timeValue to expirationTime; if
            // that is still 0, the picker opens. Value 0 sets timeValue to 0 unless orderMode is
            // 4, where the stored time is kept.
            boolean z = intValue != 0 && intValue != 1;
            if (expirationTypeAdapter2.timeEditable != z) {
                expirationTypeAdapter2.timeEditable = z;
                expirationTypeAdapter2.notifyDataSetChanged();
            }
            ExpirationTypeAdapter expirationTypeAdapter3 = this.timeAdapter;
            // Shows the current expirationTime in the row even before the type's time value is
            // updated below.
            expirationTypeAdapter3.expirationTime = this.expirationTime;
            expirationTypeAdapter3.notifyDataSetChanged();
            TradeAction tradeAction = this.tradeAction;
            tradeAction.timeType = intValue;
            if (intValue != 0 && intValue != 1) {
                tradeAction.timeValue = this.expirationTime;
            } else if (this.orderMode != 4) {
                tradeAction.timeValue = 0L;
            }
            if (intValue != 0 && intValue != 1 && this.expirationTime == 0) {
                this.showExpirationPicker(tradeAction);
            }
        }
        // Runs even when timeAdapter is null, so the buttons are still rechecked.
        this.updateButtonStates();
    }

    /**
     * Builds adapters and reads the arguments before inflating. Every navigateBack below only asks
     * the router to leave; inflation still happens and the view is still returned.
     */
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.viewCreated = true;
        // Both adapters need a Context, so they are created here rather than as field
        // initialisers.
        this.symbolAdapter = new SpinnerAdapter(this.requireContext(), (byte) 1);
        this.fillAdapter = new SpinnerAdapter(this.requireContext(), (byte) 0);
        SpinnerAdapter adapter = this.symbolAdapter;
        // The adapter's item list is cleared and refilled directly, so it must happen on the main
        // thread before notifyDataSetChanged.
        ThreadChecks.assertMainThread();
        ArrayList items = adapter.items;
        items.clear();
        TerminalSelected selected = Terminal.getInstance();
        if (selected != null) {
            selected.selectedGetTradable(items);
        }
        adapter.notifyDataSetChanged();
        // An empty tradable list leaves nothing to trade, so control goes to the router's
        // navigateBack.
        if (this.symbolAdapter.items.size() == 0) {
            ((FragmentRouter) this.viewModelFactory).navigateBack();
        }
        // Empty here; selectSymbol fills it once the symbol is known.
        this.orderTypeAdapter = new NewsAdapter(this.getActivity());
        TerminalSymbols instance = Terminal.getInstance();
        if (instance != null && this.selectedRecord != null) {
            SymbolInfo symbolsInfo = instance.symbolsInfo(this.selectedRecord.symbol);
            if (symbolsInfo != null) {
                // Expiration types the symbol allows, derived from its tradeTimeFlags;
                // selectSymbol repeats this for each symbol change.
                ArrayList<Integer> c = ExpirationTypes.fromFlags(symbolsInfo.tradeTimeFlags);
                ExpirationTypeAdapter expirationTypeAdapter = new ExpirationTypeAdapter(this.requireContext(), c);
                this.timeAdapter = expirationTypeAdapter;
                OrderActionClickListener listener = new OrderActionClickListener(this, (byte) 7);
                // A newly created listener is never the same object as the stored one, so it is
                // always installed and the adapter is always notified.
                if (expirationTypeAdapter.changeClickListener != listener) {
                    expirationTypeAdapter.changeClickListener = listener;
                    expirationTypeAdapter.notifyDataSetChanged();
                }
            }
        }
        // No arguments means mode 0 and hands off to navigateBack. An empty "symbol" argument
        // also hands off, but the mode is still read.
        Bundle bundle2 = this.getArguments();
        if (bundle2 == null) {
            this.orderMode = 0;
            ((FragmentRouter) this.viewModelFactory).navigateBack();
        } else {
            String string = bundle2.getString("symbol", (String) null);
            if (TextUtils.isEmpty(string)) {
                ((FragmentRouter) this.viewModelFactory).navigateBack();
            }
            // Read even after an empty "symbol" argument triggered navigateBack; the symbol string
            // itself is not used further here.
            this.orderMode = bundle2.getInt("action", 0);
        }
        return layoutInflater.inflate(R.layout.fragment_order, viewGroup, false);
    }

    /**
     * Called with a trade result code. It restores the form from its waiting state and shows the
     * text for the code in request_state.
     */
    public final void showRequestResult(int command) {
        boolean z;
        View view = this.rootView;
        if (view == null) {
            return;
        }
        // z marks action 1. Only then is the status row shown and the navigation bar hidden below.
        if (this.tradeAction.action == 1) {
            z = true;
        } else {
            z = false;
        }
        // Re-enables the inputs that are disabled while a request is outstanding.
        this.volumeSpinner.setEnabled(true);
        this.orderTypeSpinner.setEnabled(true);
        TextView textView = view.findViewById(R.id.request_state);
        if (textView != null) {
            Context context = this.requireContext();
            int requestResultStringId;
            // Each known code has its own string. Codes 10008 and 10009 both read as done, and
            // 10017 and 10032 share one string; codes without a case, such as 10005, fall to the
            // default.
            switch (command) {
                case 10001:
                    requestResultStringId = R.string.request_in_way;
                    break;
                case 10002:
                    requestResultStringId = R.string.request_accepted;
                    break;
                case 10003:
                    requestResultStringId = R.string.request_in_process;
                    break;
                case 10004:
                    requestResultStringId = R.string.request_requoted;
                    break;
                case 10006:
                    requestResultStringId = R.string.request_rejected;
                    break;
                case 10007:
                    requestResultStringId = R.string.request_cancel;
                    break;
                case 10008:
                case 10009:
                    requestResultStringId = R.string.request_done;
                    break;
                case 10012:
                    requestResultStringId = R.string.request_timeout;
                    break;
                case 10013:
                    requestResultStringId = R.string.request_invalid;
                    break;
                case 10014:
                    requestResultStringId = R.string.request_invalid_volume;
                    break;
                case 10015:
                    requestResultStringId = R.string.request_invalid_price;
                    break;
                case 10016:
                    requestResultStringId = R.string.request_invalid_stops;
                    break;
                case 10017:
                case 10032:
                    requestResultStringId = R.string.request_tarde_disabled;
                    break;
                case 10018:
                    requestResultStringId = R.string.request_market_close;
                    break;
                case 10019:
                    requestResultStringId = R.string.request_no_money;
                    break;
                case 10020:
                    requestResultStringId = R.string.request_price_changed;
                    break;
                case 10021:
                    requestResultStringId = R.string.request_price_off;
                    break;
                case 10022:
                    requestResultStringId = R.string.request_invalid_expiration;
                    break;
                case 10023:
                    requestResultStringId = R.string.request_order_changed;
                    break;
                case 10024:
                    requestResultStringId = R.string.request_too_many;
                    break;
                case 10029:
                    requestResultStringId = R.string.request_frozen;
                    break;
                case 10030:
                    requestResultStringId = R.string.request_invalid_fill;
                    break;
                case 10031:
                    requestResultStringId = R.string.request_no_connection;
                    break;
                case 10033:
                    requestResultStringId = R.string.request_order_limit;
                    break;
                case 10034:
                    requestResultStringId = R.string.request_volume_limit;
                    break;
                case 10035:
                    requestResultStringId = R.string.request_invalid_order;
                    break;
                case 10042:
                    requestResultStringId = R.string.request_long_only;
                    break;
                case 10043:
                    requestResultStringId = R.string.request_short_only;
                    break;
                case 10044:
                    requestResultStringId = R.string.request_close_only;
                    break;
                case 10045:
                    requestResultStringId = R.string.request_prohibited_by_fifo;
                    break;
                case 10046:
                    requestResultStringId = R.string.request_hedge_prohibited;
                    break;
                default:
                    requestResultStringId = R.string.request_common_error;
                    break;
            }
            textView.setText(context.getString(requestResultStringId));
            textView.setGravity(Gravity.CENTER);
            textView.setVisibility(View.VISIBLE);
            // Hides the request inputs in favour of the status row, which appears only for action
            // 1.
            setViewVisible(R.id.request_row, false);
            setViewVisible(R.id.request_status_row, z);
        }

        // The steps from here on run even when request_state is missing from the layout.
        View spinnerProgress = view.findViewById(R.id.spinner_progress);
        if (spinnerProgress != null) {
            spinnerProgress.setVisibility(View.GONE);
        }
        // Clearing this lets sendPendingAction send again and re-enables the symbol menu item once
        // the menu is rebuilt.
        this.requestPending = false;
        this.requestButton.setEnabled(true);
        if (z) {
            setViewVisible(R.id.nav_bar, false);
        }
        this.updateOptionsMenu();
    }

    /**
     * Forces action 4. Flag z selects type 0 at the ask, otherwise type 1 at the bid.
     */
    public final void sendPositionAction(TradeAction tradeAction, boolean z) {
        // Unlike sendMarketOrder, this neither checks selectedRecord for null nor calls
        // adjustAction before sending.
        if (tradeAction == null) {
            return;
        }
        tradeAction.action = 4;
        // Close mode sends without stop loss or take profit.
        if (this.orderMode == 1) {
            tradeAction.sl = 0.0d;
            tradeAction.tp = 0.0d;
        }
        if (z) {
            tradeAction.type = 0;
            tradeAction.price = this.selectedRecord.getAsk();
        } else {
            tradeAction.type = 1;
            tradeAction.price = this.selectedRecord.getBid();
        }
        sendTradeAction(tradeAction);
    }

    /**
     * Forces action 2 and prices the clone from the live record. With selectedRecord null, nothing
     * is sent.
     */
    public final void sendMarketOrder(TradeAction tradeAction, boolean z) {
        if (tradeAction == null) {
            return;
        }
        SelectedRecord selectedRecord = this.selectedRecord;
        if (selectedRecord == null) return;
        tradeAction.action = 2;
        // Close mode drops stop loss and take profit from the request.
        if (this.orderMode == 1) {
            tradeAction.sl = 0.0d;
            tradeAction.tp = 0.0d;
        }
        // Example: z true with ask 1.2345 gives type 0 at 1.2345; z false with bid 1.2343 gives
        // type 1 at 1.2343.
        if (z) {
            tradeAction.type = 0;
            tradeAction.price = selectedRecord.getAsk();
        } else {
            tradeAction.type = 1;
            tradeAction.price = selectedRecord.getBid();
        }
        // Applies the same adjustment as the action 2 check in updateButtonStates, so the send
        // matches the check that enabled the button.
        ChartHost.adjustAction(tradeAction);
        sendTradeAction(tradeAction);
    }

    /**
     * Prices come from the passed record, which sendAction looks up by the request's own symbol,
     * not from this.selectedRecord.
     */
    public final void sendInstantAction(boolean z, TradeAction tradeAction, SelectedRecord selectedRecord) {
        if (tradeAction == null || selectedRecord == null) {
            return;
        }
        tradeAction.action = 3;
        if (this.orderMode == 1) {
            tradeAction.sl = 0.0d;
            tradeAction.tp = 0.0d;
        }
        // z true gives type 0 at the ask; z false gives type 1 at the bid. No adjustAction is
        // applied.
        tradeAction.type = z ? 0 : 1;
        tradeAction.price = z ? selectedRecord.getAsk() : selectedRecord.getBid();
        sendTradeAction(tradeAction);
    }

    public final void sendPendingAction(TradeAction tradeAction, boolean z) {
        // The pending update callbacks are cancelled even when this returns without sending.
        this.handler.removeCallbacks(this.updateRunnable);
        // Sends only while a request is pending; without one, the action is dropped silently.
        if (!this.requestPending) {
            return;
        }
        // Prices here are the stored bidPrice and askPrice from updateQuotes, not the live record.
        if (this.orderMode == 1) {
            tradeAction.sl = 0.0d;
            tradeAction.tp = 0.0d;
            tradeAction.action = 1;
            tradeAction.type = z ? 1 : 0;
            tradeAction.price = z ? this.bidPrice : this.askPrice;
        } else {
            tradeAction.action = 1;
            if (z) {
                tradeAction.type = 0;
                tradeAction.price = this.askPrice;
            } else {
                tradeAction.type = 1;
                tradeAction.price = this.bidPrice;
            }
        }
        sendTradeAction(tradeAction);
    }

    /**
     * Switches the form to a new order type entry: it updates tradeAction, then every row, bar and
     * hint that depends on the action and type. z forces a full refresh even when nothing changed.
     */
    public final void applyOrderType(FlaggedIndex item, boolean z) {
        if (item == null) {
            return;
        }
        int i = item.index;
        TradeAction tradeAction = this.tradeAction;
        // An unforced call with the same action and type already set is a no-op.
        if (tradeAction.action == item.flag && tradeAction.type == i && !z) {
            return;
        }
        // Modify mode ignores the entry's flag: action 6 when tradeAction.order is 0, otherwise 7.
        if (this.orderMode == 4) {
            if (tradeAction.order == 0) {
                tradeAction.action = 6;
            } else {
                tradeAction.action = 7;
            }
        } else {
            tradeAction.action = item.flag;
        }
        // Close and modify modes keep the type already in the request; other modes take the
        // entry's index.
        if (this.orderMode != 1 && this.orderMode != 4) {
            tradeAction.type = i;
        }
        TerminalSymbols instance = Terminal.getInstance();
        // symbolInfo may be null when there is no terminal instance. Only the fill policy and hint
        // branches below read it, and each checks for null.
        SymbolInfo symbolInfo = instance == null ? null : instance.symbolsInfo(this.selectedRecord.symbol);
        TradeAction tradeAction2 = this.tradeAction;
        int action = tradeAction2.action;
        boolean z2 = action == 5;
        boolean z3 = action == 2;
        boolean z4 = action == 1;
        boolean z5 = action == 7 || action == 6;
        int i2 = tradeAction2.type;
        // The price row shows for action 5, or when modifying with a type from 2 to 7. The &&
        // binds tighter than ||.
        setViewVisible(R.id.price_row, z2 || (i2 > 1 && i2 <= 7) && z5);
        setViewVisible(R.id.volume, !z5);
        TradeAction tradeAction3 = this.tradeAction;
        setViewVisible(R.id.trigger_price_row, tradeAction3.type == 6 || tradeAction3.type == 7);
        boolean z8 = action == 3;
        boolean z9 = action == 4;
        TradeAction tradeAction4 = this.tradeAction;
        int type = tradeAction4.type;
        boolean z10 = type > 1 && type <= 7;
        // Actions 3 and 4 always show the fill policy and default to the spinner's first entry, or
        // 0 if the spinner is empty.
        if (z8 || z9) {
            setViewVisible(R.id.fill_policy, true);
            if (this.fillPolicySpinner.getCount() > 0) {
                tradeAction4.fillType = (Integer) this.fillPolicySpinner.getItemAtPosition(0);
            } else {
                tradeAction4.fillType = 0;
            }
        } else if (z10) {
            if (z5) {
                setViewVisible(R.id.fill_policy, false);
            } else if (type != 2 && type != 3 && type != 6 && type != 7) {
                tradeAction4.fillType = 2;
                setViewVisible(R.id.fill_policy, false);
            } else if (symbolInfo != null && symbolInfo.tradeExecMode == 3) {
                if (this.fillPolicySpinner.getCount() > 1) {
                    setViewVisible(R.id.fill_policy, true);
                } else {
                    setViewVisible(R.id.fill_policy, false);
                    tradeAction4.fillType = (Integer) this.fillPolicySpinner.getItemAtPosition(0);
                }
            } else {
                setViewVisible(R.id.fill_policy, false);
            }
        } else if (z5) {
            setViewVisible(R.id.fill_policy, false);
        } else {
            tradeAction4.fillType = 0;
            setViewVisible(R.id.fill_policy, false);
        }
        // Uses the new action, so the expiration row follows isExpirationAllowed for it.
        setViewVisible(R.id.expiration_row, this.isExpirationAllowed(action));
        setViewVisible(R.id.place_bar, z2);
        setViewVisible(R.id.deviation_row, z3);
        // The navigation bar is hidden for action 5 and for modify actions, which have their own
        // bars.
        setViewVisible(R.id.nav_bar, (!z2) && (!z5));
        setViewVisible(R.id.request_bar, z4);
        setViewVisible(R.id.request_row, z4);
        setViewVisible(R.id.quotes, !z4);
        setViewVisible(R.id.modify_bar, z5);
        // Action 1 shows the request row and bar, restarts the quote update when quotes are
        // already known, and enables the request button. Any other action re-points the chart
        // overlay at the live record and clears the pending request.
        if (z4) {
            setViewVisible(R.id.request_row, true);
            this.setRequestBarVisible(true);
            if (this.bidPrice != 0.0 && this.askPrice != 0.0) {
                this.updateRunnable.run();
            }
            this.requestButton.setEnabled(true);
        } else {
            SelectedRecord selectedRecord = this.selectedRecord;
            View view2 = this.chartOverlay;
            if (view2 != null) {
                view2.setTag(selectedRecord);
            }
            this.requestPending = false;
        }
        setViewVisible(R.id.request_status_row, false);
        TerminalTrade instance2 = Terminal.getInstance();
        View view = this.rootView;
        if (view != null) {
            TradeAction tradeAction5 = this.tradeAction;
            if (tradeAction5 != null) {
                int action2 = tradeAction5.action;
                boolean z12 = action2 == 7 || action2 == 6;
                boolean z13 = this.orderMode == 1;
                boolean z14 = action2 == 3;
                // The leverage hint needs both regulation protection and a symbol. It is never
                // shown for modify actions or in close mode.
                boolean tradeRegulationProtect = instance2 != null && instance2.tradeRegulationProtect();
                TextView textView = view.findViewById(R.id.modify_hint);
                boolean z15 = false;
                if (textView != null) {
                    if (symbolInfo != null && symbolInfo.tradeStopsLevel != 0 && z12) {
                        textView.setText(this.getString(R.string.sltp_mode_hint, Integer.valueOf(symbolInfo.tradeStopsLevel)));
                        setViewVisible(R.id.modify_hint, true);
                        z15 = true;
                    } else {
                        setViewVisible(R.id.modify_hint, false);
                    }
                }
                // The warnings row shows when any hint applies. Regulation protection alone is
                // enough, even when the leverage hint itself stays hidden.
                boolean showWarnings = z15 | z14;
                setViewVisible(R.id.market_hint, z14);
                showWarnings = showWarnings | tradeRegulationProtect;
                TextView textView2 = view.findViewById(R.id.leverage_hint);
                if (textView2 != null && this.selectedRecord != null && tradeRegulationProtect && !z12 && !z13) {
                    textView2.setText(this.getString(R.string.trade_leverage_regulation, this.selectedRecord.symbol));
                    setViewVisible(R.id.leverage_hint, true);
                } else {
                    setViewVisible(R.id.leverage_hint, false);
                }
                setViewVisible(R.id.warnings_row, showWarnings);
            }
        }
        // updateButtonLabels runs after updateButtonStates, so its close text replaces any profit
        // text set by updateCloseButtonProfit until the next updateButtonStates call.
        this.updateButtonStates();
        this.updateOptionsMenu();
        this.updateButtonLabels();
    }

    /**
     * Ignored unless the action is 1 and the view exists, so the stored quotes change only in
     * request mode.
     */
    public final void updateQuotes(double bid, double ask, boolean z2) {
        if (this.tradeAction.action != 1 || this.rootView == null) {
            return;
        }
        this.bidPrice = bid;
        this.askPrice = ask;
        SelectedRecord selectedRecord = this.selectedRecord;
        // When z2 is set, the chart overlay gets a record built only from the symbol's digits and
        // the given bid and ask, with every other field empty. Otherwise it goes back to the live
        // record. z2 also sets whether the quotes row is visible.
        if (z2) {
            SelectedRecord selectedRecord2 = new SelectedRecord(0L, "", "", selectedRecord.digits, bid, ask, 0, (byte) 0, (byte) 0, 0.0, 0.0, 0, 0L, 0, 0.0, 0, 0, 0, 0, 0.0, (byte) 0, 0);
            View view = this.chartOverlay;
            if (view != null) {
                view.setTag(selectedRecord2);
            }
        } else {
            View view2 = this.chartOverlay;
            if (view2 != null) {
                view2.setTag(selectedRecord);
            }
        }
        setViewVisible(R.id.quotes, z2);
    }

    /**
     * Only the symbol item is handled. It returns true even when there is no adapter or activity
     * and no popup opens.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != R.id.order_symbol) {
            return false;
        }
        Activity activity = this.getActivity();
        if (this.symbolAdapter != null && activity != null) {
            View symbolView = activity.findViewById(R.id.order_symbol);
            SymbolPopup symbolPopup = new SymbolPopup(activity);
            symbolPopup.setAdapter(this.symbolAdapter);
            symbolPopup.listener = new OrderVolumeListener(this);
            this.showPopupAnchored(symbolPopup, symbolView);
        }
        return true;
    }

    /**
     * Switches the form to the symbol at index i of symbolAdapter. An out-of-range index, no
     * terminal, or no selected record for it changes nothing.
     */
    public final void selectSymbol(int i) {
        if (this.symbolAdapter == null || i < 0 || i >= this.symbolAdapter.items.size()) {
            return;
        }
        SymbolInfo symbolInfo = (SymbolInfo) this.symbolAdapter.items.get(i);
        Terminal instance = Terminal.getInstance();
        if (instance == null || symbolInfo == null) {
            return;
        }
        SelectedRecord selectedGet = instance.selectedGet(symbolInfo.symbol);
        if (selectedGet == null) {
            return;
        }
        this.selectedRecord = selectedGet;
        // Fill policies depend on both the exec mode and the symbol's fill flags.
        ArrayList<Integer> flagsToTypes = OrderTypes.fillPolicies(symbolInfo.tradeExecMode, symbolInfo.tradeFillFlags);
        SpinnerAdapter spinnerAdapter = this.fillAdapter;
        spinnerAdapter.items = flagsToTypes;
        spinnerAdapter.notifyDataSetChanged();
        // Bit 16 of tradeOrderFlags enables stop loss and bit 32 enables take profit.
        this.stopLossSpinner.setEnabled((symbolInfo.tradeOrderFlags & 16) != 0);
        this.takeProfitSpinner.setEnabled((symbolInfo.tradeOrderFlags & 32) != 0);
        // A new expiration adapter per symbol, because the allowed time types come from the
        // symbol's flags.
        ArrayList<Integer> c = ExpirationTypes.fromFlags(symbolInfo.tradeTimeFlags);

        ExpirationTypeAdapter expirationTypeAdapter = new ExpirationTypeAdapter(this.requireContext(), c);
        this.timeAdapter = expirationTypeAdapter;
        OrderActionClickListener listener = new OrderActionClickListener(this, (byte) 6);
        if (expirationTypeAdapter.changeClickListener != listener) {
            expirationTypeAdapter.changeClickListener = listener;
            expirationTypeAdapter.notifyDataSetChanged();
        }
        this.expirationSpinner.setAdapter(this.timeAdapter);
        this.instantTimeout = symbolInfo.tradeInstantTimeout;
        // The lower bound is the larger of volumeMin and volumeStep. Example: min 0 and step 1000
        // give 1000; min 10000 and step 1000 give 10000.
        long j = symbolInfo.volumeMin < symbolInfo.volumeStep ? symbolInfo.volumeStep : symbolInfo.volumeMin;
        if (this.orderMode == 0) {
            this.volumeSpinner.setMaxValue(symbolInfo.volumeMax);
            this.volumeSpinner.setMinValue(j);
        } else if (this.orderMode == 1) {
            this.volumeSpinner.setMaxValue(this.tradeAction.volume);
            if (j > this.tradeAction.volume) {
                this.volumeSpinner.setMinValue(this.tradeAction.volume);
            } else {
                this.volumeSpinner.setMinValue(j);
            }
        } else if (this.orderMode == 4 || this.orderMode == 5) {
            this.volumeSpinner.setMaxValue(symbolInfo.volumeMax);
            this.volumeSpinner.setMinValue(j);
        }
        // The trigger price spinner gets digits but no tick step, unlike stop loss, take profit
        // and price.
        this.volumeSpinner.setStep(symbolInfo.volumeStep);
        this.stopLossSpinner.setDigits(symbolInfo.digits);
        this.takeProfitSpinner.setDigits(symbolInfo.digits);
        this.priceSpinner.setDigits(symbolInfo.digits);
        this.triggerPriceSpinner.setDigits(symbolInfo.digits);
        double d = symbolInfo.tradeTickSize;
        this.stopLossSpinner.setDeferCorrectEnabled(true);
        this.takeProfitSpinner.setDeferCorrectEnabled(true);
        this.priceSpinner.setDeferCorrectEnabled(true);
        this.volumeSpinner.setDeferCorrectEnabled(true);
        this.triggerPriceSpinner.setDeferCorrectEnabled(true);
        this.stopLossSpinner.setStep(symbolInfo.digits, d);
        this.takeProfitSpinner.setStep(symbolInfo.digits, d);
        this.priceSpinner.setStep(symbolInfo.digits, d);
        // Stop loss, take profit and price are reset only when the symbol actually changes, so
        // reopening with the same symbol keeps the entered values.
        if (this.tradeAction.symbol == null || !this.tradeAction.symbol.equals(this.selectedRecord.symbol)) {
            this.tradeAction.symbol = this.selectedRecord.symbol;
            this.tradeAction.sl = 0.0d;
            this.tradeAction.tp = 0.0d;
            this.tradeAction.price = 0.0d;
            // In FIFO mode, the request starts with the stop loss and take profit of the latest
            // position on the symbol.
            if (instance.tradeIsFIFOMode()) {
                TradePosition findLatestPosition = Positions.findLatestPosition(symbolInfo.symbol, instance);
                if (findLatestPosition != null) {
                    TradeAction tradeAction = this.tradeAction;
                    tradeAction.sl = findLatestPosition.sl;
                    tradeAction.tp = findLatestPosition.tp;
                }
            }
            TradePosition tradePosition;
            // Without hedging, the open position's stop loss and take profit are shown in the
            // spinners instead of the request's values. Only the spinners change here;
            // tradeAction.sl and tp are not updated from that position.
            if (instance.tradeAllowedHedge()) {
                tradePosition = null;
            } else {
                tradePosition = instance.tradePositionGet(this.tradeAction.symbol, -1L);
            }
            if (tradePosition != null) {
                this.stopLossSpinner.setDecimalValue(tradePosition.digits, tradePosition.sl);
                this.takeProfitSpinner.setDecimalValue(tradePosition.digits, tradePosition.tp);
            } else {
                this.stopLossSpinner.setDecimalValue(symbolInfo.digits, this.tradeAction.sl);
                this.takeProfitSpinner.setDecimalValue(symbolInfo.digits, this.tradeAction.tp);
            }
            this.priceSpinner.setValue(0);
            this.triggerPriceSpinner.setValue(0);
        }
        NewsAdapter newsAdapter = this.orderTypeAdapter;
        ArrayList arrayList = (ArrayList) newsAdapter.source;
        // The adapter's count and selectedId fields take the exec mode and instantValue as they
        // are.
        newsAdapter.count = symbolInfo.tradeExecMode;
        newsAdapter.selectedId = symbolInfo.instantValue;
        arrayList.clear();
        // When bit 1 of tradeOrderFlags is set, one entry is added first with flag equal to exec
        // mode plus 1 and index Integer.MAX_VALUE. Example: exec mode 2 adds FlaggedIndex(3,
        // MAX_VALUE). Exec modes outside 0 to 3 add nothing.
        if ((symbolInfo.tradeOrderFlags & 1) != 0) {
            switch (newsAdapter.count) {
                case 0:
                    arrayList.add(new FlaggedIndex(1, Integer.MAX_VALUE));
                    break;
                case 1:
                    arrayList.add(new FlaggedIndex(2, Integer.MAX_VALUE));
                    break;
                case 2:
                    arrayList.add(new FlaggedIndex(3, Integer.MAX_VALUE));
                    break;
                case 3:
                    arrayList.add(new FlaggedIndex(4, Integer.MAX_VALUE));
                    break;
            }
        }

        // Every allowed order type then follows as an action 5 entry.
        for (int i3 : OrderTypes.fromFlags(symbolInfo.tradeOrderFlags)) {
            arrayList.add(new FlaggedIndex(5, i3));
        }

        newsAdapter.notifyDataSetChanged();
        SelectedRecord selectedRecord = this.selectedRecord;
        View view = this.chartOverlay;
        if (view != null) {
            view.setTag(selectedRecord);
        }
        TickChartView chartView = this.chartView;
        if (chartView != null) {
            chartView.setCurrentSymbol(symbolInfo.id);
            this.chartView.pushQuote(this.selectedRecord);
        }
        // The list was just rebuilt, so the current spinner position is re-applied with force. A
        // position past the new list's end yields null and nothing is applied.
        applyOrderType(getListItem(this.orderTypeAdapter, this.orderTypeSpinner.getSelectedItemPosition()), true);
        this.updateTitle();
        this.updateButtonStates();
    }

    /**
     * Undoes the two subscriptions from onResume and cancels the pending update, so no updates
     * arrive while paused.
     */
    @Override
    public final void onPause() {
        super.onPause();
        Publisher.unsubscribe(27, this.tickListener);
        Publisher.unsubscribe(1, this.symbolListener);
        this.handler.removeCallbacks(this.updateRunnable);
    }

    /**
     * Action 3 adds a second line with the by-market text to the sell and buy labels. Every other
     * action shows a single word.
     */
    public final void updateButtonLabels() {
        Context context = this.getActivity();
        if (context == null) {
            return;
        }
        Resources resources = context.getResources();
        Typeface f = RobotoTypefaces.getTypeface(3, context);
        Typeface f2 = RobotoTypefaces.getTypeface(2, context);
        boolean market = this.tradeAction.action == 3;
        int dpToPx = (int) DisplayUtils2.dpToPx(12.0f, resources);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("SELL");
        if (market) {
            spannableStringBuilder.append('\n');
            int length = spannableStringBuilder.length();
            // The first span covers the word and the newline in the first typeface. The second
            // covers only the added text in the second typeface at 12dp.
            spannableStringBuilder.setSpan(new FontSpan(f), 0, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(resources.getString(R.string.by_market));
            spannableStringBuilder.setSpan(new FontSpan(f2, dpToPx), length, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        this.sellButton.setText(spannableStringBuilder);
        SpannableStringBuilder spannableStringBuilder2 = new SpannableStringBuilder();
        spannableStringBuilder2.append("BUY");
        if (market) {
            spannableStringBuilder2.append('\n');
            int length2 = spannableStringBuilder2.length();
            spannableStringBuilder2.setSpan(new FontSpan(f), 0, spannableStringBuilder2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder2.append(resources.getString(R.string.by_market));
            spannableStringBuilder2.setSpan(new FontSpan(f2, dpToPx), length2, spannableStringBuilder2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        this.buyButton.setText(spannableStringBuilder2);
        // This replaces the profit text that updateCloseButtonProfit may have written.
        this.closeButton.setText(market ? R.string.close_buy_by_market : R.string.close);
    }

    /**
     * Only action 1 has a request bar; for any other action, this does nothing.
     */
    public final void setRequestBarVisible(boolean visible) {
        if (this.tradeAction.action == 1) {
            setViewVisible(R.id.request_bar, visible);
            setViewVisible(R.id.nav_bar, !visible);
        }
    }

    /**
     * Subscriptions and listeners are attached here and removed in onPause and onDestroyView. The
     * spinners get this fragment as both value listener and init value provider, except volume,
     * which has its own listener.
     */
    @Override
    public final void onResume() {
        super.onResume();
        Publisher.subscribe(27, this.tickListener);
        Publisher.subscribe(1, this.symbolListener);
        this.updateTitle();
        this.buyButton.setOnClickListener(new OrderActionClickListener(this, (byte) 0));
        this.sellButton.setOnClickListener(new OrderActionClickListener(this, (byte) 1));
        this.closeButton.setOnClickListener(new OrderActionClickListener(this, (byte) 2));
        this.placeButton.setOnClickListener(new OrderActionClickListener(this, (byte) 3));
        this.requestButton.setOnClickListener(new OrderActionClickListener(this, (byte) 4));
        this.modifyButton.setOnClickListener(new OrderActionClickListener(this, (byte) 5));
        this.stopLossSpinner.setOnValueChangeListener(this);
        this.stopLossSpinner.setInitValueProvider(this);
        this.takeProfitSpinner.setOnValueChangeListener(this);
        this.takeProfitSpinner.setInitValueProvider(this);
        this.priceSpinner.setOnValueChangeListener(this);
        this.priceSpinner.setInitValueProvider(this);
        this.triggerPriceSpinner.setOnValueChangeListener(this);
        this.triggerPriceSpinner.setInitValueProvider(this);
        this.deviationSpinner.setOnValueChangeListener(this);
        this.volumeSpinner.setOnValueChangeListener(new OrderVolumeListener(this));
        this.expirationSpinner.setOnItemSelectedListener(this);
        this.fillPolicySpinner.setOnItemSelectedListener(this);
        // Restarts the quote update only after both quotes have been seen once.
        if (this.bidPrice != 0.0 && this.askPrice != 0.0) {
            this.updateRunnable.run();
        }
    }

    /**
     * Opens a date and time dialog whose earliest choice is ten minutes after the server time,
     * rounded down to the minute. Example: a server time of 12:03:45 UTC gives 12:13:00.
     */
    public final void showExpirationPicker(TradeAction tradeAction) {
        Calendar instance = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        instance.setTime(TradeTime.getServerDate());
        instance.set(Calendar.SECOND, 0);
        instance.set(Calendar.MILLISECOND, 0);
        instance.add(Calendar.MINUTE, 10);
        Date time = instance.getTime();
        // Starts from the request's own expiration when it has one, otherwise from that earliest
        // time. The last flag is set only for time type 2.
        DateTimeDialog newInstance = DateTimeDialog.newInstance(R.string.expiration, (tradeAction == null || tradeAction.timeValue == 0) ? time : new Date(tradeAction.timeValue), true, tradeAction != null && tradeAction.timeType == 2);
        newInstance.listener = this;
        // The result comes back through onDateTimeSet.
        newInstance.minDate = time;
        ((FragmentRouter) this.viewModelFactory).showDialog(newInstance);
    }

    /**
     * Uses GONE rather than INVISIBLE, so hidden rows take no space. Without a root view, or when
     * the id is absent from it, nothing happens.
     */
    public final void setViewVisible(int id, boolean z) {
        View view = this.rootView;
        if (view == null) {
            return;
        }
        View target = view.findViewById(id);
        if (target != null) {
            target.setVisibility(z ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public final void onDateTimeSet(long timeValue) {
        // A zero time is ignored once an expiration exists, so the earlier choice survives.
        if (this.expirationTime > 0 && timeValue == 0) {
            return;
        }
        this.tradeAction.timeValue = timeValue;
        this.expirationTime = timeValue;
        ExpirationTypeAdapter expirationTypeAdapter = this.timeAdapter;
        expirationTypeAdapter.expirationTime = timeValue;
        expirationTypeAdapter.notifyDataSetChanged();
        // A zero time moves the expiration spinner back to its first entry.
        if (timeValue == 0) {
            this.expirationSpinner.setSelection(0);
        }
        updateButtonStates();
    }

    /**
     * The title needs a selected symbol, so it is skipped when there was nothing tradable.
     */
    @Override
    public final void onStart() {
        super.onStart();
        if (this.symbolAdapter.items.size() == 0) {
            return;
        }
        this.updateTitle();
    }

    /**
     * Shows the open position's profit or loss on the close button, scaled to the volume being
     * closed. Without a position, the label is left unchanged.
     */
    public final void updateCloseButtonProfit() {
        Context context = this.getActivity();
        Resources resources = context != null ? context.getResources() : null;
        TerminalTrade instance = Terminal.getInstance();
        if (this.closeButton == null || instance == null || resources == null || this.workingAction == null) {
            return;
        }
        // Only actions 2, 3 and 4 are checked. The action comes from workingAction, as left by the
        // last updateButtonStates.
        if (this.workingAction.action != 2 && this.workingAction.action != 3 && this.workingAction.action != 4) {
            return;
        }
        TradePosition tradePositionGet = instance.tradePositionGet(this.tradeAction.symbol, this.tradeAction.position);
        if (tradePositionGet != null) {
            try {
                // scale the profit to the volume being closed
                double d = tradePositionGet.volume == this.volumeSpinner.getValue() ? tradePositionGet.profit : (tradePositionGet.profit * this.volumeSpinner.getValue()) / tradePositionGet.volume;
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                String string;
                int color;
                // The wording and colour follow the sign of the whole position's profit; exactly
                // zero uses the loss string.
                if (tradePositionGet.profit > 0.0d) {
                    string = resources.getString(R.string.close_with_profit);
                    color = resources.getColor(R.color.trade_blue);
                } else {
                    string = resources.getString(R.string.close_with_loss);
                    color = resources.getColor(R.color.trade_red);
                }
                // The placeholder is replaced by hand instead of through formatting, so the span
                // can cover only the number.
                int indexOf = string.indexOf("%1$s");
                if (indexOf >= 0) {
                    String formatGroupedString = FormatUtils.formatGroupedString(tradePositionGet.digitsCurrency, d);
                    spannableStringBuilder.append(string.substring(0, indexOf));
                    spannableStringBuilder.append(formatGroupedString);
                    // indexOf + 4 skips the four characters of "%1$s".
                    spannableStringBuilder.append(string.substring(indexOf + 4));
                    // The prefix is exactly indexOf characters long, so the number starts at
                    // indexOf.
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(color), indexOf, formatGroupedString.length() + indexOf, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    this.closeButton.setText(spannableStringBuilder);
                    return;
                }
                // A string without the placeholder falls back to the plain close label.
                this.closeButton.setText(R.string.close);
            } catch (NullPointerException e) {
                this.closeButton.setText(R.string.close);
            }
        }
    }

    /**
     * Removes every listener and provider that onResume attached, so the views keep no references
     * to this fragment.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.buyButton.setOnClickListener(null);
        this.sellButton.setOnClickListener(null);
        this.closeButton.setOnClickListener(null);
        this.placeButton.setOnClickListener(null);
        this.requestButton.setOnClickListener(null);
        this.modifyButton.setOnClickListener(null);
        this.stopLossSpinner.setOnValueChangeListener(null);
        this.stopLossSpinner.setInitValueProvider(null);
        this.takeProfitSpinner.setOnValueChangeListener(null);
        this.takeProfitSpinner.setInitValueProvider(null);
        this.priceSpinner.setOnValueChangeListener(null);
        this.priceSpinner.setInitValueProvider(null);
        this.triggerPriceSpinner.setOnValueChangeListener(null);
        this.triggerPriceSpinner.setInitValueProvider(null);
        this.deviationSpinner.setOnValueChangeListener(null);
        this.volumeSpinner.setOnValueChangeListener(null);
        this.expirationSpinner.setOnItemSelectedListener(null);
        this.fillPolicySpinner.setOnItemSelectedListener(null);
    }

    /**
     * Needs both the request and a selected record. A missing activity only drops the localized
     * prefixes.
     */
    public final void updateTitle() {
        if (this.tradeAction == null || this.selectedRecord == null) {
            return;
        }
        Context context = this.getActivity();
        Resources resources = context == null ? null : context.getResources();
        StringBuilder stringBuilder = new StringBuilder();
        // Modes 0 and 5 use the symbol as the title. Mode 4 titles a position or an order,
        // depending on whether the type is 0 or 1. Mode 1 titles a position close. Any other mode
        // sets no title.
        if (this.orderMode != 0 && this.orderMode != 5) {
            if (this.orderMode == 4) {
                if (this.tradeAction.type == 0 || this.tradeAction.type == 1) {
                    if (resources != null) {
                        stringBuilder.append(resources.getString(R.string.position_modify));
                    }
                    if (this.tradeAction.position > 0)
                        stringBuilder.append(" #").append(this.tradeAction.position);
                } else {
                    if (resources != null) {
                        stringBuilder.append(resources.getString(R.string.order_modify));
                    }
                    if (this.tradeAction.order > 0)
                        stringBuilder.append(" #").append(this.tradeAction.order);
                }
                setTitle2(stringBuilder.toString());
            } else if (this.orderMode == 1) {
                if (resources != null) {
                    stringBuilder.append(resources.getString(R.string.position_close));
                }
                if (this.tradeAction.position > 0)
                    stringBuilder.append(" #").append(this.tradeAction.position);
                setTitle2(stringBuilder.toString());
            }
        } else {
            setTitle2(this.selectedRecord.symbol);
        }
        // Modes other than 1 and 4 use the symbol description as the subtitle. Those two build a
        // line of the form type, volume, symbol, "at", price.
        if (this.orderMode != 1 && this.orderMode != 4) {
            setSubtitle(this.selectedRecord.description);
            return;
        }
        stringBuilder.setLength(0);
        stringBuilder.append(TradeOrder.getType(this.tradeAction.type)).append(" ");
        FormatUtils.appendVolume(stringBuilder, this.tradeAction.volume, true);
        stringBuilder.append(' ').append(this.tradeAction.symbol).append(" at ");
        // A request with an order number shows its own price. Otherwise the position's open price
        // is looked up and appended only if the position exists.
        if (this.tradeAction.order != 0) {
            stringBuilder.append(FormatUtils.formatFixedTrimmed(this.tradeAction.price, this.selectedRecord.digits, 0));
        } else {
            TerminalTrade instance = Terminal.getInstance();
            TradePosition position = instance == null ? null : instance.tradePositionGet(this.selectedRecord.symbol, this.tradeAction.position);
            if (position != null) {
                stringBuilder.append(FormatUtils.formatFixedTrimmed(position.priceOpen, this.selectedRecord.digits, 3));
            }
        }
        setSubtitle(stringBuilder.toString());
    }

    /**
     * Binds the views and restores the form from tradeAction. Any missing view, or no matching
     * symbol, hands off to navigateBack.
     */
    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.orderTypeSpinner = view.findViewById(R.id.order_type);
        this.volumeSpinner = view.findViewById(R.id.volume);
        this.stopLossSpinner = view.findViewById(R.id.sl);
        this.takeProfitSpinner = view.findViewById(R.id.tp);
        this.deviationSpinner = view.findViewById(R.id.deviation);
        this.priceSpinner = view.findViewById(R.id.price);
        this.triggerPriceSpinner = view.findViewById(R.id.trigger_price);
        this.buyButton = view.findViewById(R.id.button_buy);
        this.sellButton = view.findViewById(R.id.button_sell);
        this.closeButton = view.findViewById(R.id.button_close);
        this.placeButton = view.findViewById(R.id.button_place);
        this.modifyButton = view.findViewById(R.id.button_modify);
        this.requestButton = view.findViewById(R.id.button_request);
        this.expirationSpinner = view.findViewById(R.id.expiration);
        this.fillPolicySpinner = view.findViewById(R.id.fill_policy);
        this.noConnectionLabel = view.findViewById(R.id.no_connection_label);
        // Checks every widget the rest of the class uses without null checks. The next-symbol path
        // below runs only when all are present.
        if (this.volumeSpinner == null || this.stopLossSpinner == null || this.takeProfitSpinner == null || this.deviationSpinner == null || this.priceSpinner == null || this.triggerPriceSpinner == null || this.buyButton == null || this.sellButton == null || this.closeButton == null || this.expirationSpinner == null || this.placeButton == null || this.orderTypeSpinner == null || this.requestButton == null || this.modifyButton == null || this.fillPolicySpinner == null) {
            ((FragmentRouter) this.viewModelFactory).navigateBack();
        } else {
            this.fillPolicySpinner.setAdapter(this.fillAdapter);
            // These defaults apply unless the selected chart supplies its own stop loss and take
            // profit colours.
            int color = this.requireContext().getColor(R.color.underline_orange);
            int i = this.requireContext().getColor(R.color.underline_green);
            TerminalHistory instance = Terminal.getInstance();
            if (instance != null) {
                ChartColorInfo historyChartGetCurrentColors = instance.historyChartGetCurrentColors(Chart.getSelectedChart());
                if (historyChartGetCurrentColors != null) {
                    color = historyChartGetCurrentColors.stopLossLine;
                    i = historyChartGetCurrentColors.takeProfitLine;
                }
            }
            int dimensionPixelSize = this.getResources().getDimensionPixelSize(R.dimen.underline_line_width);
            int dimensionPixelSize2 = this.getResources().getDimensionPixelSize(R.dimen.underline_line_height);
            this.stopLossSpinner.setBackground(new BottomBorderDrawable(color, dimensionPixelSize, dimensionPixelSize2));
            this.takeProfitSpinner.setBackground(new BottomBorderDrawable(i, dimensionPixelSize, dimensionPixelSize2));
            // Scans the tradable list for the selected symbol. Finding none, or having no list,
            // symbol or request, calls navigateBack.
            if (this.symbolAdapter.items.size() != 0 && this.selectedRecord != null && this.tradeAction != null) {
                for (int i2 = 0; i2 < this.symbolAdapter.items.size(); i2++) {
                    SymbolInfo symbolInfo = (SymbolInfo) this.symbolAdapter.items.get(i2);
                    if (symbolInfo != null && symbolInfo.symbol.equals(this.selectedRecord.symbol)) {
                        this.selectSymbol(i2);
                        this.volumeSpinner.setValue(this.tradeAction.volume);
                        if (this.orderTypeSpinner != null) {
                            this.orderTypeSpinner.setAdapter(this.orderTypeAdapter);
                            // Finds the entry whose flag and index match the request's action and
                            // type. With no match, i6 is -1 and the spinner keeps its default
                            // selection.
                            NewsAdapter newsAdapter = this.orderTypeAdapter;
                            int i4 = this.tradeAction.action;
                            int i5 = this.tradeAction.type;
                            int i6 = 0;
                            while (true) {
                                if (i6 >= ((ArrayList) newsAdapter.source).size()) {
                                    i6 = -1;
                                    break;
                                }
                                FlaggedIndex item = (FlaggedIndex) ((ArrayList) newsAdapter.source).get(i6);
                                if (item != null && item.flag == i4 && item.index == i5) {
                                    break;
                                }
                                i6++;
                            }
                            if (i6 >= 0) {
                                this.orderTypeSpinner.setSelection(i6);
                            }
                            this.skipNextSelection = true;
                            this.orderTypeSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, (byte) 5));
                            // The order type choice is visible only in modes 0 and 5.
                            this.setViewVisible(R.id.order_type, this.orderMode == 0 || this.orderMode == 5);
                            // Applies the selected entry (the matched one, else the first),
                            // forced, after the spinner selection is set.
                            this.applyOrderType(getListItem(this.orderTypeAdapter, this.orderTypeSpinner.getSelectedItemPosition()), true);
                        }
                        this.stopLossSpinner.setPrecision(this.selectedRecord.digits);
                        this.takeProfitSpinner.setPrecision(this.selectedRecord.digits);
                        this.priceSpinner.setPrecision(this.selectedRecord.digits);
                        this.triggerPriceSpinner.setPrecision(this.selectedRecord.digits);
                        // Close mode locks stop loss and take profit. When they are zero, it shows
                        // them as static zero text at the symbol's digits.
                        if (this.orderMode == 1) {
                            this.volumeSpinner.setMaxValue(this.tradeAction.volume);
                            this.stopLossSpinner.setEnabled(false);
                            this.takeProfitSpinner.setEnabled(false);
                            if (this.tradeAction.sl == 0.0d) {
                                this.stopLossSpinner.setStaticText(FormatUtils.formatFixedTrimmed(0.0d, this.selectedRecord.digits, 0));
                            }
                            if (this.tradeAction.tp == 0.0d) {
                                this.takeProfitSpinner.setStaticText(FormatUtils.formatFixedTrimmed(0.0d, this.selectedRecord.digits, 0));
                            }
                        } else if (this.orderMode == 4 || this.orderMode == 5) {
                            // Modify and copy modes restore price, trigger price and the
                            // expiration type. A type the symbol does not list falls back to the
                            // first entry.
                            this.priceSpinner.setDecimalValue(this.selectedRecord.digits, this.tradeAction.price);
                            this.triggerPriceSpinner.setDecimalValue(this.selectedRecord.digits, this.tradeAction.triggerPrice);
                            this.expirationTime = this.tradeAction.timeValue;
                            ExpirationTypeAdapter expirationTypeAdapter = this.timeAdapter;
                            int i7 = this.tradeAction.timeType;
                            int i8 = 0;
                            while (true) {
                                if (i8 >= expirationTypeAdapter.items.size()) {
                                    i8 = -1;
                                    break;
                                } else if (((Integer) expirationTypeAdapter.items.get(i8)).intValue() == i7) {
                                    break;
                                } else {
                                    i8++;
                                }
                            }
                            if (i8 == -1) {
                                this.expirationSpinner.setSelection(0);
                            } else {
                                this.expirationSpinner.setSelection(i8);
                            }
                            ExpirationTypeAdapter expirationTypeAdapter2 = this.timeAdapter;
                            expirationTypeAdapter2.expirationTime = this.tradeAction.timeValue;
                            expirationTypeAdapter2.notifyDataSetChanged();
                        } else if (this.orderMode == 0) {
                            this.priceSpinner.setDecimalValue(this.selectedRecord.digits, this.tradeAction.price);
                        }
                        // These run for every mode, after selectSymbol, so the request's own stop
                        // loss and take profit replace any values selectSymbol showed from a
                        // position.
                        this.stopLossSpinner.setDecimalValue(this.selectedRecord.digits, this.tradeAction.sl);
                        this.takeProfitSpinner.setDecimalValue(this.selectedRecord.digits, this.tradeAction.tp);
                        this.deviationSpinner.setValue((int) this.tradeAction.deviation);
                        // The deviation maximum is set after the value; setValue receives the
                        // request's deviation cast to int.
                        this.deviationSpinner.setMaxValue(999999999);
                        this.triggerPriceSpinner.setDecimalValue(this.selectedRecord.digits, this.tradeAction.triggerPrice);
                        // Close mode shows only the close button and hides the separator between
                        // the two trade buttons.
                        if (this.orderMode == 1) {
                            this.buyButton.setVisibility(View.GONE);
                            this.sellButton.setVisibility(View.GONE);
                            this.closeButton.setVisibility(View.VISIBLE);
                            View view2 = view.findViewById(R.id.button_sep);
                            if (view2 != null) {
                                view2.setVisibility(View.GONE);
                            }
                        } else {
                            this.buyButton.setVisibility(View.VISIBLE);
                            this.sellButton.setVisibility(View.VISIBLE);
                            this.closeButton.setVisibility(View.GONE);
                        }
                        // Modify mode locks the volume.
                        if (this.orderMode == 4) {
                            this.volumeSpinner.setEnabled(false);
                        }
                        this.updateButtonLabels();
                        return;
                    }
                }
                ((FragmentRouter) this.viewModelFactory).navigateBack();
                return;
            }
            ((FragmentRouter) this.viewModelFactory).navigateBack();
        }
    }

    /**
     * Writes an edited spinner value into the matching field of tradeAction, redraws the tick
     * chart and rechecks the buttons. It is ignored when no symbol is selected or the fragment is
     * detached.
     */
    @Override
    public final void onValueChanged(View view, double value) {
        int id;
        if (this.selectedRecord == null) {
            Journal.add("Orders", "selected symbol not found");
        } else if (this.getActivity() == null) {
        } else {
            // Matches the field by view id. An unknown id changes nothing in the request but still
            // redraws and rechecks.
            id = view.getId();
            if (id == R.id.sl) {
                this.tradeAction.sl = value;
            } else if (id == R.id.tp) {
                this.tradeAction.tp = value;
            } else if (id == R.id.deviation) {
                // Deviation is truncated to a whole number, so 12.9 becomes 12.
                this.tradeAction.deviation = (long) value;
            } else if (id == R.id.price) {
                this.tradeAction.price = value;
            } else if (id == R.id.trigger_price) {
                this.tradeAction.triggerPrice = value;
            }
            View chartView = this.chartView;
            if (chartView != null) {
                chartView.invalidate();
            }
            this.updateButtonStates();
        }
    }

    /**
     * Handles the fill policy and expiration spinners, which share this listener. The order type
     * spinner has its own.
     */
    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int pos, long id) {
        int intValue;
        if (adapterView.getId() == R.id.fill_policy) {
            if (this.fillAdapter != null) {
                intValue = (Integer) this.fillAdapter.getItem(pos);
                this.tradeAction.fillType = intValue;
                // Fill type 1 also calls onTimeTypeSelected(0), moving the expiration to the first
                // entry of the time adapter.
                if (intValue == 1) {
                    this.onTimeTypeSelected(0);
                }
            }
            // The expiration row is re-evaluated after every fill policy selection.
            this.setViewVisible(R.id.expiration_row, this.isExpirationAllowed(this.tradeAction.action));
            return;
        }
        if (adapterView.getId() == R.id.expiration) {
            this.onTimeTypeSelected(pos);
        }
    }

    /**
     * Losing a selection changes nothing in the request.
     */
    @Override
    public final void onNothingSelected(AdapterView adapterView) {
    }

    /**
     * Only mode 0 gets the symbol switcher item.
     */
    @Override
    public final void onCreateMenuItems(Menu menu, MenuInflater menuInflater) {
        if (this.orderMode == 0) {
            MenuItem item = menu.add(0, R.id.order_symbol, 0, R.string.symbol);
            Context context = getContext();
            StateListDrawable stateListDrawable = new StateListDrawable();
            int color = context.getColor(R.color.toolbar_icon_selector);
            Drawable drawable = context.getDrawable(R.drawable.ic_change_symbol);
            // mutate gives this drawable its own state, so the colour filter does not tint other
            // uses of the same icon resource.
            drawable.mutate();
            PorterDuff.Mode mode = PorterDuff.Mode.SRC_ATOP;
            drawable.setColorFilter(new PorterDuffColorFilter(color, mode));
            stateListDrawable.addState(TintedIconStateFactory.ENABLED_STATE_SET, drawable);
            // The disabled state uses a second copy of the icon tinted with the theme's disabled
            // colour.
            int resolveTypedColor = UiHelper.resolveTypedColor(context, AttrResolver.resolveAttribute(context, R.attr.mt5ColorIconDisabled, "Can't get disabled icon color attribute"));
            Drawable drawable2 = context.getDrawable(R.drawable.ic_change_symbol);
            Closeables.applyColorFilter(drawable2, resolveTypedColor, mode);
            stateListDrawable.addState(TintedIconStateFactory.DISABLED_STATE_SET, drawable2);
            item.setIcon(stateListDrawable);
            // The switcher is disabled while a request is pending. showRequestResult re-enables it
            // through updateOptionsMenu.
            item.setEnabled(!this.requestPending);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
    }

    /**
     * Maps the "action" argument to a screen tag. No arguments, 0, or any unlisted value give
     * "order_open".
     */
    @Override
    public final String getScreenTag() {
        int i;
        Bundle bundle = this.getArguments();
        String str = "order_open";
        if (bundle != null) {
            i = bundle.getInt("action", 0);
        } else {
            i = 0;
        }
        if (i == 0) {
            return str;
        }
        if (i == 5) {
            return "order_copy";
        }
        if (i == 4) {
            return "order_modify";
        }
        if (i == 1) {
            return "order_close";
        }
        return str;
    }
}
