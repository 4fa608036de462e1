/*
 * Runs as a coroutine body and collects controller.state for as long as the coroutine lives. Each
 * event is routed by its type: a list to showCards, an AccountState to showRequest, the rest
 * straight to the fragment's widgets or router. showCards calls showRequest with the controller's
 * current item, so both paths end in the same form update, which reads the controller's limits and
 * account and writes the currency spinner, amount field, error, hint and payment button.
 */
package unnamed

import android.os.Bundle
import android.view.View
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import net.syronix.metatrader5.R
import net.syronix.metatrader5.ui.payments.ui.PaymentMethodFragment

/**
 * The payment method screen's side of its controller (kind 1), bound to the view's lifecycle: it
 * shows each event the controller publishes. The card list fills the cards and, with no request
 * yet, makes the first card the current one (else shows the current one again); a request fills the form; a processing status runs
 * the button's dots; an error is shown as a toast; a redirect opens the payment web view, and a
 * started deposit leaves the screen.
 */
class ViewCoroutine(
    private val fragment: PaymentMethodFragment,
    private val view: View,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val controller = fragment.getViewModel()
        // collect suspends here and handles events one at a time, in order; events of other types
        // match no branch and are ignored.
        controller.state.collect { event ->
            when (event) {
                is List<*> -> showCards(controller, event)
                is AccountState -> showRequest(controller, event)
                is ProcessingStatus -> {
                    val button = fragment.paymentButton
                    // The dots are toggled only when their shown state differs from isProcessing,
                    // so repeated events do not flip them back.
                    if (button != null && button.dotsShown != event.isProcessing) {
                        button.toggleDots()
                    }
                }
                is ErrorMessage -> fragment.showToast(event.message)
                is PaymentRedirectEvent -> openRedirect(event)
                // DepositStartedEvent is matched by equality, not by type; with no router the safe
                // call does nothing.
                DepositStartedEvent -> (fragment.router as FragmentRouter?)?.navigateUpFrom(fragment)
            }
        }
    }

    private fun showCards(controller: PaymentController, cards: List<*>) {
        // A null cards adapter is skipped, but isReady is still set.
        fragment.cardsAdapter?.setItems(cards)
        fragment.isReady = true
        val first = cards.firstOrNull()
        val current = controller.currentItem
        // An empty list, or a first item that is not an AccountState, leaves the form untouched
        // while no request exists.
        if (current == null && first is AccountState) {
            fragment.prepareItem(first)
        } else if (current != null) {
            // the screen made again (back from the payment's page) shows the request it had
            showRequest(controller, current)
        }
    }

    private fun showRequest(controller: PaymentController, request: AccountState) {
        // The pair's selector is made now, so the payment button finds it for this request.
        fragment.getOrCreateHolder(view, request)

        val currencies = fragment.adapterCurrencies
        if (currencies != null) {
            // The currency list is cleared and refilled on every request, even when it has not
            // changed.
            currencies.clear()
            currencies.addAll(request.currencies)
            // The country, when not empty, is looked up in place of the currency; e.g. country ""
            // and currency "USD" picks the index of "USD", and -1 (not found) leaves the spinner
            // alone.
            val selected = request.currencies.indexOf(request.country.ifEmpty { request.currency })
            if (selected >= 0 && fragment.spinnerCurrencies.selectedItemPosition != selected) {
                fragment.spinnerCurrencies.setSelection(selected)
            }
        }

        // An untouched amount takes the request's default; the text watcher then hands it back.
        val editAmount = fragment.editAmount
        // Only exactly 0.0 counts as untouched; a default of 0 or below leaves the field as it is.
        if (editAmount != null && request.amount == 0.0 && request.defaultAmount > 0.0) {
            editAmount.setText(FormatUtils.formatNumber(request.defaultAmount, request.digits, true))
        }

        val (limitMin, limitMax) = controller.getAvailableLimits(request)
        fragment.amountError?.let { error ->
            if (controller.isAmountInRange(request)) {
                error.visibility = View.GONE
            } else {
                error.text = String.format("%s - %s %s",
                    FormatUtils.formatGroupedString(request.digits, limitMin),
                    FormatUtils.formatGroupedString(request.digits, limitMax), request.currency)
                error.visibility = View.VISIBLE
            }
        }
        // The hint is hidden only when the request's currency equals the current account's
        // currency.
        fragment.conversionHint?.visibility =
            if (request.currency == controller.currentAccount?.currency) View.GONE else View.VISIBLE

        fragment.paymentButton?.let { button ->
            button.isEnabled = request.valid
            button.amountView.text = String.format("%s %s",
                FormatUtils.formatGroupedString(request.digits, request.amount), request.currency)
            // The commission shows only when fees are on and non-zero, in the account's currency,
            // not the request's; with no account the currency is left blank.
            button.commissionView.text = if (request.feeEnabled && request.fee != 0.0)
                String.format("%s %s", FormatUtils.formatGroupedString(request.digits, request.fee),
                    controller.currentAccount?.currency ?: "")
            else ""
        }
        fragment.updateAvailableFundsColor()
    }

    private fun openRedirect(event: PaymentRedirectEvent) {
        val bundle = Bundle()
        bundle.putSerializable("arg_payment_redirect", event.redirect)
        // The web view goes where the payment method screen itself was opened.
        val containerId = if (DisplayUtils2.densityChecked) R.id.content_right else R.id.content
        val router = fragment.router ?: run {
            // The explicit throw makes this branch end in every case, so router is non-null after
            // the elvis.
            Preconditions4.throwUninitialized("router")
            throw NullPointerException()
        }
        (router as FragmentRouter).navigate(containerId, R.id.nav_payment_web_view, bundle, null)
    }
}
