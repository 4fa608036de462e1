/*
 * Routes item clicks from several lists to one of four handlers, picked by the kind byte given at
 * construction: a provider picker, a chart options dialog, a payment drop-down, or a
 * TradeFragment's trade list. Each handler casts the stored target to its own type and reads or
 * writes that object's fields directly. For the trade list, the FI_TRADE build flag and the
 * fragment's view model decide the path. On that path a tapped position or order is modified,
 * closed or deleted, depending on the view model's action mode, or a details popup is built and
 * shown near the touch point. Otherwise the tap toggles the row's expanded state in both the view
 * model's map and the row view.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Map;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.types.SymbolInfo;
import net.syronix.metatrader5.types.TradeOrder;
import net.syronix.metatrader5.types.TradePosition;
import net.syronix.metatrader5.ui.trade.TradeFragment;
import net.syronix.metatrader5.ui.trade.TradeRecordView;
import net.syronix.tools.Journal;

/**
 * Item click listener shared by several lists; {@code kind} selects which target it handles.
 */
public final class TradeClickListener implements AdapterView.OnItemClickListener {

    /**
     * Selects the branch in onItemClick: 0 for a provider picker, 1 for a chart options dialog, 2
     * for a payment drop-down, any other value for a TradeFragment.
     */
    public final byte kind;
    /**
     * Must be of the type that kind selects, because onItemClick casts it without checking; a
     * mismatch raises ClassCastException on the first click rather than at construction.
     */
    public final Object target;

    /**
     * Takes the target first and the kind second, the reverse of the field order.
     */
    public TradeClickListener(Object obj, byte kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Copies both final fields into locals so every branch below reads one fixed pair.
        byte classId = this.kind;
        Object target = this.target;
        switch (classId) {
            case 0:
                // Provider picker: the clicked index is used directly as an index into
                // accountState.items, so the list adapter must show those items in the same order.
                ProviderSelector providerSelector = (ProviderSelector) target;
                ContinuationLambda continuationLambda = providerSelector.selectionListener;
                AccountState accountState = providerSelector.accountState;
                if (continuationLambda != null) {
                    // The listener runs before the text is set, so the name written below comes
                    // from accountState.selected as it stands after the listener returns.
                    continuationLambda.accept(accountState.items.get(position));
                }
                AutoCompleteTextView autoCompleteTextView = providerSelector.providerTextView;
                if (autoCompleteTextView != null) {
                    // Passing false to AutoCompleteTextView.setText writes the name without
                    // starting a new filter pass, so the drop-down does not reopen from this
                    // change.
                    autoCompleteTextView.setText(accountState.selected.getName(), false);
                    return;
                } else {
                    // Reached only if providerTextView was never set; if this call returns, the
                    // throw null below raises a NullPointerException, so the branch never falls
                    // through into case 1.
                    Lists.throwUninitialized("providerTextView");
                    throw null;
                }
            case 1:
                // Chart options rows are laid out as: row 0, then row 1, then one row per model
                // item, then three fixed option rows after the items.
                ChartOptionsDialog chartOptionsDialog = (ChartOptionsDialog) target;
                ChartOptionsModel chartOptionsModel = chartOptionsDialog.model;
                // A click on row 0 does nothing.
                if (position != 0) {
                    if (position == 1) {
                        // Row 1 runs the click callback only when clickEnabled is set and a
                        // callback exists, but it dismisses the dialog in every case.
                        if (chartOptionsDialog.clickEnabled) {
                            ClickCallback clickListener = chartOptionsDialog.clickListener;
                            if (clickListener != null) {
                                clickListener.onClick(view);
                            }
                        }
                        chartOptionsDialog.dismiss();
                        return;
                    } else if (position > 1 && position <= chartOptionsModel.items.size() + 1) {
                        // Item rows toggle their own delete checkbox in place and leave the dialog
                        // open; a row without that checkbox ignores the click.
                        CompoundButton checkBox = (CheckBox) view.findViewById(R.id.delete_checkbox);
                        if (checkBox != null) {
                            checkBox.setChecked(!checkBox.isChecked());
                            return;
                        }
                        return;
                    } else {
                        // Maps the click to an index among the trailing rows; with 3 items,
                        // positions 2 to 4 are item rows, and positions 5, 6 and 7 give option 0,
                        // 1 and 2. Any larger position gives an option above 2 and is ignored.
                        int option = position - (chartOptionsModel.items.size() + 2);
                        if (option != 0 && option != 1) {
                            if (option == 2) {
                                chartOptionsDialog.setOption(2);
                                chartOptionsDialog.dismiss();
                                return;
                            }
                            return;
                        }
                        boolean isLandscape;
                        try {
                            Context context = chartOptionsDialog.context;
                            // Configuration orientation 2 is landscape; a missing context counts
                            // as not landscape.
                            isLandscape = context != null && context.getResources().getConfiguration().orientation == 2;
                        } catch (IllegalStateException e) {
                            Journal.add("Charts", "get screen orientation failed [" + e.getMessage() + "]");
                            isLandscape = false;
                        }
                        // == binds tighter than ^, so each of the three flags flips the result. In
                        // portrait without FI_TRADE, option 0 gives true and sets 0; in landscape,
                        // the same row sets 1. Options 0 and 1 do not dismiss the dialog.
                        if (isLandscape ^ option == 0 ^ BuildConfig.FI_TRADE) {
                            chartOptionsDialog.setOption(0);
                        } else {
                            chartOptionsDialog.setOption(1);
                        }
                    }
                }
                return;
            case 2:
                // Payment drop-down: stores the adapter item at the clicked position as the
                // field's value.
                PaymentDropDownField paymentDropDownField = (PaymentDropDownField) target;
                paymentDropDownField.valueState.setValue(paymentDropDownField.adapter.getItem(position));
                // update runs after the value is stored, so it sees the new selection.
                paymentDropDownField.update(null);
                return;
            default:
                // Trade list: any kind other than 0, 1 or 2 ends up here.
                TradeFragment tradeFragment = (TradeFragment) target;
                // Clicks with no row view, or made while the fragment is busy, are dropped.
                if (view != null) {
                    if (tradeFragment.busy) {
                        return;
                    }
                    // With FI_TRADE and a view model, the row's tag decides the action. Otherwise
                    // the tap only expands or collapses the row, further down.
                    if (BuildConfig.FI_TRADE && tradeFragment.viewModel != null) {
                        Object tag = view.getTag();
                        if (tag instanceof TradePosition) {
                            TradePosition tradePosition = (TradePosition) tag;
                            TradeViewModel tradeViewModel = tradeFragment.viewModel;
                            // getClass() here only forces a NullPointerException if the field is
                            // null.
                            tradeViewModel.getClass();
                            // modes 6 and 7 open modification, mode 10 acts directly
                            int actionMode = tradeViewModel.actionMode;
                            // clickAction is 1 for modes 6 and 7, 2 for mode 10 and 0 for any
                            // other mode.
                            int clickAction = (actionMode == 6 || actionMode == 7) ? 1 : actionMode == 10 ? 2 : 0;
                            // Asset positions are never modified or closed from here; in every
                            // mode they fall through to the details popup.
                            if (clickAction == 1 && !tradePosition.isAsset) {
                                ModifyPositionUseCase modifyPositionUseCase = tradeFragment.modifyPositionUseCase;
                                if (modifyPositionUseCase != null) {
                                    modifyPositionUseCase.modify(tradePosition.id);
                                    return;
                                } else {
                                    Lists.throwUninitialized("modifyPositionUseCase");
                                    throw null;
                                }
                            }
                            if (clickAction == 2 && !tradePosition.isAsset) {
                                // Closes by position id and passes the trade destination id along
                                // with it.
                                TradeNavigator tradeNavigator = tradeFragment.closePositionUseCase;
                                if (tradeNavigator != null) {
                                    tradeNavigator.closePosition(tradePosition.id, R.id.nav_trade);
                                    return;
                                } else {
                                    Lists.throwUninitialized("closePositionUseCase");
                                    throw null;
                                }
                            }
                            // The popup gets its dependencies from the fragment's
                            // TradeInfoViewModel, which is cast to ApplicationComponent for
                            // injection.
                            TradeInfoViewModel tradeInfoViewModel = (TradeInfoViewModel) ViewModelUtils.get(tradeFragment, TradeInfoViewModel.class);
                            TradeDetailsPopup tradeDetailsPopup = new TradeDetailsPopup(tradeFragment.requireContext());
                            ((ApplicationComponent) tradeInfoViewModel).inject(tradeDetailsPopup);
                            // Shows a live position: order and deal are cleared and history mode
                            // is off before any rows are built, since every row below reads these
                            // fields.
                            tradeDetailsPopup.position = tradePosition;
                            tradeDetailsPopup.order = null;
                            tradeDetailsPopup.deal = null;
                            tradeDetailsPopup.historyMode = false;
                            Terminal terminal = Terminal.instance();
                            View infoView = tradeDetailsPopup.getContentView();
                            Context context = tradeDetailsPopup.context;
                            Resources resources = context.getResources();
                            ViewGroup leftInfo;
                            ViewGroup rightInfo;
                            // Without a content view neither column exists, and the guard below
                            // skips all row building.
                            if (infoView != null) {
                                leftInfo = (ViewGroup) infoView.findViewById(R.id.info_left);
                                rightInfo = (ViewGroup) infoView.findViewById(R.id.info_right);
                            } else {
                                leftInfo = null;
                                rightInfo = null;
                            }
                            // Builds the rows only when the view, the position and the resources
                            // all exist; the listener and placement steps after this block run
                            // either way.
                            if (infoView != null && tradeDetailsPopup.position != null && resources != null) {
                                LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");
                                if (leftInfo != null) {
                                    leftInfo.removeAllViews();
                                    // Action 1 is drawn in the sell colour, and every other action
                                    // in the buy colour.
                                    int actionColor = tradeDetailsPopup.position.action == 1
                                            ? TradeDetailsPopup.colorSell : TradeDetailsPopup.colorBuy;
                                    tradeDetailsPopup.addColoredRow(leftInfo, inflater, resources.getString(R.string.type),
                                            tradeDetailsPopup.position.getAction().toUpperCase(), actionColor);
                                    // Stop loss is shown only for non-asset positions outside
                                    // history mode.
                                    if (!tradeDetailsPopup.position.isAsset && !tradeDetailsPopup.historyMode) {
                                        String label = resources.getString(R.string.sl_trade);
                                        TradePosition shown = tradeDetailsPopup.position;
                                        tradeDetailsPopup.addRow(leftInfo, inflater, label,
                                                TradeDetailsPopup.formatLevel(shown.digits, shown.sl));
                                    }
                                    tradeDetailsPopup.addRow(leftInfo, inflater, resources.getString(R.string.time),
                                            TextFormat.formatTime(tradeDetailsPopup.position.date));
                                    // Only asset positions get an open-price row in the left
                                    // column, formatted with the position's digits and 3 as the
                                    // third argument.
                                    if (tradeDetailsPopup.position.isAsset) {
                                        String label = resources.getString(R.string.price_trade);
                                        TradePosition shown = tradeDetailsPopup.position;
                                        tradeDetailsPopup.priceOpenView = tradeDetailsPopup.addRow(leftInfo, inflater, label,
                                                TextFormat.formatPrice(shown.priceOpen, shown.digits, 3));
                                    }
                                    // In history mode the open price is added for actions 0 and 1
                                    // of non-asset positions.
                                    if (tradeDetailsPopup.historyMode) {
                                        TradePosition shown = tradeDetailsPopup.position;
                                        if (shown.action <= 1 && !shown.isAsset) {
                                            String label = resources.getString(R.string.price_trade);
                                            TradePosition current = tradeDetailsPopup.position;
                                            tradeDetailsPopup.priceOpenView = tradeDetailsPopup.addRow(leftInfo, inflater, label,
                                                    TextFormat.formatPrice(current.priceOpen, current.digits, 3));
                                        }
                                    }
                                    // The external id row appears only when that id is non-empty.
                                    if (!TextUtils.isEmpty(tradeDetailsPopup.position.externalId)) {
                                        tradeDetailsPopup.addRow(leftInfo, inflater,
                                                resources.getString(R.string.external_id_trade),
                                                tradeDetailsPopup.position.externalId);
                                    }
                                }
                                if (rightInfo != null) {
                                    rightInfo.removeAllViews();
                                    // Volume is shown unless the popup is in history mode with an
                                    // action above 1.
                                    if (!tradeDetailsPopup.historyMode || tradeDetailsPopup.position.action <= 1) {
                                        tradeDetailsPopup.addRow(rightInfo, inflater, resources.getString(R.string.volume_trade),
                                                TextFormat.formatVolume(tradeDetailsPopup.position.volume, true, false));
                                    }
                                    // Take profit, outside history mode, and swap are shown only
                                    // for non-asset positions; swap uses the currency digits, not
                                    // the price digits.
                                    if (!tradeDetailsPopup.position.isAsset) {
                                        if (!tradeDetailsPopup.historyMode) {
                                            String label = resources.getString(R.string.tp_trade);
                                            TradePosition shown = tradeDetailsPopup.position;
                                            tradeDetailsPopup.addRow(rightInfo, inflater, label,
                                                    TradeDetailsPopup.formatLevel(shown.digits, shown.tp));
                                        }
                                        String label = resources.getString(R.string.swap_trade);
                                        TradePosition shown = tradeDetailsPopup.position;
                                        tradeDetailsPopup.addRow(rightInfo, inflater, label,
                                                TradeDetailsPopup.formatLevel(shown.digitsCurrency, shown.swap));
                                    }
                                    // The ticket row follows the same rule as volume, and an id of
                                    // 0 shows EMPTY_VALUE instead of "0".
                                    if (!tradeDetailsPopup.historyMode || tradeDetailsPopup.position.action <= 1) {
                                        if (tradeDetailsPopup.position.id != 0L) {
                                            tradeDetailsPopup.addRow(rightInfo, inflater, resources.getString(R.string.ticket),
                                                    String.valueOf(tradeDetailsPopup.position.id));
                                        } else {
                                            tradeDetailsPopup.addRow(rightInfo, inflater, resources.getString(R.string.ticket),
                                                    TradeDetailsPopup.EMPTY_VALUE);
                                        }
                                    }
                                }
                                TextView symbolView = (TextView) infoView.findViewById(R.id.symbol);
                                if (symbolView != null) {
                                    // With no symbol, the header falls back to the upper-cased
                                    // action name.
                                    boolean noSymbol = TextUtils.isEmpty(tradeDetailsPopup.position.symbol);
                                    TradePosition shown = tradeDetailsPopup.position;
                                    if (!noSymbol) {
                                        symbolView.setText(shown.symbol);
                                    } else {
                                        symbolView.setText(shown.getAction().toUpperCase());
                                    }
                                }
                                TextView descriptionView = (TextView) infoView.findViewById(R.id.symbol_description);
                                // The description and symbolId are filled only when the terminal
                                // knows the symbol; otherwise the description is cleared and
                                // symbolId is left as it was.
                                if (descriptionView != null && terminal != null) {
                                    SymbolInfo info = terminal.symbolsInfo(tradeDetailsPopup.position.symbol);
                                    if (info != null) {
                                        descriptionView.setText(info.description);
                                        tradeDetailsPopup.symbolId = info.id;
                                    } else {
                                        descriptionView.setText(null);
                                    }
                                }
                                TextView commentView = (TextView) infoView.findViewById(R.id.comment);
                                View commentRow = infoView.findViewById(R.id.comment_row);
                                // An empty comment hides the whole row; a non-empty one sets the
                                // text and shows the row, but only if both views exist.
                                if (TextUtils.isEmpty(tradeDetailsPopup.position.comment) && commentRow != null) {
                                    commentRow.setVisibility(View.GONE);
                                } else if (commentView != null && commentRow != null) {
                                    commentView.setText(tradeDetailsPopup.position.comment);
                                    commentRow.setVisibility(View.VISIBLE);
                                }
                                // These references are taken from the layout after the rows are
                                // built, so the later price and profit updates write into these
                                // views.
                                tradeDetailsPopup.profitView = (TextView) infoView.findViewById(R.id.profit);
                                tradeDetailsPopup.priceOpenView = (TextView) infoView.findViewById(R.id.price_open);
                                tradeDetailsPopup.priceCloseView = (TextView) infoView.findViewById(R.id.price_close);
                                tradeDetailsPopup.indicatorView = (ImageView) infoView.findViewById(R.id.indicator);
                                tradeDetailsPopup.percentageView = (TextView) infoView.findViewById(R.id.percentage);
                                TradePosition shown = tradeDetailsPopup.position;
                                double profit = shown.profit;
                                TextView profitView = tradeDetailsPopup.profitView;
                                // Zero profit makes the view INVISIBLE rather than GONE, so it
                                // keeps its space in the layout.
                                if (profit == 0.0) {
                                    profitView.setVisibility(View.INVISIBLE);
                                } else {
                                    profitView.setText(TextFormat.formatMoney(shown.digitsCurrency, profit));
                                }
                                // Wires each action button before its visibility is decided below.
                                tradeDetailsPopup.bindButton(R.id.button_close);
                                tradeDetailsPopup.bindButton(R.id.button_close_by);
                                tradeDetailsPopup.bindButton(R.id.button_modify);
                                tradeDetailsPopup.bindButton(R.id.button_bulk_operations);
                                tradeDetailsPopup.bindButton(R.id.button_copy);
                                // Asset positions hide the position section, and the order-only
                                // section and buttons are always hidden for a position.
                                tradeDetailsPopup.setViewVisibility(R.id.position_info,
                                        tradeDetailsPopup.position.isAsset ? View.GONE : View.VISIBLE);
                                tradeDetailsPopup.setViewVisibility(R.id.order_info, View.GONE);
                                tradeDetailsPopup.setViewVisibility(R.id.button_copy, View.VISIBLE);
                                tradeDetailsPopup.setViewVisibility(R.id.button_order_modify, View.GONE);
                                tradeDetailsPopup.setViewVisibility(R.id.button_delete_order, View.GONE);
                                // Close-by is asked of the terminal only when trading is allowed,
                                // so it stays false whenever tradeAllowed is false.
                                boolean tradeAllowed = terminal != null && terminal.tradeAllowed();
                                boolean closeByEnabled = false;
                                if (tradeAllowed) {
                                    TradePosition current = tradeDetailsPopup.position;
                                    closeByEnabled = terminal.tradeIsCloseByEnabled(current.symbol, current.id);
                                }
                                // Overrides the unconditional VISIBLE set just above; copy and
                                // close need trading allowed, no history mode and canTrade.
                                tradeDetailsPopup.setViewVisibility(R.id.button_copy,
                                        tradeAllowed && !tradeDetailsPopup.historyMode && tradeDetailsPopup.position.canTrade ? View.VISIBLE : View.GONE);
                                tradeDetailsPopup.setViewVisibility(R.id.button_close,
                                        tradeAllowed && !tradeDetailsPopup.historyMode && tradeDetailsPopup.position.canTrade ? View.VISIBLE : View.GONE);
                                tradeDetailsPopup.setViewVisibility(R.id.button_close_by,
                                        closeByEnabled && !tradeDetailsPopup.historyMode && tradeDetailsPopup.position.canTrade ? View.VISIBLE : View.GONE);
                                // Modify depends on canModify instead of canTrade; bulk operations
                                // need only trading allowed and no history mode.
                                tradeDetailsPopup.setViewVisibility(R.id.button_modify,
                                        tradeAllowed && !tradeDetailsPopup.historyMode && tradeDetailsPopup.position.canModify ? View.VISIBLE : View.GONE);
                                tradeDetailsPopup.setViewVisibility(R.id.button_bulk_operations,
                                        tradeAllowed && !tradeDetailsPopup.historyMode ? View.VISIBLE : View.GONE);
                                TradePosition current;
                                int panelVisibility;
                                // The action panel appears only for a tradable, non-asset position
                                // while trading is allowed and history mode is off.
                                if (tradeAllowed && !tradeDetailsPopup.historyMode
                                        && !(current = tradeDetailsPopup.position).isAsset && current.canTrade) {
                                    panelVisibility = View.VISIBLE;
                                } else {
                                    panelVisibility = View.GONE;
                                }
                                tradeDetailsPopup.setViewVisibility(R.id.action_panel, panelVisibility);
                                // Prices and profit are filled only after all views are bound and
                                // their visibility is set.
                                tradeDetailsPopup.updatePrices();
                                tradeDetailsPopup.updateProfit(resources);
                                // A MeasureSpec of 0 is UNSPECIFIED, so the popup measures at its
                                // natural size; placement below reads those measured sizes.
                                infoView.measure(0, 0);
                                tradeDetailsPopup.layoutColumns((ViewGroup) infoView.findViewById(R.id.action_panel), leftInfo, rightInfo);
                            }
                            // Position popups get callback kind 0, and order popups get kind 3.
                            tradeDetailsPopup.bulkActionListener = new TradeFragmentCallback(tradeFragment, (byte) 0);
                            View contentView = tradeDetailsPopup.getContentView();
                            if (contentView != null) {
                                TradeViewModel tradeViewModel2 = tradeFragment.viewModel;
                                tradeViewModel2.getClass();
                                // Centres the popup on the last touch x; for touchX 540 and width
                                // 400, x is 340. With a popup 300 high and a row 120 high, y is
                                // -420.
                                int width = tradeViewModel2.touchX - (contentView.getMeasuredWidth() / 2);
                                int measuredHeight = (-contentView.getMeasuredHeight()) - view.getMeasuredHeight();
                                ((PopupPresenter) tradeFragment.popupManager).showAt(tradeDetailsPopup, view, width, measuredHeight);
                            }
                        } else if (tag instanceof TradeOrder) {
                            TradeOrder tradeOrder = (TradeOrder) tag;
                            TradeViewModel tradeViewModel3 = tradeFragment.viewModel;
                            tradeViewModel3.getClass();
                            int actionMode = tradeViewModel3.actionMode;
                            int clickAction = (actionMode == 6 || actionMode == 7) ? 1 : actionMode == 10 ? 2 : 0;
                            // Orders follow the same mode mapping as positions, but with no asset
                            // exception: modes 6 and 7 edit the order, and mode 10 deletes it.
                            if (clickAction == 1) {
                                TradeNavigator tradeNavigator2 = tradeFragment.modifyOrderUseCase;
                                if (tradeNavigator2 != null) {
                                    tradeNavigator2.editOrder(tradeOrder.order);
                                    return;
                                } else {
                                    Lists.throwUninitialized("modifyOrderUseCase");
                                    throw null;
                                }
                            }
                            if (clickAction == 2) {
                                CloseUseCase closeUseCase = tradeFragment.deleteOrderUseCase;
                                if (closeUseCase != null) {
                                    closeUseCase.performAction(tradeOrder.order);
                                    return;
                                } else {
                                    Lists.throwUninitialized("deleteOrderUseCase");
                                    throw null;
                                }
                            }
                            TradeInfoViewModel tradeInfoViewModel2 = (TradeInfoViewModel) ViewModelUtils.get(tradeFragment, TradeInfoViewModel.class);
                            TradeDetailsPopup tradeDetailsPopup2 = new TradeDetailsPopup(tradeFragment.requireContext());
                            ((ApplicationComponent) tradeInfoViewModel2).inject(tradeDetailsPopup2);
                            // showOrder fills the popup for an order, passing false as the second
                            // argument.
                            tradeDetailsPopup2.showOrder(tradeOrder, false);
                            tradeDetailsPopup2.bulkActionListener = new TradeFragmentCallback(tradeFragment, (byte) 3);
                            View contentView2 = tradeDetailsPopup2.getContentView();
                            if (contentView2 != null) {
                                TradeViewModel tradeViewModel4 = tradeFragment.viewModel;
                                tradeViewModel4.getClass();
                                // Placed exactly as the position popup: centred on touchX and
                                // offset by both heights.
                                int width2 = tradeViewModel4.touchX - (contentView2.getMeasuredWidth() / 2);
                                int measuredHeight2 = (-contentView2.getMeasuredHeight()) - view.getMeasuredHeight();
                                ((PopupPresenter) tradeFragment.popupManager).showAt(tradeDetailsPopup2, view, width2, measuredHeight2);
                                return;
                            }
                            return;
                        }
                        // A tag that is neither a position nor an order does nothing, and on this
                        // path the row never expands.
                        return;
                    }
                    // The expansion path reads its tag from the inner trade_record view, not from
                    // the row itself.
                    View findViewById = view.findViewById(R.id.trade_record);
                    if (findViewById instanceof TradeRecordView) {
                        TradeRecordView tradeRecordView = (TradeRecordView) findViewById;
                        Object tag2 = tradeRecordView.getTag();
                        boolean expanded = false;
                        if (tag2 instanceof TradePosition) {
                            TradeViewModel tradeViewModel5 = tradeFragment.viewModel;
                            // Positions are keyed by id with type 1 and orders by order number
                            // with type 3, so equal numbers in the two kinds never share a map
                            // entry.
                            if (tradeViewModel5 != null && tradeViewModel5.isExpanded(((TradePosition) tag2).id, 1)) {
                                expanded = true;
                            }
                            TradeViewModel tradeViewModel6 = tradeFragment.viewModel;
                            if (tradeViewModel6 != null) {
                                TradePosition t = (TradePosition) tag2;
                                Map hm = tradeViewModel6.expandedRecords;
                                RecordKey key = new RecordKey(t.id, 1);
                                // Stores the inverse of the current state; a record with no entry
                                // counts as collapsed if isExpanded reports false, and is stored
                                // as expanded.
                                hm.put(key, !expanded);
                            }
                        } else if (tag2 instanceof TradeOrder) {
                            TradeViewModel tradeViewModel7 = tradeFragment.viewModel;
                            if (tradeViewModel7 != null && tradeViewModel7.isExpanded(((TradeOrder) tag2).order, 3)) {
                                expanded = true;
                            }
                            TradeViewModel tradeViewModel8 = tradeFragment.viewModel;
                            if (tradeViewModel8 != null) {
                                TradeOrder t2 = (TradeOrder) tag2;
                                Map hm2 = tradeViewModel8.expandedRecords;
                                RecordKey key2 = new RecordKey(t2.order, 3);
                                hm2.put(key2, !expanded);
                            }
                        }
                        // The view toggles even when there is no view model or the tag has another
                        // type, so in those cases the map is not updated to match.
                        tradeRecordView.toggleExpanded();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
