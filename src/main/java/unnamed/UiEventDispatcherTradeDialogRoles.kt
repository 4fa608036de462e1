/*
 * Binds one TradeOrder2 onto a set of trade-dialog views, and the kind byte fixed at construction
 * chooses which set. Kind 27 sets which action buttons are visible and enabled, kind 28 fills the
 * close-by row, and every other kind fills the header: symbol, bid and ask, the header buttons,
 * the SL and TP levels and the strip of order-type tabs. Each call casts target to the views type
 * its kind expects, so a mismatched target and kind fails with ClassCastException. Visibility is
 * worked out again from the order on every call, and every enabled flag comes from
 * trade.isActionAllowed. Only the header branch keeps state between calls: modificationMode,
 * shownActions and selectedAction.
 */
package unnamed

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.google.android.material.button.MaterialButton

import net.syronix.metatrader5.R

// Dead roles of UiEventDispatcher moved out of it (kept out of the build): bindTradeRow and emit()
// kinds 27, 28 and else, the trade dialog's buttons, close-by rows and header from another version
// of the program (TradeOrder2, TradeDialogViews, OrderDetailBindings); TradeDialogHeaderView and
// TradeDialogState do this job in the build, and nothing in the project constructs these kinds.
// Lines are unchanged and in their original order, but emit's header and `when` line, which stood
// above bindTradeRow and now open the branches they enclose; the class header declares target and
// kind as UiEventDispatcher does, and the imports are UiEventDispatcher's that the lines read.
class UiEventDispatcherTradeDialogRoles(@JvmField val target: Any?, @JvmField val kind: Byte) {
    /**
     * The row is shown only for a CLOSE_BY order that has at least one close-by position. Its text
     * is written only when the order also carries a position. If a close-by order has no position,
     * the row is shown with whatever it last displayed.
     */
    private fun bindTradeRow(value: Any?) {
        val trade = value as TradeOrder2
        val orderView = target as CloseByViews
        val profitView = orderView.profitView as TextView
        val actionView = orderView.actionView as TextView
        val container = orderView.root as View
        val orderType = trade.orderType
        val positions = trade.closeByPositions
        val displayClosedBy = orderType == OrderType.CLOSE_BY && !positions.isEmpty()
        val currency = trade.currency
        val currencyDigits = trade.currencyDigits
        // Visibility is set before the content check so that any other order type hides the row
        // even though nothing else is written.
        container.visibility = if (displayClosedBy) View.VISIBLE else View.GONE
        if (trade.orderType == OrderType.CLOSE_BY && !positions.isEmpty()) {
            val order: TradeOrder? = trade.position
            if (order != null) {
                val profit = order.profit
                val context = container.context
                (orderView.ticketView as TextView).text = "#" + order.ticket
                (orderView.timeView as TextView).text = FormatHelper.formatTime(order.time)
                val action = context.getString(if (order.isBuy()) R.string.buy else R.string.sell)
                val volumeString = FormatHelper.formatVolume(order.volume, true, false)
                // The label is the localized buy or sell word, a space, then the volume from
                // FormatHelper.formatVolume. The colour uses the up colour for a buy position and
                // the down colour for a sell position.
                actionView.text = "$action $volumeString"
                actionView.setTextColor(context.getColor(if (order.isBuy()) R.color.color_direction_up else R.color.color_direction_down))
                val profitString = FormatHelper.formatProfit(currencyDigits, profit)
                // The plus sign needs a strictly positive profit, but the green colour only needs
                // profit >= 0. So a profit of 0.0 shows with no sign in green, and -3.0 shows in
                // red with the formatted negative value.
                profitView.text = if (profit > 0.0) "+$profitString $currency" else "$profitString $currency"
                profitView.setTextColor(context.getColor(if (profit >= 0.0) R.color.text_green else R.color.text_red))
                val rows = orderView.rows as TradeHistoryRows
                val closeByTicket = trade.closeByTicket
                // The rows object receives the order's currency and digits. Each close-by position
                // becomes one TradeHistoryRow, and its last argument is true only for the position
                // whose ticket equals trade.closeByTicket.
                rows.currencyDigits = currencyDigits
                rows.currency = currency
                val mapped = positions.map { item ->
                    TradeHistoryRow(item.ticket, item.time, item.volume, item.profit, item.isBuy(), item.ticket == closeByTicket)
                }
                rows.setRows(mapped)
            }
        }
    }

    /**
     * Kind 27 runs inline, kind 28 delegates to bindTradeRow, and any other kind value falls to
     * the header branch.
     */
    suspend fun emit(value: Any?) {
        when (kind.toInt()) {
            27 -> {
                val trade = value as TradeOrder2
                val views = target as TradeDialogViews
                val btnModify: MaterialButton = views.modifyButton
                val btnDelete: MaterialButton = views.deleteButton
                val layoutTrade: View = views.root
                // Every optional layout and button starts hidden, and the order-type cases below
                // turn back on only what applies. Without this reset, controls shown for an
                // earlier order type would stay visible after the type changes. Buy, sell, modify
                // and delete are not reset here; the cases that use them set them directly.
                val layoutPrices: View = views.pricesLayout
                layoutPrices.visibility = View.GONE
                val btnRequest: MaterialButton = views.requestButton
                btnRequest.visibility = View.GONE
                val picRequest: View = views.requestDivider
                picRequest.visibility = View.GONE
                val btnPlace: MaterialButton = views.placeButton
                btnPlace.visibility = View.GONE
                val layoutPending: View = views.orderLayout
                layoutPending.visibility = View.GONE
                val layoutAt: View = views.positionLayout
                layoutAt.visibility = View.GONE
                val positionDivider: View = views.positionDivider
                positionDivider.visibility = View.GONE
                views.closeDivider.visibility = View.GONE
                val btnCloseBy: MaterialButton = views.closeByButton
                btnCloseBy.visibility = View.GONE
                val btnAt: MaterialButton = views.closeButton
                btnAt.visibility = View.GONE
                val orderType: OrderType = trade.orderType
                val prices = trade.prices
                val digits: Int = trade.digits
                val order: TradeOrder? = trade.position
                val isMarket = orderType.isMarket()
                // Market types take one of four paths. A REQUEST order without a Prices quote
                // shows only the request-prices button. A REQUEST order with a quote shows sell
                // and buy at bid and ask, plus close-at-price when a position exists. A
                // non-REQUEST order with a position shows the close button. Otherwise plain sell
                // and buy are shown.
                if (isMarket) {
                    val btnBuy: MaterialButton = views.buyButton
                    val btnSell: MaterialButton = views.sellButton
                    val context = layoutTrade.context
                    // A Prices instance counts as a quote. Any other value, including null, counts
                    // as having no quote yet.
                    if (trade.orderType == OrderType.REQUEST && prices !is Prices) {
                        btnRequest.visibility = View.VISIBLE
                        picRequest.visibility = View.VISIBLE
                        btnRequest.setText(R.string.trade_dialog_request_prices)
                        btnRequest.isEnabled = trade.isActionAllowed(TradeAction.PRICE)
                    } else {
                        val priceData: Prices? = prices as? Prices
                        if (orderType == OrderType.REQUEST && priceData != null) {
                            val ask: Double = priceData.ask
                            val bid: Double = priceData.bid
                            layoutPrices.visibility = View.VISIBLE
                            // Each button carries its side's price on a second line. Sell shows
                            // the bid and buy shows the ask, both formatted with the order's
                            // digits.
                            btnSell.text = context.getString(R.string.sell) + "\n" + FormatHelper.formatPrice(bid, digits, 0)
                            btnBuy.text = context.getString(R.string.buy) + "\n" + FormatHelper.formatPrice(ask, digits, 0)
                            btnSell.isEnabled = trade.isActionAllowed(TradeAction.SELL)
                            btnBuy.isEnabled = trade.isActionAllowed(TradeAction.BUY)
                            if (order != null) {
                                val priceContext = layoutTrade.context
                                btnAt.visibility = View.VISIBLE
                                // A buy position closes at the bid and a sell position at the ask.
                                // For example, with bid 1.1000 and ask 1.1002, a buy position's
                                // button shows 1.1000.
                                val closePrice: Double = if (order.isBuy()) bid else ask
                                btnAt.text = priceContext.getString(
                                    R.string.trade_dialog_close_at_price,
                                    views.positionLabel(order.ticket, trade.volume, order.isBuy()),
                                    FormatHelper.formatPrice(closePrice, digits, 0)
                                )
                                btnAt.isEnabled = trade.isActionAllowed(TradeAction.CLOSE)
                            }
                        } else if (order != null) {
                            btnAt.visibility = View.VISIBLE
                            // Without a quote, the close button's label comes from closeLabel,
                            // built from the order, its volume and the position's profit, and not
                            // from a price.
                            btnAt.text = views.closeLabel(trade, trade.volume, order.profit)
                            btnAt.isEnabled = trade.isActionAllowed(TradeAction.CLOSE)
                        } else {
                            layoutPrices.visibility = View.VISIBLE
                            btnSell.text = context.getString(R.string.sell)
                            btnBuy.text = context.getString(R.string.buy)
                            btnSell.isEnabled = trade.isActionAllowed(TradeAction.SELL)
                            btnBuy.isEnabled = trade.isActionAllowed(TradeAction.BUY)
                        }
                    }
                } else if (orderType.isPending()) {
                    val pendingContext = layoutTrade.context
                    btnPlace.visibility = View.VISIBLE
                    var pendingLabel: String = pendingContext.getString(R.string.place)
                    // Ordinals 5 to 10 append the matching pending-type name after the place word,
                    // for example the place text followed by the buy-limit text for ordinal 5. Any
                    // other ordinal leaves the bare place label.
                    when (orderType.ordinal) {
                        5 -> pendingLabel = "$pendingLabel ${pendingContext.getString(R.string.order_buy_limit)}"
                        6 -> pendingLabel = "$pendingLabel ${pendingContext.getString(R.string.order_sell_limit)}"
                        7 -> pendingLabel = "$pendingLabel ${pendingContext.getString(R.string.order_buy_stop)}"
                        8 -> pendingLabel = "$pendingLabel ${pendingContext.getString(R.string.order_sell_stop)}"
                        9 -> pendingLabel = "$pendingLabel ${pendingContext.getString(R.string.order_buy_stop_limit)}"
                        10 -> pendingLabel = "$pendingLabel ${pendingContext.getString(R.string.order_sell_stop_limit)}"
                        else -> {
                        }
                    }
                    btnPlace.text = pendingLabel
                    // The place button is tinted with the buy background for buy-side types and
                    // with the sell background otherwise.
                    btnPlace.backgroundTintList = CompatResources.getColorStateList(
                        if (orderType.isBuy()) R.color.trade_dialog_btn_buy_bg else R.color.trade_dialog_btn_sell_bg,
                        pendingContext
                    )
                    btnPlace.isEnabled = trade.isActionAllowed(TradeAction.PLACE)
                } else if (orderType == OrderType.MODIFY_POSITION) {
                    // Modifying a position shows the position layout with only its modify button.
                    // The close button and its divider inside that layout are hidden.
                    layoutAt.visibility = View.VISIBLE
                    views.positionCloseButton.visibility = View.GONE
                    positionDivider.visibility = View.GONE
                    val btnUpdate: MaterialButton = views.positionModifyButton
                    btnUpdate.setText(R.string.modify)
                    btnUpdate.isEnabled = trade.isActionAllowed(TradeAction.MODIFY)
                } else if (orderType == OrderType.CLOSE_POSITION) {
                    // Without a position this case shows nothing, since the reset above already
                    // hid every button. It also shows nothing when the execution type is neither
                    // REQUEST nor a market type.
                    if (order != null) {
                        val closeOrderType: OrderType = trade.executionType()
                        // For REQUEST execution, a quote gives a close-at-price button at bid or
                        // ask. With no quote yet, the request-prices button and its divider are
                        // shown instead.
                        if (closeOrderType == OrderType.REQUEST) {
                            val priceData: Prices? = prices as? Prices
                            if (priceData != null) {
                                btnAt.visibility = View.VISIBLE
                                val closePrice: Double = if (order.isBuy()) priceData.bid else priceData.ask
                                btnAt.text = layoutTrade.context.getString(
                                    R.string.trade_dialog_close_at_price,
                                    views.positionLabel(order.ticket, trade.volume, order.isBuy()),
                                    FormatHelper.formatPrice(closePrice, digits, 0)
                                )
                                btnAt.isEnabled = trade.isActionAllowed(TradeAction.CLOSE)
                            } else {
                                btnRequest.visibility = View.VISIBLE
                                picRequest.visibility = View.VISIBLE
                                btnRequest.isEnabled = trade.isActionAllowed(TradeAction.PRICE)
                            }
                        } else if (closeOrderType.isMarket()) {
                            btnAt.visibility = View.VISIBLE
                            btnAt.text = views.closeLabel(trade, trade.volume, order.profit)
                            btnAt.isEnabled = trade.isActionAllowed(TradeAction.CLOSE)
                        }
                    }
                } else if (orderType == OrderType.MODIFY_ORDER) {
                    // Modify and delete share the pending-order layout. Each case hides the
                    // other's button, because the reset at the top does not touch these two.
                    layoutPending.visibility = View.VISIBLE
                    btnDelete.visibility = View.GONE
                    btnModify.visibility = View.VISIBLE
                    btnModify.setText(R.string.modify)
                    btnModify.isEnabled = trade.isActionAllowed(TradeAction.MODIFY)
                } else if (orderType == OrderType.DELETE_ORDER) {
                    layoutPending.visibility = View.VISIBLE
                    btnModify.visibility = View.GONE
                    btnDelete.visibility = View.VISIBLE
                    btnDelete.setText(R.string.delete)
                    btnDelete.isEnabled = trade.isActionAllowed(TradeAction.REMOVE)
                } else if (orderType == OrderType.CLOSE_BY) {
                    val closeByCtx = layoutTrade.context
                    val closeByTicket: Long = trade.closeByTicket
                    if (order != null) {
                        btnCloseBy.visibility = View.VISIBLE
                        btnCloseBy.text = closeByCtx.getString(R.string.trade_dialog_closeby_button, order.ticket, closeByTicket)
                        // The button stays visible but disabled while closeByTicket is 0, even
                        // when CLOSE is allowed.
                        btnCloseBy.isEnabled = trade.isActionAllowed(TradeAction.CLOSE) && closeByTicket != 0L
                    }
                }
            }
            28 -> bindTradeRow(value)
            else -> {
                // Header branch. It writes symbol and description first, then recomputes every
                // header part from the order's type.
                val trade = value as TradeOrder2
                val binding = target as OrderDetailBindings
                val disabledColor: Int = binding.disabledColor
                val root: View = binding.root
                val symbolView: TextView = binding.symbolView
                val symbol: String = trade.symbol
                val tpEnabled: Boolean = trade.tpEnabled
                symbolView.text = symbol
                binding.descriptionView.text = trade.description
                val orderType: OrderType = trade.orderType
                val isModification: Boolean = orderType.isModification()
                // applyMode runs again, using the stored expanded flag, only when the modification
                // flag changes. Repeated emits of the same kind of order skip it.
                if (binding.modificationMode != isModification) {
                    binding.modificationMode = isModification
                    binding.applyMode(binding.expanded)
                }
                // In modification mode the symbol area is not clickable. The arrow shows only when
                // the symbol is non-empty and the order is not a modification.
                binding.symbolContainer.isClickable = !isModification
                binding.symbolArrow.visibility = if (trade.symbol.length > 0 && !isModification) View.VISIBLE else View.GONE
                val digits: Int = trade.digits
                val ask: Double = trade.ask
                val bid: Double = trade.bid
                // Prices are hidden for REQUEST orders and when both bid and ask are zero. With
                // bid 0.0 and ask 1.2, both views still show, and the bid reads as a formatted
                // zero.
                val showPrices = orderType != OrderType.REQUEST && (bid != 0.0 || ask != 0.0)
                val bidView: TextView = binding.bidView
                bidView.visibility = if (showPrices) View.VISIBLE else View.GONE
                if (bidView.visibility == View.VISIBLE) {
                    bidView.text = FormatHelper.formatPrice(bid, digits, 0)
                    // The bid and ask colours come from DirectionColors for the order's bid and
                    // ask directions, resolved against the root view's context.
                    bidView.setTextColor(DirectionColors.colorOf(trade.bidDirection, root.context))
                }
                val askView: TextView = binding.askView
                askView.visibility = if (showPrices) View.VISIBLE else View.GONE
                if (askView.visibility == View.VISIBLE) {
                    askView.text = FormatHelper.formatPrice(ask, digits, 0)
                    askView.setTextColor(DirectionColors.colorOf(trade.askDirection, root.context))
                }
                val order: TradeOrder? = trade.position
                val modificationMode: Boolean = orderType.isModification()
                binding.headerButtons.visibility = if (modificationMode) View.VISIBLE else View.GONE
                if (modificationMode) {
                    // For ordinal 12, close needs a position and an execution type that is a
                    // market type other than REQUEST. For ordinal 15, close needs a position and a
                    // first available type other than REQUEST; an empty list gives null, which
                    // passes. Every other ordinal hides close.
                    val showClose: Boolean = when (orderType.ordinal) {
                        12 -> {
                            val executionType = trade.executionType()
                            !(order == null || !executionType.isMarket() || executionType == OrderType.REQUEST)
                        }
                        15 -> {
                            val firstType = trade.availableTypes.firstOrNull()
                            !(order == null || firstType == OrderType.REQUEST)
                        }
                        else -> false
                    }
                    val closeButton: TextView = binding.closeHeaderButton
                    closeButton.visibility = if (showClose) View.VISIBLE else View.GONE
                    if (closeButton.visibility == View.VISIBLE) {
                        closeButton.isEnabled = trade.isActionAllowed(TradeAction.CLOSE)
                        // The enabled state picks both the background drawable and the text
                        // colour. Disabled buttons use the shared disabledColor.
                        if (closeButton.isEnabled) {
                            closeButton.setBackgroundResource(R.drawable.bg_trade_dialog_close_header_button)
                            closeButton.setTextColor(binding.closeTextColor)
                        } else {
                            closeButton.setBackgroundResource(R.drawable.bg_trade_dialog_close_header_button_disabled)
                            closeButton.setTextColor(disabledColor)
                        }
                        if (order != null) {
                            // The text is rebuilt only when a position exists, for example "close
                            // buy" followed by the formatted volume. Without a position the button
                            // keeps its earlier text.
                            closeButton.text = "close " + (if (order.isBuy()) "buy" else "sell") + " " +
                                FormatHelper.formatVolume(trade.volume, true, false)
                        }
                    }
                    // Delete shows only for DELETE_ORDER and only while the order object is
                    // non-null.
                    val showDelete = orderType == OrderType.DELETE_ORDER && trade.order != null
                    val deleteButton: TextView = binding.deleteHeaderButton
                    deleteButton.visibility = if (showDelete) View.VISIBLE else View.GONE
                    if (deleteButton.visibility == View.VISIBLE) {
                        deleteButton.isEnabled = trade.isActionAllowed(TradeAction.REMOVE)
                        if (deleteButton.isEnabled) {
                            deleteButton.setBackgroundResource(R.drawable.bg_trade_dialog_delete_header_button)
                            deleteButton.setTextColor(binding.deleteTextColor)
                        } else {
                            deleteButton.setBackgroundResource(R.drawable.bg_trade_dialog_delete_header_button_disabled)
                            deleteButton.setTextColor(disabledColor)
                        }
                    }
                    // Modify shows for position and order modification alike, and is enabled by
                    // the MODIFY action.
                    val showModify = orderType == OrderType.MODIFY_POSITION || orderType == OrderType.MODIFY_ORDER
                    val modifyButton: TextView = binding.modifyHeaderButton
                    modifyButton.visibility = if (showModify) View.VISIBLE else View.GONE
                    if (modifyButton.visibility == View.VISIBLE) {
                        modifyButton.isEnabled = trade.isActionAllowed(TradeAction.MODIFY)
                        if (modifyButton.isEnabled) {
                            modifyButton.setBackgroundResource(R.drawable.bg_trade_dialog_modify_header_button_filled)
                            modifyButton.setTextColor(binding.modifyTextColor)
                        } else {
                            modifyButton.setBackgroundResource(R.drawable.bg_trade_dialog_modify_header_button_disabled)
                            modifyButton.setTextColor(disabledColor)
                        }
                    }
                }
                val slEnabled: Boolean = trade.slEnabled
                // Levels are hidden when both SL and TP are off, and for CLOSE_BY or NONE orders.
                // When levels are allowed, each view still needs its own flag; for example, SL on
                // and TP off shows only slView.
                val showLevels = !((!slEnabled && !tpEnabled) || orderType == OrderType.CLOSE_BY || orderType == OrderType.NONE)
                val slView: TextView = binding.slView
                slView.visibility = if (showLevels && slEnabled) View.VISIBLE else View.GONE
                if (slView.visibility == View.VISIBLE) {
                    // styleLevel receives true when the level's state is not valid, along with the
                    // level's own colour.
                    binding.styleLevel(slView, !trade.slState.isValid(), binding.slColor)
                }
                val tpView: TextView = binding.tpView
                tpView.visibility = if (showLevels && tpEnabled) View.VISIBLE else View.GONE
                if (tpView.visibility == View.VISIBLE) {
                    binding.styleLevel(tpView, !trade.tpState.isValid(), binding.tpColor)
                }
                val allowedActions = trade.allowedActions
                // For the two modify types only the MODIFY action counts. For any other type, any
                // allowed action counts. Without one, the settings icon is tinted with
                // disabledColor using SRC_IN.
                val hasAllowedAction: Boolean = if (orderType != OrderType.MODIFY_POSITION && orderType != OrderType.MODIFY_ORDER) {
                    !allowedActions.isEmpty()
                } else {
                    allowedActions.contains(TradeAction.MODIFY)
                }
                val iconView: ImageView = binding.settingsIcon
                if (hasAllowedAction) {
                    iconView.clearColorFilter()
                } else {
                    iconView.setColorFilter(disabledColor, PorterDuff.Mode.SRC_IN)
                }
                val actionViews = binding.actionViews
                var actions: List<OrderType> = trade.actions
                // In modification mode only modification types appear as tabs. So a modify order
                // never lists the market or pending types.
                if (orderType.isModification()) {
                    actions = actions.filter { it.isModification() }
                }
                val empty = actions.isEmpty()
                // INVISIBLE, unlike GONE, keeps the strip's space in the layout when there are no
                // tabs.
                binding.actionsScroll.visibility = if (!empty) View.VISIBLE else View.INVISIBLE
                if (!empty) {
                    // Tabs are rebuilt only when the list differs from shownActions, which is a
                    // List equality check element by element. An unchanged list keeps its existing
                    // views and listeners.
                    if (actions != binding.shownActions) {
                        binding.shownActions = actions
                        val container: ViewGroup = binding.actionsContainer
                        container.removeAllViews()
                        actionViews.clear()
                        // The spacing dimension becomes marginStart on every tab except the first,
                        // so gaps fall only between tabs.
                        val itemInflater = LayoutInflater.from(root.context)
                        val actionSpacingPx = root.context.resources.getDimensionPixelSize(R.dimen.trade_dialog_action_spacing)
                        actions.forEachIndexed { index, actionType ->
                            val actionView = itemInflater.inflate(R.layout.item_trade_dialog_action, container, false) as TextView
                            val context = root.context
                            // Each ordinal from 0 to 15 maps to a title, with 0 and 3 sharing the
                            // market title. Any other ordinal throws NoWhenBranchMatchedException.
                            val titleId = when (actionType.ordinal) {
                                0, 3 -> R.string.order_market
                                1 -> R.string.order_instant
                                2 -> R.string.order_request
                                4 -> R.string.order_exchange
                                5 -> R.string.order_buy_limit
                                6 -> R.string.order_sell_limit
                                7 -> R.string.order_buy_stop
                                8 -> R.string.order_sell_stop
                                9 -> R.string.order_buy_stop_limit
                                10 -> R.string.order_sell_stop_limit
                                11 -> R.string.position_modify
                                12 -> R.string.position_close
                                13 -> R.string.order_modify
                                14 -> R.string.order_delete
                                15 -> R.string.order_close_by_prop
                                else -> throw NoWhenBranchMatchedException()
                            }
                            actionView.text = context.getString(titleId)
                            actionView.setOnClickListener(ActionClickListener(binding, actionType, 15))
                            if (index > 0) {
                                val params = actionView.layoutParams as LinearLayout.LayoutParams
                                params.marginStart = actionSpacingPx
                                actionView.layoutParams = params
                            }
                            container.addView(actionView)
                            // actionViews maps each type to its tab so that the selection step
                            // below can find the view.
                            actionViews[actionType] = actionView
                        }
                        FormatUtils.updateDividers(container)
                        // After a rebuild, the stored selection's highlight is applied to the new
                        // views. This happens before the selection from the order is compared.
                        binding.highlightAction(binding.selectedAction)
                    }
                    // Only a changed selection is stored, highlighted, and has a ClickListener2
                    // posted on its tab. The post runs later on the view's queue, not inside this
                    // call. If the selected type has no tab, nothing is posted.
                    val selectedAction: OrderType = trade.selectedAction()
                    if (selectedAction != binding.selectedAction) {
                        binding.selectedAction = selectedAction
                        binding.highlightAction(selectedAction)
                        val selectedView: TextView? = actionViews[selectedAction] as TextView?
                        selectedView?.post(ClickListener2(selectedView, binding, 8))
                    }
                }
            }
        }
    }
}
