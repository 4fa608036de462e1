package unnamed

import androidx.navigation.fragment.NavHostFragment
import kotlinx.coroutines.flow.FlowCollector
import android.app.Dialog
import android.app.ProgressDialog
import android.graphics.PorterDuff
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.PathInterpolator
import android.webkit.WebView
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.slidingpanelayout.widget.SlidingPaneLayout
import androidx.transition.ChangeBounds
import androidx.transition.Transition
import androidx.transition.TransitionManager

import com.google.android.material.button.MaterialButton

import kotlinx.coroutines.withContext

import net.syronix.common.ui.MetaTraderSpinner
import net.syronix.metatrader5.R
import net.syronix.metatrader5.ui.about.ContactDevFragment
import net.syronix.metatrader5.ui.accounts.CertificateImportActivity
import net.syronix.metatrader5.ui.accounts.fragments.BrokerInfoFragment
import net.syronix.metatrader5.ui.accounts.fragments.CertificatesFragment
import net.syronix.metatrader5.ui.accounts.fragments.ChangePasswordFragment
import net.syronix.metatrader5.ui.accounts.fragments.KeysFragment
import net.syronix.metatrader5.ui.books.BooksFragment
import net.syronix.metatrader5.ui.payments.ui.PaymentInvoiceFragment
import net.syronix.metatrader5.ui.qr.QRScannerFragment
import net.syronix.metatrader5.ui.trade.OneClickDisclaimerDialog
import net.syronix.ui.Publisher

/**
 * Flow collector shared by several screens: [kind] selects the handler that [emit] runs
 * and [target] is the object that handler works on.
 */
class UiEventDispatcher(@JvmField val target: Any?, @JvmField val kind: Byte) : FlowCollector<Any?> {

    /**
     * An AuthProvider target always uses kind 7, which hands every value to its dispatch().
     */
    constructor(provider: AuthProvider) : this(provider, 7)

    /**
     * Only the EditText is kept as the target. Kind 15 copies each emitted string into it.
     */
    constructor(fragment: KeysFragment, editText: EditText) : this(editText, 15)

    /**
     * The flags argument is not stored. Kind 22 runs refreshOrders on the refresher.
     */
    constructor(refresher: TerminalRefresher, flags: EventFlags) : this(refresher, 22)

    /** Applies the pending refresh request to the store while the state lock is held. */
    suspend fun refreshOrders() {
        // Both casts and the lock access assume the target is a TerminalRefresher, which only the
        // kind 22 constructor guarantees. Any other target throws ClassCastException.
        val terminalRefresher = target as TerminalRefresher
        val state = terminalRefresher.state
        val lock = state.lock
        lock.lock()
        try {
            val store = state.store
            // The history snapshot is taken before the request is applied, and both steps run
            // inside the same locked section.
            store.history.snapshot()
            store.apply((terminalRefresher.config.source as RefreshSource).request as RefreshRequest)
        } finally {
            // The unlock sits in finally, so the lock is released even when snapshot() or apply()
            // throws.
            lock.unlock(null)
        }
    }

    /**
     * The secondary sink sees the value before the primary handler does. An exception from the
     * sink means the handler is never reached.
     */
    suspend fun collectFlow(value: Payload) {
        val spec = target as DialogSpec
        (spec.secondary as ValueSink).onValue(value)
        (spec.primary as ValueHandler).handle(value)
    }

    /**
     * Only FormException is swallowed. Any other exception from submit propagates to the flow that
     * emitted the value.
     */
    suspend fun invokeSafely(input: FormInput) {
        try {
            val validator = target as FormValidator
            validator.handler.submit(input)
        } catch (ex: FormException) {
            // a rejected form is ignored
        }
    }

    private fun bindTradeRow(value: Any?) {
        val trade = value as TradeOrder2
        val orderView = target as CloseByViews
        val profitView = orderView.profitView as TextView
        val actionView = orderView.actionView as TextView
        val container = orderView.root as View
        val orderType = trade.orderType
        val positions = trade.closeByPositions
        // The close-by section is visible only for a CLOSE_BY order with at least one close-by
        // position.
        val displayClosedBy = orderType == OrderType.CLOSE_BY && !positions.isEmpty()
        val currency = trade.currency
        val currencyDigits = trade.currencyDigits
        container.visibility = if (displayClosedBy) View.VISIBLE else View.GONE
        if (trade.orderType == OrderType.CLOSE_BY && !positions.isEmpty()) {
            val order: TradeOrder? = trade.position
            // Without a position, only the visibility above is updated and the text views are left
            // untouched.
            if (order != null) {
                val profit = order.profit
                val context = container.context
                (orderView.ticketView as TextView).text = "#" + order.ticket
                (orderView.timeView as TextView).text = FormatHelper.formatTime(order.time)
                val action = context.getString(if (order.isBuy()) R.string.buy else R.string.sell)
                val volumeString = FormatHelper.formatVolume(order.volume, true, false)
                actionView.text = "$action $volumeString"
                actionView.setTextColor(context.getColor(if (order.isBuy()) R.color.color_direction_up else R.color.color_direction_down))
                val profitString = FormatHelper.formatProfit(currencyDigits, profit)
                // Only a strictly positive profit gets a "+" prefix, yet zero is colored green. So
                // 0.0 shows unsigned and green, and any negative value shows red.
                profitView.text = if (profit > 0.0) "+$profitString $currency" else "$profitString $currency"
                profitView.setTextColor(context.getColor(if (profit >= 0.0) R.color.text_green else R.color.text_red))
                val rows = orderView.rows as TradeHistoryRows
                val closeByTicket = trade.closeByTicket
                rows.currencyDigits = currencyDigits
                rows.currency = currency
                // A row is marked when its ticket equals the order's closeByTicket.
                val mapped = positions.map { item ->
                    TradeHistoryRow(item.ticket, item.time, item.volume, item.profit, item.isBuy(), item.ticket == closeByTicket)
                }
                rows.setRows(mapped)
            }
        }
    }

    /**
     * Each kind casts the value and the target to its own expected types. A mismatch throws
     * ClassCastException, and any kind above 28 falls into the order detail branch at the end.
     */
    override suspend fun emit(value: Any?) {
        when (kind.toInt()) {
            0 -> {
                val command = value as NavigateCommand
                val fragment = target as BooksFragment
                if (command is NavigateCommandNav) {
                    (fragment.router as FragmentRouter).navigate(
                        command.containerId,
                        command.destinationId,
                        command.args,
                        command.navOptions
                    )
                }
            }
            1 -> {
                val event = value as BrokerEvent
                val fragment = target as BrokerInfoFragment
                when (event) {
                    is ShowBrokerInfo -> fragment.showBrokerInfo(event.info)
                    is HideBrokerInfo -> fragment.infoView?.visibility = View.GONE
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            2 -> collectFlow(value as Payload)
            3 -> {
                val event = value as MarketEvent
                val monitor = target as CameraMonitor
                val events = monitor.events
                // Camera availability and loss are forwarded as events. An error only fires a Unit
                // on the separate signals flow.
                if (event is CameraAvailableEvent) {
                    events.emit(event)
                } else if (event is CameraLostEvent) {
                    events.emit(event)
                } else if (event is CameraErrorEvent) {
                    monitor.signals.emit(Unit)
                }
            }
            4 -> {
                val event = value as CertificateImportEvent
                val activity = target as CertificateImportActivity
                val dismissListener = activity.dismissListener
                when (event) {
                    is ShowProgressEvent -> {
                        // Progress style 0 is ProgressDialog.STYLE_SPINNER. Making it
                        // non-cancelable means only a HideProgressEvent or a failed show removes
                        // it.
                        val dialog = ProgressDialog(activity)
                        dialog.setTitle(R.string.certificate_import)
                        dialog.setProgressStyle(0)
                        dialog.setIndeterminate(true)
                        dialog.setMessage(activity.getString(R.string.certificate_import_request))
                        dialog.setCancelable(false)
                        // The dialog is stored before show() so the catch block can find it
                        // through the activity field, dismiss it and clear the reference.
                        try {
                            activity.progressDialog = dialog
                            dialog.show()
                        } catch (ex: Throwable) {
                            Log.e("Certificate Import", ex.message, ex)
                            // The dismiss listener is removed before dismiss(), so tearing the
                            // dialog down here never runs a listener attached to it.
                            activity.progressDialog?.setOnDismissListener(null)
                            activity.progressDialog?.dismiss()
                            activity.progressDialog = null
                        }
                    }
                    is HideProgressEvent -> {
                        activity.progressDialog?.setOnDismissListener(null)
                        activity.progressDialog?.dismiss()
                        activity.progressDialog = null
                    }
                    is ToastEvent -> {
                        val message = event.message
                        try {
                            // Toast failures are logged and never propagate, so one failed message
                            // does not end the collection.
                            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                        } catch (ex: Exception) {
                            Log.e("Cert", ex.message, ex)
                        }
                    }
                    is ImportPasswordEvent -> {
                        val spec = DialogSpec(activity)
                        spec.title = activity.getString(R.string.certificate_import)
                        spec.message = activity.getString(R.string.certificate_password)
                        spec.primary = activity.passwordListener
                        spec.secondary = dismissListener
                        spec.build().show()
                    }
                    is ImportInfoEvent -> {
                        val info: CertificateInfo = event.certificate
                        val builder = AlertDialogBuilder(activity)
                        builder.setTitle(R.string.certificate_import)
                        val message = activity.getString(R.string.certificate_import_info, info.name)
                        (builder.params as AlertParams).message = message
                        builder.setPositiveButton(R.string.do_import, ContactBrokerClickListener(activity, info, 3))
                        builder.setNegativeButton(R.string.cancel, null)
                        // A BadTokenException means the activity's window is no longer valid, and
                        // the dialog is simply skipped.
                        try {
                            val dialog: Dialog = builder.create()
                            dialog.setOnDismissListener(dismissListener)
                            // Touches outside the dialog do not dismiss it, so the user has to
                            // pick import or cancel.
                            dialog.setCanceledOnTouchOutside(false)
                            dialog.show()
                        } catch (ex: WindowManager.BadTokenException) {
                        }
                    }
                    is ImportResultEvent -> {
                        val info: CertificateInfo = event.certificate
                        val success: Boolean = event.success
                        val builder = AlertDialogBuilder(activity)
                        builder.setTitle(R.string.certificate_import)
                        val message: String = if (success) {
                            activity.getString(R.string.certificate_imported, info.name)
                        } else {
                            activity.getString(R.string.certificate_import_common_error)
                        }
                        (builder.params as AlertParams).message = message
                        builder.setNegativeButton(R.string.ok, null)
                        try {
                            val dialog: Dialog = builder.create()
                            dialog.setOnDismissListener(CertificateDismiss(activity, 0))
                            dialog.show()
                        } catch (ex: Throwable) {
                            Log.e("Certificate Import", ex.message, ex)
                        }
                        // The result is published whether or not the dialog could be shown, with 0
                        // for success and 1 for failure.
                        Publisher.publish(1043, if (success) 0 else 1, 0)
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            5 -> {
                val exporting = value as Boolean
                val fragment = target as CertificatesFragment
                val progressDialog: AlertDialog? = fragment.progressDialog
                if (exporting) {
                    // A new export dialog is built only when none is showing, so repeated true
                    // values do not stack dialogs.
                    if (progressDialog == null || !progressDialog.isShowing) {
                        val builder = AlertDialogBuilder(fragment.requireContext())
                        builder.setMessage(R.string.certificate_export_progress)
                        val params = builder.params as AlertParams
                        params.view = null
                        params.viewLayoutResId = R.layout.action_progress_bar
                        // The dialog cannot be cancelled by the user. Only a later false value
                        // dismisses it.
                        params.cancelable = false
                        val dialog = builder.create()
                        fragment.progressDialog = dialog
                        try {
                            dialog.show()
                        } catch (ex: WindowManager.BadTokenException) {
                            // Dropping the reference after a failed show lets the next true value
                            // try again.
                            fragment.progressDialog = null
                        }
                    }
                } else {
                    // A false value always clears the reference, even when no dialog was showing.
                    progressDialog?.dismiss()
                    fragment.progressDialog = null
                }
            }
            6 -> {
                val result = value as PasswordResult
                val fragment = target as ChangePasswordFragment
                when (result) {
                    is InvalidPasswordResult -> fragment.showError(R.string.invalid_current_password)
                    is PasswordChangedResult -> {
                        val success: Boolean = result.success
                        val code: Long = result.code
                        val builder = AlertDialogBuilder(fragment.requireContext())
                        fragment.hideProgress()
                        // The same code is passed as a format argument to both the success and the
                        // failure message.
                        val message = fragment.requireContext().getString(
                            if (success) R.string.change_password_success else R.string.change_password_fail,
                            code
                        )
                        (builder.params as AlertParams).message = message
                        builder.setTitle(R.string.otp_change_password)
                        builder.setPositiveButton(R.string.ok, null)
                        builder.create().show()
                        // Navigation back happens only after success, and only when fragment.isAdded
                        // also holds.
                        if (success && fragment.isAdded) {
                            (fragment.router as FragmentRouter).navigateUpFrom(fragment)
                        }
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            7 -> (target as AuthProvider).dispatch(value)
            8 -> {
                // The value is cast only to check its type. Its content is ignored.
                value as DialogResult
                (target as BaseScope).dismissInternal(false, false)
            }
            9 -> {
                val event = value as ContactDevEvent
                val fragment = target as ContactDevFragment
                when (event) {
                    is ContactDevSubmitted -> {
                        NavHostFragment.findNavController(fragment).navigateUp()
                        val builder = AlertDialogBuilder(fragment.requireActivity())
                        (builder.params as AlertParams).message = fragment.getString(R.string.contact_dev_submitted)
                        builder.setPositiveButton(R.string.ok, DismissListener(21))
                        builder.show()
                    }
                    is ContactDevError -> {
                        val error: Throwable = event.error
                        // Both "not supported" dialogs are non-cancelable, so the user must choose
                        // one of their buttons. A MessageException shows its own text and any
                        // other error shows a generic message.
                        if (error is NotSupportedException) {
                            val builder = AlertDialogBuilder(fragment.requireActivity())
                            builder.setMessage(R.string.contact_dev_err_mq_not_support)
                            builder.setPositiveButton(R.string.contact_dev_dialog_continue, ContactDevClickListener2(fragment, 1))
                            (builder.params as AlertParams).cancelable = false
                            builder.show()
                        } else if (error is BrokerNotSupportedException) {
                            val builder = AlertDialogBuilder(fragment.requireActivity())
                            builder.setMessage(R.string.contact_dev_err_broker_not_support)
                            builder.setPositiveButton(R.string.contact_dev_dialog_broker_contact, ContactDevClickListener2(fragment, 0))
                            builder.setNegativeButton(R.string.contact_dev_dialog_continue, DismissListener(21))
                            (builder.params as AlertParams).cancelable = false
                            builder.show()
                        } else if (error is MessageException) {
                            fragment.showError(error.text)
                        } else {
                            fragment.showError(fragment.getString(R.string.chat_login_unknmown_error))
                        }
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            10 -> {
                value as Unit
                val adapter = target as TabAdapter
                // No reload happens while the source's current state is an ErrorResult.
                if (adapter.source.currentState() !is ErrorResult) {
                    adapter.reload(true)
                }
            }
            11 -> {
                val flow = target as FlowSubject
                // null values travel downstream as a sentinel
                flow.downstream.emit(value ?: SentinelValues.NULL)
            }
            12 -> {
                val collector = target as DispatchingCollector
                // withContext suspends this emit until the DispatchTask finishes in the
                // collector's context, so emissions are handled one at a time and in order.
                withContext(collector.context, DispatchTask(collector, value, null, 10))
            }
            13 -> {
                val layoutInfo = value as ra5
                val combined = target as CombinedInfo
                val listeners = combined.listeners
                // Only the first FoldingFeature in the layout info is considered. When there is
                // none, both current flags are cleared.
                val feature = layoutInfo.a.filterIsInstance<FoldingFeature>().firstOrNull()
                if (feature != null) {
                    val state = feature.state
                    val primary = state == qs1.d
                    combined.currentPrimary = primary
                    val secondary = state == qs1.c
                    combined.currentSecondary = secondary
                    // listeners are only notified when the state changed since the last report
                    if (primary != combined.lastPrimary || secondary != combined.lastSecondary) {
                        val iterator = listeners.iterator()
                        if (iterator.hasNext()) {
                            throw RuntimeHelpers.unexpectedElement(iterator)
                        }
                        // The last reported flags are updated only after the change check, so the
                        // next emission compares against what was last reported.
                        combined.lastPrimary = combined.currentPrimary
                        combined.lastSecondary = combined.currentSecondary
                    }
                } else {
                    combined.currentPrimary = false
                    combined.currentSecondary = false
                    // Without a folding feature, a change is reported only if either flag was set
                    // before.
                    if (combined.lastPrimary || combined.lastSecondary) {
                        val iterator = listeners.iterator()
                        if (iterator.hasNext()) {
                            throw RuntimeHelpers.unexpectedElement(iterator)
                        }
                        combined.lastPrimary = false
                        combined.lastSecondary = false
                    }
                }
            }
            14 -> {
                val feature = value as FoldingFeature
                val binding = (target as Box).binding
                // With no binding, the folding feature is dropped and the pane is not updated.
                if (binding != null) {
                    val pane = binding.pane as SlidingPaneLayout
                    pane.u = feature
                    val transition: Transition = ChangeBounds()
                    // The transition lasts 300 ms on a PathInterpolator(0.2, 0, 0, 1) curve.
                    // beginDelayedTransition must run before requestLayout so it records the old
                    // bounds and animates toward the new ones.
                    transition.setDuration(300L)
                    transition.setInterpolator(PathInterpolator(0.2f, 0.0f, 0.0f, 1.0f))
                    TransitionManager.beginDelayedTransition(pane, transition)
                    pane.requestLayout()
                }
            }
            15 -> {
                val text = value as String
                val view = target as EditText
                // setText is skipped when the text already matches, because it would fire text
                // watchers and reset the selection even for identical content. TextUtils.equals
                // also treats two nulls as equal.
                if (!TextUtils.equals(view.text, text)) {
                    view.setText(text)
                }
            }
            16 -> {
                val checked = value as Boolean
                // Kinds 16 and 18 allow a null target and then do nothing.
                val button: CompoundButton? = target as CheckBox?
                button?.isChecked = checked
            }
            17 -> {
                val items = value as List<*>
                @Suppress("UNCHECKED_CAST")
                val adapter = target as HintArrayAdapter as ArrayAdapter<Any?>
                // The list is cleared and refilled, so the adapter always mirrors the last emitted
                // list exactly.
                adapter.clear()
                adapter.addAll(items)
            }
            18 -> {
                // Any Number is accepted. toInt truncates it, so 2.9 selects position 2.
                val selection = (value as Number).toInt()
                val view: AdapterView<*>? = target as MetaTraderSpinner?
                view?.setSelection(selection)
            }
            19 -> {
                val command = value as NavigateCommand
                val dialog = target as OneClickDisclaimerDialog
                // Commands other than DisclaimerAccepted are ignored.
                if (command is DisclaimerAccepted) {
                    dialog.dismissDisclaimer()
                }
            }
            20 -> invokeSafely(value as FormInput)
            21 -> (target as EventChannel).notifyChanged(value as Unit)
            22 -> {
                value as Unit
                refreshOrders()
            }
            23 -> {
                val state = value as InvoiceState
                val fragment = target as PaymentInvoiceFragment
                when (state) {
                    is LoadedInvoice -> {
                        val html = state.invoice.html
                        val webView: WebView? = fragment.webView
                        // loadData reads the HTML as a data URI, where a raw '#' would begin a
                        // fragment and cut the page off there. Escaping keeps it, so "a#b" is
                        // passed as "a%23b".
                        webView?.loadData(html.replace("#", "%23"), "text/html", "UTF-8")
                        fragment.updateOptionsMenu()
                    }
                    is InvoiceError -> fragment.showError(state.error)
                    is InvoiceClosed -> NavHostFragment.findNavController(fragment).popBackStack()
                    is InvoiceLoading -> {
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            24 -> {
                // Only DialogResult.OK counts as accepted. Every other result reports false.
                val accepted = (value as DialogResult) == DialogResult.OK
                (target as ResultCallback<*>).deliver(accepted)
            }
            25 -> {
                val event = value as NavRoute
                val fragment = target as QRScannerFragment
                when (event) {
                    is NavTarget -> {
                        val destinationId = event.id
                        val args = event.args
                        // The scanner is stopped before leaving the screen, both for navigation
                        // and for going back.
                        fragment.stopScanner()
                        (fragment.router as FragmentRouter).navigate(R.id.content, destinationId, args, null)
                    }
                    NoRoute -> {
                        fragment.stopScanner()
                        (fragment.router as FragmentRouter).navigateUpFrom(fragment)
                    }
                    DeclinedRoute -> Unit
                }
            }
            26 -> (target as TerminalEventHub).handleUri(value as String)
            27 -> {
                val trade = value as TradeOrder2
                val views = target as TradeDialogViews
                val btnModify: MaterialButton = views.modifyButton
                val btnDelete: MaterialButton = views.deleteButton
                val layoutTrade: View = views.root
                val layoutPrices: View = views.pricesLayout
                // Every optional control is hidden first, and the branch below shows only those
                // the current order type needs. A type that matches no branch leaves all of them
                // hidden.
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
                if (isMarket) {
                    val btnBuy: MaterialButton = views.buyButton
                    val btnSell: MaterialButton = views.sellButton
                    val context = layoutTrade.context
                    // A REQUEST order with no Prices yet offers only the "request prices" button.
                    // Once prices exist, the buy and sell buttons show the ask and bid.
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
                            btnSell.text = context.getString(R.string.sell) + "\n" + FormatHelper.formatPrice(bid, digits, 0)
                            btnBuy.text = context.getString(R.string.buy) + "\n" + FormatHelper.formatPrice(ask, digits, 0)
                            btnSell.isEnabled = trade.isActionAllowed(TradeAction.SELL)
                            btnBuy.isEnabled = trade.isActionAllowed(TradeAction.BUY)
                            if (order != null) {
                                val priceContext = layoutTrade.context
                                btnAt.visibility = View.VISIBLE
                                // Closing a buy position is quoted at the bid and closing a sell
                                // at the ask, as in the CLOSE_POSITION branch below.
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
                    // These cases depend on OrderType ordinals 5 to 10 being the six pending types
                    // in this order. Reordering the enum changes the label silently, and any other
                    // pending ordinal gets just the bare "place" text.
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
                    btnPlace.backgroundTintList = CompatResources.getColorStateList(
                        if (orderType.isBuy()) R.color.trade_dialog_btn_buy_bg else R.color.trade_dialog_btn_sell_bg,
                        pendingContext
                    )
                    btnPlace.isEnabled = trade.isActionAllowed(TradeAction.PLACE)
                } else if (orderType == OrderType.MODIFY_POSITION) {
                    layoutAt.visibility = View.VISIBLE
                    views.positionCloseButton.visibility = View.GONE
                    positionDivider.visibility = View.GONE
                    val btnUpdate: MaterialButton = views.positionModifyButton
                    btnUpdate.setText(R.string.modify)
                    btnUpdate.isEnabled = trade.isActionAllowed(TradeAction.MODIFY)
                } else if (orderType == OrderType.CLOSE_POSITION) {
                    if (order != null) {
                        // The close button follows the execution type rather than the order type.
                        // REQUEST with prices shows a priced close, REQUEST without prices shows
                        // the request button, another market type shows the profit label, and a
                        // non-market type shows nothing.
                        val closeOrderType: OrderType = trade.executionType()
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
                        // The close-by button is enabled only when CLOSE is allowed and a counter
                        // ticket is set. A closeByTicket of 0 means none has been chosen.
                        btnCloseBy.isEnabled = trade.isActionAllowed(TradeAction.CLOSE) && closeByTicket != 0L
                    }
                }
            }
            28 -> bindTradeRow(value)
            else -> {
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
                // applyMode runs only when the mode actually flips between modification and new
                // order, not on every update.
                if (binding.modificationMode != isModification) {
                    binding.modificationMode = isModification
                    binding.applyMode(binding.expanded)
                }
                binding.symbolContainer.isClickable = !isModification
                binding.symbolArrow.visibility = if (trade.symbol.length > 0 && !isModification) View.VISIBLE else View.GONE
                val digits: Int = trade.digits
                val ask: Double = trade.ask
                val bid: Double = trade.bid
                // Prices are hidden for REQUEST orders and whenever both bid and ask are 0.0. A
                // single zero side still shows both views.
                val showPrices = orderType != OrderType.REQUEST && (bid != 0.0 || ask != 0.0)
                val bidView: TextView = binding.bidView
                bidView.visibility = if (showPrices) View.VISIBLE else View.GONE
                if (bidView.visibility == View.VISIBLE) {
                    bidView.text = FormatHelper.formatPrice(bid, digits, 0)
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
                    // Ordinals 12 and 15 are the same positions that the title table below labels
                    // position_close and order_close_by_prop. Every other modification type never
                    // gets a close header button.
                    val showClose: Boolean = when (orderType.ordinal) {
                        12 -> {
                            val executionType = trade.executionType()
                            // The close header button shows only when there is a position and its
                            // execution type is a market type other than REQUEST.
                            !(order == null || !executionType.isMarket() || executionType == OrderType.REQUEST)
                        }
                        15 -> {
                            val firstType = trade.availableTypes.firstOrNull()
                            // For close-by, the button is hidden when there is no position or when
                            // the first available type is REQUEST. An empty list yields null and
                            // still shows it.
                            !(order == null || firstType == OrderType.REQUEST)
                        }
                        else -> false
                    }
                    val closeButton: TextView = binding.closeHeaderButton
                    closeButton.visibility = if (showClose) View.VISIBLE else View.GONE
                    if (closeButton.visibility == View.VISIBLE) {
                        closeButton.isEnabled = trade.isActionAllowed(TradeAction.CLOSE)
                        if (closeButton.isEnabled) {
                            closeButton.setBackgroundResource(R.drawable.bg_trade_dialog_close_header_button)
                            closeButton.setTextColor(binding.closeTextColor)
                        } else {
                            closeButton.setBackgroundResource(R.drawable.bg_trade_dialog_close_header_button_disabled)
                            closeButton.setTextColor(disabledColor)
                        }
                        if (order != null) {
                            // This label is built from fixed English words plus the formatted
                            // volume, not from string resources.
                            closeButton.text = "close " + (if (order.isBuy()) "buy" else "sell") + " " +
                                FormatHelper.formatVolume(trade.volume, true, false)
                        }
                    }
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
                // SL and TP rows are hidden when both are disabled, and always for CLOSE_BY and
                // NONE. Otherwise each row appears only if its own flag is set.
                val showLevels = !((!slEnabled && !tpEnabled) || orderType == OrderType.CLOSE_BY || orderType == OrderType.NONE)
                val slView: TextView = binding.slView
                slView.visibility = if (showLevels && slEnabled) View.VISIBLE else View.GONE
                if (slView.visibility == View.VISIBLE) {
                    binding.styleLevel(slView, !trade.slState.isValid(), binding.slColor)
                }
                val tpView: TextView = binding.tpView
                tpView.visibility = if (showLevels && tpEnabled) View.VISIBLE else View.GONE
                if (tpView.visibility == View.VISIBLE) {
                    binding.styleLevel(tpView, !trade.tpState.isValid(), binding.tpColor)
                }
                val allowedActions = trade.allowedActions
                // For the two modify types only MODIFY counts toward enabling the settings icon.
                // For every other type, any allowed action does.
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
                if (orderType.isModification()) {
                    actions = actions.filter { it.isModification() }
                }
                val empty = actions.isEmpty()
                // INVISIBLE rather than GONE keeps the strip's space reserved when there are no
                // actions.
                binding.actionsScroll.visibility = if (!empty) View.VISIBLE else View.INVISIBLE
                if (!empty) {
                    // The action strip is rebuilt only when the list differs element by element
                    // from the one already shown, so unchanged updates keep their views.
                    if (actions != binding.shownActions) {
                        binding.shownActions = actions
                        val container: ViewGroup = binding.actionsContainer
                        container.removeAllViews()
                        actionViews.clear()
                        val itemInflater = LayoutInflater.from(root.context)
                        val actionSpacingPx = root.context.resources.getDimensionPixelSize(R.dimen.trade_dialog_action_spacing)
                        actions.forEachIndexed { index, actionType ->
                            val actionView = itemInflater.inflate(R.layout.item_trade_dialog_action, container, false) as TextView
                            val context = root.context
                            // The titles are keyed on OrderType ordinals 0 to 15, with 0 and 3
                            // sharing the market title. Any ordinal outside that range throws
                            // NoWhenBranchMatchedException while the action strip is being built.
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
                            // Spacing goes on the start margin of every item but the first, so
                            // there is no leading gap.
                            if (index > 0) {
                                val params = actionView.layoutParams as LinearLayout.LayoutParams
                                params.marginStart = actionSpacingPx
                                actionView.layoutParams = params
                            }
                            container.addView(actionView)
                            actionViews[actionType] = actionView
                        }
                        FormatUtils.updateDividers(container)
                        // After a rebuild, the new views carry no highlight, so the previous
                        // selection is applied to them again.
                        binding.highlightAction(binding.selectedAction)
                    }
                    val selectedAction: OrderType = trade.selectedAction()
                    // The click is posted only when the selection changes, and it runs after the
                    // pending layout pass. If the selected type has no view in the strip, nothing
                    // is posted.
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
