/*
 * Routes values collected from the charts screen's flows into UI work on a ChartsFragment. The
 * byte kind, fixed at construction, picks which branch of emit runs, so each instance expects one
 * kind of value: button states, navigation events, per-chart events, trade events, menu lists,
 * navigation commands or the chart list. Most branches look up a chart window by id through the
 * fragment's chartsGroup and do nothing when the group or window is absent. The chart-list branch
 * builds those windows and wires their listeners, so per-chart events only take effect for ids it
 * has added. The fragment's tradeDialog and navigationPopup fields are read and written here to
 * keep a single dialog or popup at a time.
 */
package unnamed;

import kotlinx.coroutines.Dispatchers;
import androidx.navigation.NavOptions;
import kotlinx.coroutines.flow.FlowCollector;
import androidx.lifecycle.ViewModelKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.syronix.metatrader5.Chart;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.trade.dialog.TradeDialog;
import net.syronix.metatrader5.trade.dialog.TradeIntent;
import net.syronix.metatrader5.ui.NewOrderUseCase;
import net.syronix.metatrader5.types.ChartColorInfo;
import net.syronix.metatrader5.types.SelectedRecord;
import net.syronix.metatrader5.types.SymbolInfo;
import net.syronix.metatrader5.types.TradeAction;
import net.syronix.metatrader5.types.TradeOrder;
import net.syronix.metatrader5.ui.charts.ChartsFragment;
import net.syronix.metatrader5.ui.charts.ChartsMdiGroup;
import net.syronix.metatrader5.ui.charts.OneClickTradeToolbar;
import net.syronix.metatrader5.ui.charts.PendingOrderToolbar;
import net.syronix.metatrader5.ui.selected.PriceView;
import net.syronix.metatrader5.ui.widgets.OrderEditList;

/**
 * Plain FlowCollector that does all its work synchronously inside emit and never suspends, so the
 * continuation argument is ignored.
 */
public final class ChartsEventHandler implements FlowCollector {
    /**
     * Selects the branch of emit: 0 through 6 are the explicit cases, and any other value falls to
     * the chart-list branch.
     */
    public final byte kind;
    /**
     * Fragment whose views, dialogs, use cases and view model every branch reads or updates.
     */
    public final ChartsFragment fragment;

    /**
     * Stores the fragment and the branch selector; nothing else is set up, so the fragment's
     * chartsGroup and helpers are read again on every emit.
     */
    public ChartsEventHandler(ChartsFragment chartsFragment, byte kind) {
        this.kind = kind;
        this.fragment = chartsFragment;
    }

    @Override
    public final Object emit(Object o, Continuation continuation) {
        byte kind = this.kind;
        ChartsFragment chartsFragment = fragment;
        switch (kind) {
            // Applies a ButtonState to the new-pending-order button of every window in the group;
            // skipped until chartsGroup exists.
            case 0: {
                ButtonState state = (ButtonState) o;
                ChartsMdiGroup mdiGroup = chartsFragment.chartsGroup;
                if (mdiGroup != null) {
                    ChartsFragment.applyButtonState(mdiGroup, R.id.btn_new_pending_order, state);
                }
                Unit result = Unit.INSTANCE;
                return result;
            }
            // Same as the previous case, but for the quick-trade button; the two ids match the
            // toolbox buttons wired in the chart-list branch.
            case 1: {
                ButtonState state = (ButtonState) o;
                ChartsMdiGroup mdiGroup = chartsFragment.chartsGroup;
                if (mdiGroup != null) {
                    ChartsFragment.applyButtonState(mdiGroup, R.id.btn_chart_quick_trade, state);
                }
                Unit result = Unit.INSTANCE;
                return result;
            }
            // One-shot navigation events: route to a destination, open a new order for a chart's
            // symbol, or show the favourite timeframes dialog.
            case 2: {
                NavigationEvent event = (NavigationEvent) o;
                if (event instanceof NavigateToChart) {
                    NavigateToChart navigate = (NavigateToChart) event;
                    // viewModelFactory is declared as a FragmentHolder but used as a
                    // FragmentRouter, so the cast fails if the fragment holds another kind of
                    // holder.
                    FragmentHolder holder = chartsFragment.viewModelFactory;
                    int graph = navigate.graphId;
                    int dest = navigate.destinationId;
                    Bundle args = navigate.args;
                    ((FragmentRouter) holder).navigate(graph, dest, args, null);
                } else if (event instanceof SymbolNameClick) {
                    SymbolNameClick click = (SymbolNameClick) event;
                    // Looks up the symbol of the clicked chart by its id through the static Chart
                    // API.
                    String symbol = Chart.getSymbol(click.chartId);
                    TradeAction action = new TradeAction();
                    // Calling getClass on the symbol throws NullPointerException when the chart
                    // has no symbol, before any order screen is opened.
                    symbol.getClass();
                    action.symbol = symbol;
                    // A new use case is built for each click from the fragment's router and a
                    // supplier of the Terminal instance.
                    NewOrderUseCase useCase = new NewOrderUseCase((FragmentRouter) chartsFragment.viewModelFactory, Terminal::getInstance);
                    if (useCase != null) {
                        // Opens the new-order flow with R.id.nav_trade as its target; the
                        // trade-event branch makes the same call with R.id.nav_chart.
                        useCase.openNewOrder(chartsFragment.requireContext(), chartsFragment.getViewLifecycleOwner(), action, R.id.nav_trade);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("newOrderUseCase");
                        throw null;
                    }
                } else if (event instanceof TimeframesClick) {
                    FavouriteTimeframesDialog dialog = new FavouriteTimeframesDialog();
                    // The dialog is shown on the child fragment manager under the fixed tag used
                    // to find it again.
                    dialog.show(chartsFragment.getChildFragmentManager(), "TIMEFRAMES DIALOG");
                } else {
                    // An unknown navigation event is reported and the method returns null instead
                    // of Unit.
                    Logger3.reportUnhandled();
                    return null;
                }
                Unit result = Unit.INSTANCE;
                return result;
            }
            // Per-chart UI events, each tested by type in turn; almost all of them need a window
            // with the event's chart id.
            case 3: {
                ChartEvent event = (ChartEvent) o;
                if (event instanceof ChartSelection) {
                    // Copies the latest bid and ask, digits and trade permission for one chart
                    // into its one-click trade toolbar.
                    ChartSelection payload = (ChartSelection) event;
                    int chartId = payload.chartId;
                    SelectedRecord selected = payload.record;
                    boolean enabled = payload.tradeEnabled;
                    if (chartsFragment.chartsGroup != null) {
                        ChartsMdiGroup mdiGroup = chartsFragment.chartsGroup;
                        ChartWindow win = mdiGroup.findChart(chartId);
                        if (win != null) {
                            OneClickTradeToolbar toolbar = win.getOneClickTradeToolbar();
                            PriceView priceView = toolbar.bidPriceView;
                            // The bid and ask views each get the same digit count from the record,
                            // so both prices are formatted with one precision.
                            priceView.setPrice(selected.getBid());
                            priceView.setDigits(selected.digits);
                            PriceView priceView2 = toolbar.askPriceView;
                            priceView2.setPrice(selected.getAsk());
                            priceView2.setDigits(selected.digits);
                            View btnSellLabel = toolbar.sellButton;
                            btnSellLabel.setEnabled(enabled);
                            View btnBuyLabel = toolbar.buyButton;
                            btnBuyLabel.setEnabled(enabled);
                            // The four extra toolbar controls follow the same trade flag as the
                            // sell and buy buttons.
                            toolbar.firstControl.setEnabled(enabled);
                            toolbar.secondControl.setEnabled(enabled);
                            toolbar.thirdControl.setEnabled(enabled);
                            toolbar.fourthControl.setEnabled(enabled);
                            if (enabled) {
                                byte sellDir = selected.getDirectionBid();
                                // Direction byte to background: 0 gives the blue selector, 1 the
                                // red one, and any other value gray. For example, a bid direction
                                // of 1 paints the sell button red while an ask direction of 0
                                // paints the buy button blue.
                                int sellRes = sellDir == 0 ? R.drawable.selector_chart_one_click_trade_button_blue :
                                             sellDir == 1 ? R.drawable.selector_chart_one_click_trade_button_red :
                                             R.drawable.selector_chart_one_click_trade_button_gray;
                                Drawable sellDrawable = toolbar.getContext().getDrawable(sellRes);
                                btnSellLabel.setBackground(sellDrawable);
                                byte buyDir = selected.getDirectionAsk();
                                int buyRes = buyDir == 0 ? R.drawable.selector_chart_one_click_trade_button_blue :
                                             buyDir == 1 ? R.drawable.selector_chart_one_click_trade_button_red :
                                             R.drawable.selector_chart_one_click_trade_button_gray;
                                Drawable buyDrawable = toolbar.getContext().getDrawable(buyRes);
                                btnBuyLabel.setBackground(buyDrawable);
                            } else {
                                // With trading disabled, both buttons get the flat disabled colour
                                // in place of a selector, and both prices turn white.
                                btnSellLabel.setBackgroundColor(toolbar.resolveColor(R.color.color_direction_disabled));
                                btnBuyLabel.setBackgroundColor(toolbar.resolveColor(R.color.color_direction_disabled));
                                int color = toolbar.resolveColor(R.color.white);
                                priceView2.setTextColor(color);
                                priceView.setTextColor(color);
                                // The typed volume is also cleared, so it does not carry over when
                                // trading is enabled again.
                                toolbar.volumeEdit.clear();
                            }
                        }
                    }
                } else if (event instanceof ChartsRefresh) {
                    ChartsRefresh payload = (ChartsRefresh) event;
                    // For this event the chartId field names the chart whose one-click toolbar may
                    // be hidden.
                    int type = payload.type;
                    int oneClickStatus = payload.chartId;
                    // Types 0 and 2 reset the view model and hide that chart's one-click toolbar;
                    // type 1, for example, skips both steps and only refreshes.
                    if (type == 0 || type == 2) {
                        ChartsViewModel vm = chartsFragment.getViewModel();
                        vm.reset();
                        ChartWindow win = null;
                        if (chartsFragment.chartsGroup != null) {
                            ChartsMdiGroup mdiGroup = chartsFragment.chartsGroup;
                            win = mdiGroup.findChart(oneClickStatus);
                        }
                        if (win != null) {
                            win.setOneClickTradeVisible(false);
                        }
                    }
                    // The fragment state is refreshed for every refresh type, including when the
                    // group or window is missing.
                    chartsFragment.refreshState();
                } else if (event instanceof DismissLayoutsPopup) {
                    // The adapter may not exist yet, in which case the selection reload is
                    // skipped.
                    SymbolAdapter adapter = chartsFragment.symbolAdapter;
                    if (adapter != null) {
                        adapter.reloadSelected();
                    }
                } else if (event instanceof ChartBorderWork) {
                    // Shows or hides a window's status button; the margin only matters when it is
                    // shown.
                    ChartBorderWork payload = (ChartBorderWork) event;
                    int chartId = payload.chartId;
                    boolean show = payload.visible;
                    int margin = payload.margin;
                    if (chartsFragment.chartsGroup != null) {
                        ChartsMdiGroup mdiGroup = chartsFragment.chartsGroup;
                        ChartWindow win = mdiGroup.findChart(chartId);
                        if (win != null) {
                            View cross = win.statusButton;
                            if (cross != null) {
                                // 8 is View.GONE and 0 is View.VISIBLE, so the button is hidden
                                // unless show is true.
                                int vis = 8;
                                if (show) {
                                    // Margins are applied before the button becomes visible, so it
                                    // appears in its final place.
                                    win.setButtonMargins(cross, margin);
                                    int vis2 = 0;
                                    vis = vis2;
                                }
                                cross.setVisibility(vis);
                            }
                        }
                    }
                } else if (event instanceof SelectChartEvent) {
                    int chartId = ((SelectChartEvent) event).chartId;
                    if (chartsFragment.chartsGroup != null) {
                        ChartsMdiGroup mdiGroup = chartsFragment.chartsGroup;
                        // Selection is delegated to the group, which owns the meaning of the
                        // selected chart.
                        mdiGroup.setSelectedChart(chartId);
                    }
                } else if (event instanceof SetChartLayoutModeAction) {
                    byte mode = ((SetChartLayoutModeAction) event).mode;
                    if (chartsFragment.chartsGroup != null) {
                        ChartsMdiGroup mdiGroup = chartsFragment.chartsGroup;
                        // The layout mode byte is passed through to the group unchanged.
                        mdiGroup.setChartLayoutMode(mode);
                    }
                } else if (event instanceof ShowLayoutsPopup) {
                    // Builds and shows the saved-layouts popup anchored on the chart group;
                    // nothing happens before the group exists.
                    ShowLayoutsPopup payload = (ShowLayoutsPopup) event;
                    ArrayList arrayList = payload.layouts;
                    boolean showDelete = payload.showDelete;
                    View anchor = chartsFragment.chartsGroup;
                    if (anchor != null) {
                        Context context = chartsFragment.requireContext();
                        ChartOptionsDialog dialog = new ChartOptionsDialog(context);
                        // The dialog fields are set directly, and the remove button reference is
                        // cleared first so it stays null if the layout lacks that view.
                        dialog.removeButton = null;
                        dialog.context = context;
                        dialog.showDelete = showDelete;
                        View contentView = View.inflate(context, R.layout.popup_chart_layouts, null);
                        // The list model holds the layouts and the delete flag; its change
                        // listener reports back to the dialog with the same layout list.
                        ChartOptionsModel model = new ChartOptionsModel(context, arrayList, showDelete);
                        dialog.adapter = model;
                        model.changeListener = new DelegatingCallback(dialog, arrayList, (byte) 2);
                        View btnRemove = contentView.findViewById(R.id.button_remove);
                        dialog.removeButton = btnRemove;
                        if (btnRemove != null) {
                            // The remove button is made visible and given its click handler, but
                            // starts disabled.
                            btnRemove.setVisibility(0);
                            ClickDispatcher2 dispatcher = new ClickDispatcher2(dialog, (byte) 14);
                            btnRemove.setOnClickListener(dispatcher);
                        }
                        if (btnRemove != null) {
                            btnRemove.setEnabled(false);
                        }
                        View list = contentView.findViewById(R.id.layouts);
                        OrderEditList orderList = (OrderEditList) list;
                        if (orderList != null) {
                            // The drag handle id lets the list reorder items when dragged by that
                            // icon.
                            orderList.setDragMarkId(R.id.drag_icon);
                            orderList.setAdapter(dialog.adapter);
                            TradeClickListener listener = new TradeClickListener(dialog, (byte) 1);
                            orderList.setOnItemClickListener(listener);
                        }
                        // The content view and touch flags are set before showing, so taps outside
                        // the popup reach it and it can take focus.
                        dialog.setContentView(contentView);
                        dialog.setTouchable(true);
                        dialog.setFocusable(true);
                        dialog.setOutsideTouchable(true);
                        dialog.setAnimationStyle(R.style.Animations_PopDownMenu_Fade);
                        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the height follows the
                        // content.
                        dialog.setHeight(-2);
                        // 300 here is raw pixels; it is replaced below with 300dp whenever
                        // resources are available.
                        dialog.setWidth(300);
                        Resources resources = context.getResources();
                        if (resources != null) {
                            Drawable drawable = context.getDrawable(R.drawable.popup_menu_surface);
                            dialog.setBackgroundDrawable(drawable);
                            dialog.setElevation(resources.getDimensionPixelSize(R.dimen.popup_menu_card_elevation));
                            // Converts 300dp to pixels with rounding: at density 2.0 that is 300 *
                            // 2.0 + 0.5 = 600.5, truncated to 600.
                            dialog.setWidth((int) (resources.getDisplayMetrics().density * 300.0F + 0.5F));
                        }
                        // Action, select, item and close callbacks all route back to the fragment,
                        // each through its own kind byte.
                        dialog.actionListener = new ClickDispatcher2(chartsFragment, (byte) 16);
                        dialog.selectCallback = new ChartsCallback(chartsFragment, (byte) 0);
                        model.itemCallback = new ChartsCallback(chartsFragment, (byte) 1);
                        dialog.closeCallback = new ChartsCallback(chartsFragment, (byte) 2);
                        PopupHost popupHost = chartsFragment.popupManager;
                        // Centres the popup horizontally over the anchor: a 1080 pixel wide group
                        // and a 600 pixel popup give x = 540 - 300 = 240.
                        int x = (anchor.getWidth() / 2) - (dialog.getWidth() / 2);
                        // The y offset is minus half the group height, for example -800 for a 1600
                        // pixel tall group; both offsets go to the popup host.
                        int y = -(anchor.getHeight() / 2);
                        ((PopupPresenter) popupHost).showPopup(dialog, anchor, x, y);
                    }
                } else if (event instanceof ChartOpenWork) {
                    // A chart id of -1 shows every child; any other id shows only the window with
                    // that id.
                    int chartId = ((ChartOpenWork) event).chartId;
                    if (chartsFragment.chartsGroup != null) {
                        ChartsMdiGroup mdiGroup = chartsFragment.chartsGroup;
                        if (chartId == -1) {
                            for (int i = 0; i < mdiGroup.getChildCount(); i++) {
                                View child = mdiGroup.getChildAt(i);
                                child.setVisibility(0);
                            }
                        } else {
                            // Every child is hidden first, then only the matching ChartWindow is
                            // shown, so children that are not ChartWindow stay hidden.
                            for (int i = 0; i < mdiGroup.getChildCount(); i++) {
                                View child = mdiGroup.getChildAt(i);
                                child.setVisibility(8);
                                if (child instanceof ChartWindow) {
                                    ChartWindow win = (ChartWindow) child;
                                    if (win.getChartId() == chartId) {
                                        win.setVisibility(0);
                                    }
                                }
                            }
                        }
                        // Redraw and relayout are requested even when nothing changed visibility.
                        mdiGroup.invalidate();
                        mdiGroup.requestLayout();
                    }
                } else if (event instanceof ChartInfoUpdate) {
                    // Builds the text of a window's info line from a pack of up to seven values,
                    // each of which may be null.
                    ChartInfoUpdate payload = (ChartInfoUpdate) event;
                    int chartId = payload.chartId;
                    ObjectPack pack = payload.info;
                    if (chartsFragment.chartsGroup != null) {
                        ChartsMdiGroup mdiGroup = chartsFragment.chartsGroup;
                        View win = mdiGroup.findChart(chartId);
                        if (win != null) {
                            // Handler bound to this chart, used by the task posted to the info
                            // view once its text is set.
                            ChartEventHandler handler = new ChartEventHandler(chartsFragment, chartId, (byte) 1);
                            Context ctx = chartsFragment.requireContext();
                            SpannableStringBuilder infoText = new SpannableStringBuilder();
                            String symbol = (String) pack.first;
                            // The info text is built only when first holds a symbol name.
                            // Otherwise infoText becomes null and the line is hidden below.
                            if (symbol != null && !tg4.y(symbol)) {
                                StringBuilder sb = new StringBuilder();
                                sb.append((String) pack.first);
                                Boolean isOffline = (Boolean) pack.third;
                                boolean isFalse = Intrinsics.areEqual(isOffline, Boolean.FALSE);
                                // Only an explicit FALSE in third gives the " ▾ " separator. TRUE
                                // or null gives ", ". The same FALSE test below decides whether
                                // the prefix gets its own colour and bold style.
                                sb.append(isFalse ? " \u25be " : ", ");
                                // The prefix string is kept so it can be found in the built text
                                // later and styled.
                                String prefix = sb.toString();
                                infoText.append(prefix);
                                Integer period = (Integer) pack.fourth;
                                if (period != null) {
                                    StringBuilder periodSb = new StringBuilder();
                                    // The period is formatted by FormatUtils.appendPeriod into its
                                    // own builder and appended right after the prefix.
                                    FormatUtils.appendPeriod(period.intValue(), periodSb);
                                    String periodStr = periodSb.toString();
                                    infoText.append(periodStr);
                                }
                                String line2 = (String) pack.second;
                                // The second value goes on a new line only when it passes the same
                                // emptiness test used for the symbol.
                                if (line2 != null && !tg4.y(line2)) {
                                    SpannableStringBuilder s1 = infoText.append("\n");
                                    String line2Val = (String) pack.second;
                                    s1.append(line2Val);
                                }
                                Integer delay = (Integer) pack.fifth;
                                if (delay != null) {
                                    // The delay is formatted into the level_delayed string and
                                    // appended after a comma, on the same line as the period or
                                    // second value.
                                    String delayFormat = ctx.getString(R.string.level_delayed);
                                    // getClass on the loaded string throws NullPointerException if
                                    // the resource yields null, before formatting.
                                    delayFormat.getClass();
                                    String delayStr = String.format(delayFormat, Arrays.copyOf(new Object[]{delay}, 1));
                                    SpannableStringBuilder s2 = infoText.append(", ");
                                    s2.append(delayStr);
                                }
                                Boolean isClosed = (Boolean) pack.sixth;
                                // Only an explicit TRUE in sixth adds the market-closed text on a
                                // new line; FALSE or null adds nothing.
                                if (Intrinsics.areEqual(isClosed, Boolean.TRUE)) {
                                    String closedStr = ctx.getString(R.string.request_market_close);
                                    SpannableStringBuilder s3 = infoText.append("\n");
                                    s3.append(closedStr);
                                }
                                Integer color = (Integer) pack.seventh;
                                if (color != null) {
                                    int colorVal = color.intValue();
                                    ForegroundColorSpan span = new ForegroundColorSpan(colorVal);
                                    // The seventh value colours the whole text; flag 33 is
                                    // SPAN_EXCLUSIVE_EXCLUSIVE, so text appended later would not
                                    // take the span.
                                    infoText.setSpan(span, 0, infoText.length(), 33);
                                }
                                Boolean online = (Boolean) pack.third;
                                // For an explicit FALSE in third, the prefix gets its own colour
                                // and a bold style on top of any whole-text colour.
                                if (Intrinsics.areEqual(online, Boolean.FALSE)) {
                                    int spanColor = ctx.getColor(R.color.chart_symbol_span_text_color);
                                    // The prefix was appended first, so it is found at index 0:
                                    // "EURUSD ▾ " of length 9 gives a span from 0 to 9.
                                    int start = TextUtils.indexOf(infoText, prefix);
                                    int end = prefix.length() + start;
                                    if (start != -1 && end <= infoText.length()) {
                                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(spanColor);
                                        infoText.setSpan(colorSpan, start, end, 33);
                                    }
                                    // The position is searched again for the bold span, using the
                                    // same bounds checks as the colour span.
                                    int start2 = TextUtils.indexOf(infoText, prefix);
                                    int end2 = prefix.length() + start2;
                                    if (start2 != -1 && end2 <= infoText.length()) {
                                        // Style 1 is Typeface.BOLD.
                                        StyleSpan boldSpan = new StyleSpan(1);
                                        infoText.setSpan(boldSpan, start2, end2, 33);
                                    }
                                }
                            } else {
                                // No symbol name: hide the info line
                                infoText = null;
                            }
                            TextView chartInfo = (TextView) win.findViewById(R.id.chart_info);
                            // In the layout editor, or when the window has no info view, the text
                            // is built but never shown.
                            if (!win.isInEditMode() && chartInfo != null) {
                                if (infoText == null) {
                                    // A null text, meaning no symbol name, hides the info line
                                    // with View.GONE.
                                    chartInfo.setVisibility(8);
                                } else {
                                    chartInfo.setVisibility(0);
                                    chartInfo.setText(infoText);
                                    // Clicks on the info line go to the window's own dispatcher.
                                    ClickDispatcher2 clickDisp = new ClickDispatcher2(win, (byte) 15);
                                    chartInfo.setOnClickListener(clickDisp);
                                    TaskRunnable taskRunnable = new TaskRunnable(handler, chartInfo, (byte) 13);
                                    // The task is posted so it runs on the UI thread after the
                                    // text change, with the chart-bound handler and the info view.
                                    chartInfo.post(taskRunnable);
                                }
                            }
                        }
                    }
                } else if (event instanceof UpdateObjectIconData) {
                    // Shows or hides a window's object button; the icon and margins are only
                    // applied when it is shown.
                    UpdateObjectIconData payload = (UpdateObjectIconData) event;
                    int chartId = payload.chartId;
                    boolean show = payload.visible;
                    int margin = payload.margin;
                    int iconRes = payload.iconRes;
                    if (chartsFragment.chartsGroup != null) {
                        ChartsMdiGroup mdiGroup = chartsFragment.chartsGroup;
                        ChartWindow win = mdiGroup.findChart(chartId);
                        if (win != null) {
                            ImageView btn = win.objectButton;
                            if (btn != null) {
                                // Defaults to View.GONE and switches to View.VISIBLE only after
                                // the icon and margins are set.
                                int vis = 8;
                                if (show) {
                                    btn.setImageResource(iconRes);
                                    win.setButtonMargins(btn, margin);
                                    int vis2 = 0;
                                    vis = vis2;
                                }
                                btn.setVisibility(vis);
                            }
                        }
                    }
                } else if (event instanceof ChartInfoVisibility) {
                    ChartInfoVisibility payload = (ChartInfoVisibility) event;
                    int chartId = payload.chartId;
                    boolean visible = payload.visible;
                    if (chartsFragment.chartsGroup != null) {
                        ChartsMdiGroup mdiGroup = chartsFragment.chartsGroup;
                        ChartWindow win = mdiGroup.findChart(chartId);
                        if (win != null) {
                            // The window decides how its info area reacts to the flag.
                            win.setInfoVisible(visible);
                        }
                    }
                } else if (event instanceof LoadingStateUpdate) {
                    // Toggles a window's loading spinner and message; messageRes is a string
                    // resource id shown while loading.
                    LoadingStateUpdate payload = (LoadingStateUpdate) event;
                    int chartId = payload.chartId;
                    boolean isLoading = payload.loading;
                    int progressBarType = payload.messageRes;
                    Integer messageType = payload.textColor;
                    if (chartsFragment.chartsGroup != null) {
                        ChartsMdiGroup mdiGroup = chartsFragment.chartsGroup;
                        View win = mdiGroup.findChart(chartId);
                        if (win != null) {
                            // The text colour comes from the event when given, else from
                            // R.color.text, and it is applied in both states.
                            int textColor = messageType != null ? messageType.intValue() :
                                    chartsFragment.requireContext().getColor(R.color.text);
                            View progress = win.findViewById(R.id.loading_progress);
                            TextView text = (TextView) win.findViewById(R.id.loading_text);
                            if (progress != null && text != null) {
                                text.setTextColor(textColor);
                                if (!isLoading) {
                                    // The views' own visibility is checked here, so they are hidden
                                    // even while an ancestor is hidden.
                                    if (progress.getVisibility() != View.GONE) {
                                        progress.setVisibility(View.GONE);
                                    }
                                    if (text.getVisibility() != View.GONE) {
                                        text.setVisibility(View.GONE);
                                    }
                                } else {
                                    // isShown is also false while an ancestor is hidden, so in
                                    // that case VISIBLE may be set again on a view that already
                                    // has it.
                                    if (!progress.isShown()) {
                                        progress.setVisibility(View.VISIBLE);
                                    }
                                    if (!text.isShown()) {
                                        text.setVisibility(View.VISIBLE);
                                    }
                                    int msgRes = progressBarType;
                                    // The message is set from its resource id each time loading is
                                    // shown, so a new event can change it.
                                    text.setText(msgRes);
                                }
                            }
                        }
                    }
                } else if (event instanceof VolumeUpdate) {
                    VolumeUpdate payload = (VolumeUpdate) event;
                    int chartId = payload.chartId;
                    long volume = payload.volume;
                    if (chartsFragment.chartsGroup != null) {
                        ChartsMdiGroup mdiGroup = chartsFragment.chartsGroup;
                        ChartWindow win = mdiGroup.findChart(chartId);
                        if (win != null) {
                            // Passes the new volume to the window's one-click trade toolbar.
                            win.getOneClickTradeToolbar().setVolume(volume);
                        }
                    }
                } else if (event instanceof ShowTradeDialogAction) {
                    ShowTradeDialogAction payload = (ShowTradeDialogAction) event;
                    ResultCodeMessages codeMessages = payload.request;
                    View tradeDialogView = chartsFragment.tradeDialog;
                    // Only one trade dialog is kept: if the last one is still attached to a
                    // window, the request is dropped.
                    if (tradeDialogView != null && tradeDialogView.isAttachedToWindow()) {
                        return Unit.INSTANCE;
                    }
                    Activity activity = chartsFragment.getActivity();
                    if (activity == null) {
                        return Unit.INSTANCE;
                    }
                    // The dialog is placed into the activity's R.id.main container; without an
                    // activity or that view the request is dropped.
                    ViewGroup viewGroup = (ViewGroup) activity.findViewById(R.id.main);
                    if (viewGroup == null) {
                        return Unit.INSTANCE;
                    }
                    TradeDialog tradeDialog = new TradeDialog(chartsFragment.requireContext());
                    // The new dialog is stored on the fragment before it is shown, so the attach
                    // check above sees it on the next request.
                    chartsFragment.tradeDialog = tradeDialog;
                    // The intent type picks how the dialog opens: for an order, a position or a
                    // symbol, each by the intent's id.
                    if (codeMessages instanceof TradeIntent.OrderIntent) {
                        TradeIntent.OrderIntent openA = (TradeIntent.OrderIntent) codeMessages;
                        tradeDialog.showForOrder(viewGroup, openA.id);
                    } else if (codeMessages instanceof TradeIntent.PositionIntent) {
                        TradeIntent.PositionIntent openB = (TradeIntent.PositionIntent) codeMessages;
                        tradeDialog.showForPosition(viewGroup, openB.id);
                    } else if (codeMessages instanceof TradeIntent.SymbolIntent) {
                        TradeIntent.SymbolIntent openC = (TradeIntent.SymbolIntent) codeMessages;
                        tradeDialog.showForSymbol(viewGroup, openC.id);
                    } else {
                        // An unknown intent is reported and null is returned.
                        Logger3.reportUnhandled();
                        return null;
                    }
                } else if (event instanceof InvalidateChartSymbol) {
                    InvalidateChartSymbol payload = (InvalidateChartSymbol) event;
                    int chartId = payload.chartId;
                    SymbolInfo symbolInfo = payload.symbolInfo;
                    if (chartsFragment.chartsGroup != null) {
                        ChartsMdiGroup mdiGroup = chartsFragment.chartsGroup;
                        ChartWindow win = mdiGroup.findChart(chartId);
                        if (win != null) {
                            // The symbol info only reaches a toolbar that exists on a window that
                            // exists.
                            OneClickTradeToolbar toolbar = win.getOneClickTradeToolbar();
                            if (toolbar != null) {
                                toolbar.setSymbolInfo(symbolInfo);
                            }
                        }
                    }
                } else if (event instanceof ShowNavigationPopup) {
                    ShowNavigationPopup payload = (ShowNavigationPopup) event;
                    int chartId = payload.chartId;
                    boolean autoScrollActive = payload.autoScale;
                    float x = payload.x;
                    float y = payload.y;
                    // The popup is allowed only while the fragment is added and neither being
                    // removed nor detached.
                    boolean isRestricted = (chartsFragment.isRemoving() || chartsFragment.isDetached()) ? true : false;
                    boolean isAllowed = chartsFragment.isAdded() && !isRestricted;
                    if (isAllowed) {
                        androidx.lifecycle.LifecycleOwner lifecycleOwner = chartsFragment.getViewLifecycleOwner();
                        // Only show the popup while the view lifecycle is at least STARTED
                        if (lifecycleOwner.getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED)) {
                            PopupWindow existing = chartsFragment.navigationPopup;
                            // A popup that is still showing blocks a new one; the stored reference
                            // is replaced once the old one is gone.
                            if (existing == null || !existing.isShowing()) {
                                View anchor = chartsFragment.getView();
                                if (anchor != null) {
                                    ChartWindow win = null;
                                    if (chartsFragment.chartsGroup != null) {
                                        ChartsMdiGroup mdiGroup = chartsFragment.chartsGroup;
                                        win = mdiGroup.findChart(chartId);
                                    }
                                    if (win != null) {
                                        // The popup is built from the activity and stored on the
                                        // fragment before its items are filled.
                                        NavigatePopup popup = new NavigatePopup(chartsFragment.requireActivity());
                                        popup.setAnimationStyle(R.style.Animations_PopDownMenu_Fade);
                                        chartsFragment.navigationPopup = popup;
                                        ItemPayload navToEnd = new ItemPayload(R.string.navigate_to_end, Integer.valueOf(R.drawable.ic_double_arrow));
                                        ItemPayload resetVerticalScale = new ItemPayload(R.string.reset_vertical_scale, Integer.valueOf(R.drawable.ic_reset_focus));
                                        // The first two items are fixed; the third offers auto
                                        // scale when autoScale is true and free chart movement
                                        // otherwise.
                                        ItemPayload thirdPayload = autoScrollActive ?
                                                new ItemPayload(R.string.auto_scale, Integer.valueOf(R.drawable.ic_fit_height)) :
                                                new ItemPayload(R.string.free_chart_movement, Integer.valueOf(R.drawable.ic_free_move));
                                        ItemPayload[] items = new ItemPayload[]{navToEnd, resetVerticalScale, thirdPayload};
                                        List itemsList = fs0.i(items);
                                        popup.adapter.x(itemsList);
                                        NavigatePopup popup2 = chartsFragment.navigationPopup;
                                        if (popup2 != null) {
                                            // Item choices go to a chart-bound handler with kind
                                            // 0, which is a different kind from the one used for
                                            // the info line.
                                            popup2.listener = new ChartEventHandler(chartsFragment, chartId, (byte) 0);
                                            try {
                                                // Shows the popup at the event coordinates relative
                                                // to the fragment view and the chart window.
                                                popup2.showAt(anchor, win, x, y);
                                                return Unit.INSTANCE;
                                            } catch (Exception e) {
                                                // If showing throws, the stored popup is cleared so
                                                // the next event can build a fresh one instead of
                                                // being blocked by a stale reference.
                                                chartsFragment.navigationPopup = null;
                                                return Unit.INSTANCE;
                                            }
                                        }
                                        return Unit.INSTANCE;
                                    }
                                }
                                return Unit.INSTANCE;
                            }
                            return Unit.INSTANCE;
                        }
                    }
                } else {
                    Logger3.reportUnhandled();
                    return null;
                }
                return Unit.INSTANCE;
            }
            case 4: {
                // Trade events: reset pending toolbars, open new, modify or position screens, or
                // redraw a pending-order toolbar.
                TradeEvent event = (TradeEvent) o;
                if (event instanceof ChartResetEvent) {
                    int chartId = ((ChartResetEvent) event).chartId;
                    // Any open trade dialog is closed first, even when no chart group exists.
                    TradeDialog tradeDialog = chartsFragment.tradeDialog;
                    if (tradeDialog != null) {
                        tradeDialog.close();
                    }
                    if (chartsFragment.chartsGroup != null) {
                        ChartsMdiGroup mdiGroup = chartsFragment.chartsGroup;
                        // A chart id of -1 hides the pending-order toolbar on every ChartWindow
                        // child; other children are skipped.
                        if (chartId == -1) {
                            int childCount = mdiGroup.getChildCount();
                            for (int i = 0; i < childCount; i++) {
                                View child = null;
                                if (i >= 0 && i < mdiGroup.getChildCount()) {
                                    child = mdiGroup.getChildAt(i);
                                }
                                ChartWindow win = null;
                                if (child instanceof ChartWindow) {
                                    win = (ChartWindow) child;
                                }
                                if (win != null) {
                                    win.setPendingOrderToolbarVisible(false);
                                }
                            }
                        } else {
                            // Any other id hides the toolbar only on that chart, if a window with
                            // that id exists.
                            ChartWindow win = mdiGroup.findChart(chartId);
                            if (win != null) {
                                win.setPendingOrderToolbarVisible(false);
                            }
                        }
                    }
                } else if (event instanceof NewOrderRequest) {
                    TradeAction action = ((NewOrderRequest) event).action;
                    NewOrderUseCase useCase = new NewOrderUseCase((FragmentRouter) chartsFragment.viewModelFactory, Terminal::getInstance);
                    if (useCase != null) {
                        // Same new-order flow as the symbol click, but targeting R.id.nav_chart.
                        useCase.openNewOrder(chartsFragment.requireContext(), chartsFragment.getViewLifecycleOwner(), action, R.id.nav_chart);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("newOrderUseCase");
                        throw null;
                    }
                } else if (event instanceof OpenModifyOrder) {
                    // The modify-order helper must be set on the fragment before this event
                    // arrives; if it is null the Intrinsics call throws
                    // UninitializedPropertyAccessException naming it.
                    TradeNavigator navigator = chartsFragment.modifyOrderUseCase;
                    if (navigator != null) {
                        navigator.openTradeAction(((OpenModifyOrder) event).order, R.id.nav_chart);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("modifyOrderUseCase");
                        throw null;
                    }
                } else if (event instanceof ModifyPositionRequest) {
                    // Same rule for the modify-position use case: a null field ends in
                    // UninitializedPropertyAccessException instead of opening the screen.
                    ModifyPositionUseCase useCase = chartsFragment.modifyPositionUseCase;
                    if (useCase != null) {
                        useCase.open(((ModifyPositionRequest) event).position, R.id.nav_chart);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("modifyPositionUseCase");
                        throw null;
                    }
                } else if (event instanceof PendingOrderToolbarUpdate) {
                    // Redraws one window's pending-order toolbar: its action label, the stop loss
                    // and take profit labels, and the submit state.
                    PendingOrderToolbarUpdate payload = (PendingOrderToolbarUpdate) event;
                    int chartId = payload.chartId;
                    PendingOrderMode mode = payload.mode;
                    int orderType = payload.orderType;
                    Boolean stopLossSelected = payload.stopLoss;
                    Boolean takeProfitSelected = payload.takeProfit;
                    ChartColorInfo chartColorInfo = payload.colors;
                    boolean enableSubmit = payload.submitEnabled;
                    if (chartsFragment.chartsGroup != null) {
                        ChartsMdiGroup mdiGroup = chartsFragment.chartsGroup;
                        ChartWindow win = mdiGroup.findChart(chartId);
                        if (win != null) {
                            PendingOrderToolbar toolbar = win.pendingOrderToolbar;
                            if (toolbar != null) {
                                String actionText;
                                int labelColor;
                                // Editing an order labels the action with the delete text in trade
                                // red; editing a position uses the close text and colour.
                                if (mode == PendingOrderMode.EDIT_ORDER) {
                                    actionText = win.getContext().getString(R.string.delete);
                                    labelColor = win.getContext().getColor(R.color.trade_red);
                                } else if (mode == PendingOrderMode.EDIT_POSITION) {
                                    actionText = win.getContext().getString(R.string.close);
                                    labelColor = win.getContext().getColor(R.color.order_close_text);
                                } else {
                                    String typeStr = null;
                                    int stopLossTextColor = 0;
                                    // For a new order, even types 0 to 6 take the buy line colour
                                    // and odd types 1 to 7 the sell line colour; type 3, for
                                    // example, gives the sell colour with TradeOrder.getType(3) as
                                    // its label.
                                    switch (orderType) {
                                        case 0:
                                        case 2:
                                        case 4:
                                        case 6:
                                            stopLossTextColor = chartColorInfo.buyLine;
                                            typeStr = TradeOrder.getType(orderType);
                                            break;
                                        case 1:
                                        case 3:
                                        case 5:
                                        case 7:
                                            stopLossTextColor = chartColorInfo.sellLine;
                                            typeStr = TradeOrder.getType(orderType);
                                            break;
                                        default:
                                            // Any other type is logged and null is returned before
                                            // any part of the toolbar changes.
                                            Logger2.log("Not supported order type: " + orderType);
                                            return null;
                                    }
                                    actionText = typeStr;
                                    labelColor = stopLossTextColor;
                                }
                                int transparentWhite = toolbar.getContext().getColor(R.color.transparent);
                                int textColor = labelColor;
                                // The label text is upper-cased with the default locale.
                                String upperActionText = actionText.toUpperCase();
                                // The mode is stored on the toolbar together with the label
                                // redraw.
                                toolbar.mode = mode;
                                // The action background is built from the label colour and the
                                // transparent colour resource.
                                GradientDrawable actionDrawable = toolbar.createBackground(textColor, transparentWhite);
                                toolbar.actionLabel.setText(upperActionText);
                                toolbar.actionLabel.setTextColor(textColor);
                                toolbar.actionLabel.setBackground(actionDrawable);
                                int stopLossLineColor = chartColorInfo.stopLossLine;
                                int takeProfitLineColor = chartColorInfo.takeProfitLine;
                                // A null stop-loss flag hides that label; TRUE gives white text on
                                // a background filled with the stop-loss line colour; FALSE gives
                                // text in that colour on a background with no fill.
                                if (stopLossSelected != null) {
                                    toolbar.stopLossLabel.setVisibility(0);
                                    boolean isSelected = stopLossSelected.booleanValue();
                                    toolbar.stopLossLabel.setTextColor(isSelected ? toolbar.getContext().getColor(R.color.white) : stopLossLineColor);
                                    toolbar.stopLossLabel.setBackground(toolbar.createBackground(stopLossLineColor, isSelected ? Integer.valueOf(stopLossLineColor) : null));
                                } else {
                                    toolbar.stopLossLabel.setVisibility(8);
                                }
                                // The take-profit label follows the same three states with the
                                // take-profit line colour.
                                if (takeProfitSelected != null) {
                                    toolbar.takeProfitLabel.setVisibility(0);
                                    boolean isSelected2 = takeProfitSelected.booleanValue();
                                    toolbar.takeProfitLabel.setTextColor(isSelected2 ? toolbar.getContext().getColor(R.color.white) : takeProfitLineColor);
                                    toolbar.takeProfitLabel.setBackground(toolbar.createBackground(takeProfitLineColor, isSelected2 ? Integer.valueOf(takeProfitLineColor) : null));
                                } else {
                                    toolbar.takeProfitLabel.setVisibility(8);
                                }
                                // Submit is enabled or disabled last, after all labels are set.
                                toolbar.setEnabledSubmit(enableSubmit);
                            }
                        }
                    }
                } else {
                    Logger3.reportUnhandled();
                    return null;
                }
                return Unit.INSTANCE;
            }
            case 5: {
                // The list contents are not read; any new list only triggers a rebuild of the
                // options menu.
                List list = (List) o;
                chartsFragment.updateOptionsMenu();
                return Unit.INSTANCE;
            }
            case 6: {
                NavigationCommand command = (NavigationCommand) o;
                // Only NavigateCommand is acted on; other commands are ignored and still return
                // Unit without being reported.
                if (command instanceof NavigateCommand) {
                    FragmentHolder holder = chartsFragment.viewModelFactory;
                    NavigateCommand navCmd = (NavigateCommand) command;
                    int graph = navCmd.graphId;
                    int dest = navCmd.destinationId;
                    Bundle args = navCmd.args;
                    // Unlike the navigation-event branch, this path forwards the command's
                    // NavOptions.
                    NavOptions navOpts = navCmd.options;
                    ((FragmentRouter) holder).navigate(graph, dest, args, navOpts);
                }
                return Unit.INSTANCE;
            }
            default: {
                ChartListState state = (ChartListState) o;
                // A null state does nothing; otherwise the windows are rebuilt and the view model
                // is updated.
                if (state != null) {
                    List charts = state.chartIds;
                    int selectedChart = state.selectedChart;
                    if (chartsFragment.chartsGroup != null) {
                        ChartsMdiGroup mdiGroup = chartsFragment.chartsGroup;
                        // In the layout editor the group is left as is, but the view model update
                        // below still runs.
                        if (!mdiGroup.isInEditMode()) {
                            // All windows are removed and rebuilt from the id list, so each state
                            // replaces the whole set.
                            mdiGroup.removeAllViews();
                            for (Integer chartId : (List<Integer>) charts) {
                                int id = chartId.intValue();
                                // Negative ids are skipped and get no window.
                                if (id >= 0) {
                                    ChartWindow win = new ChartWindow(mdiGroup.getContext());
                                    win.setChartId(id);
                                    ListenerHolder holder = mdiGroup.chartListener;
                                    if (holder != null) {
                                        // The listeners come from the fragment that owns the
                                        // group's chart listener, read through its owner field,
                                        // not directly from this handler's fragment.
                                        ChartsFragment fragment = (ChartsFragment) ((TaggedDelegate) holder).owner;
                                        win.setOnChartToolbarClickListener(fragment.chartToolbarClickListener);
                                        win.setObjectsToolbarListener(fragment.objectsToolbarListener);
                                        win.setOneClickTradeInterceptor(fragment.oneClickTradeInterceptor);
                                        win.setExecutionRequestOrderListener(fragment.executionRequestOrderListener);
                                        // The symbol name, quick trade and new pending buttons
                                        // each get a ChartMenuClickListener for this window, with
                                        // kinds 0, 1 and 2.
                                        win.setOnSymbolNameClickListener(new ChartMenuClickListener(fragment, win, (byte) 0));
                                        // Each window gets its own touch state tagged with its
                                        // chart id, so touch callbacks can tell charts apart.
                                        ChartTouchState touchState = new ChartTouchState(fragment.requireContext());
                                        touchState.chartId = win.getChartId();
                                        touchState.listener = new TypedDelegate(fragment, (byte) 11);
                                        touchState.callback = new ChartsCallback(fragment, (byte) 3);
                                        win.setOnSurfaceTouchListener(touchState);
                                        View toolboxContainer = win.findViewById(R.id.toolbox);
                                        // The toolbox is visible only when
                                        // DisplayUtils2.densityChecked is true.
                                        toolboxContainer.setVisibility(DisplayUtils2.densityChecked ? 0 : 8);
                                        View toolboxView = toolboxContainer;
                                        View quickTradeBtn = toolboxView.findViewById(R.id.btn_chart_quick_trade);
                                        AppCompatImageButton quickTradeButton = (AppCompatImageButton) quickTradeBtn;
                                        quickTradeButton.setOnClickListener(new ChartMenuClickListener(fragment, win, (byte) 1));
                                        View newPendingBtn = toolboxView.findViewById(R.id.btn_new_pending_order);
                                        AppCompatImageButton newPendingButton = (AppCompatImageButton) newPendingBtn;
                                        newPendingButton.setOnClickListener(new ChartMenuClickListener(fragment, win, (byte) 2));
                                    }
                                    // With a selected chart, other windows are added hidden: ids
                                    // [3, 5] with selection 5 leave window 3 GONE; -1 shows them
                                    // all.
                                    if (selectedChart != -1 && id != selectedChart) {
                                        win.setVisibility(8);
                                    }
                                    // Hidden windows are still added, so later events can find and
                                    // show them by id.
                                    mdiGroup.addView(win);
                                }
                            }
                            TaskHandler handler = ChartsMdiGroup.shadowPaints;
                            // The group's shared shadow paints are reset after each rebuild; the
                            // radial one fades from the given colour to transparent over a 3dp
                            // radius.
                            RadialGradient radialGradient = new RadialGradient(0.0f, 0.0f, DisplayUtils2.dpToPxCached(3.0f),
                                    new int[]{-8668673, 0},
                                    new float[]{0.0f, 1.0f},
                                    Shader.TileMode.CLAMP);
                            ((Paint) handler.primary).setShader(radialGradient);
                            float dpValue = DisplayUtils2.dpToPxCached(3.0f);
                            // The linear shadow runs from y 0 to minus 3dp, with the same colour
                            // fading to transparent.
                            LinearGradient linearGradient = new LinearGradient(0.0f, 0.0f, 0.0f, -dpValue,
                                    new int[]{-8668673, 0},
                                    new float[]{0.0f, 1.0f},
                                    Shader.TileMode.CLAMP);
                            ((Paint) handler.secondary).setShader(linearGradient);
                        }
                    }
                    ChartsViewModel vm = chartsFragment.getViewModel();
                    // The chart list is handed to a coroutine on the default dispatcher in the
                    // view model's scope; emit returns without waiting for it.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(vm), Dispatchers.getDefault(), CoroutineStart.DEFAULT, new ChartsUpdateCoroutine(charts, vm, null));
                } else {
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
            }
        }
    }
}
