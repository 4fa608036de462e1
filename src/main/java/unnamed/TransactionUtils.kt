/*
 * Runs blocks against a Room database and builds the warning dialog shown before a trade.
 * executeTransaction checks the calling thread, then shares runOnDatabase with
 * executeTransactionSuspending. The suspending version reuses a transaction already open or
 * switches to the dispatcher that resolveContext picks. buildTradeDialog first decides from the
 * mode, terminal and chart whether any dialog is needed. It then checks the account in a fixed
 * order to choose the texts and the positive listener.
 */
package unnamed

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.withContext
import net.syronix.metatrader5.Chart
import net.syronix.metatrader5.R
import net.syronix.metatrader5.terminal.Terminal
import net.syronix.metatrader5.types.AccountRecord
import androidx.room.RoomDatabase
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Callable
import kotlin.coroutines.CoroutineContext

/**
 * Picks the context for a suspending database call: a transaction runs on the database's
 * transaction dispatcher, any other call on its query dispatcher.
 */
fun resolveContext(database: RoomDatabase, inTransaction: Boolean): CoroutineContext? {
    if (inTransaction) {
        return database.transactionExecutor.asCoroutineDispatcher()
    }
    return database.queryExecutor.asCoroutineDispatcher()
}

/**
 * Blocking entry point. It refuses the main thread, and a thread with no open transaction while a
 * suspending transaction is running, because that context was inherited.
 */
fun executeTransaction(database: RoomDatabase, readOnly: Boolean, inTransaction: Boolean, block: Function1<Any?, Any?>): Any? {
    database.assertNotMainThread()
    database.assertNotSuspendingTransaction()
    return runOnDatabase(database, readOnly, inTransaction, block)
}

/**
 * Hands the block the open database; a transaction wraps it in runInTransaction.
 */
private fun runOnDatabase(database: RoomDatabase, readOnly: Boolean, inTransaction: Boolean, block: Function1<Any?, Any?>): Any? {
    if (inTransaction) {
        // runInTransaction begins the transaction, marks it successful when the callable returns
        // and then ends it. It always uses the writable database, so readOnly has no effect on
        // this path.
        return database.runInTransaction(Callable { block(database.openHelper.writableDatabase) })
    }
    val helper = database.openHelper
    // Outside a transaction, readOnly true opens the readable database and false opens the
    // writable one.
    return block(if (readOnly) helper.readableDatabase else helper.writableDatabase)
}

fun buildTradeDialog(
    context: Context,
    record: AccountRecord,
    symbol: String?,
    mode: Int,
    closeUseCase: CloseUseCase
): AlertDialog? {

    var showDialog = false
    // Mode 1 asks for a dialog when the terminal is missing, the symbol is null, trading is not
    // allowed or the symbol cannot be traded.
    if (mode == 1) {
        val terminal = Terminal.getInstance()
        if (terminal == null || symbol == null || !terminal.tradeAllowed() || !terminal.selectedIsTradable(symbol)) {
            showDialog = true
        }
    }
    // Returns null unless mode 1 flagged a problem, or mode 2 or 3 has one-click trading
    // disallowed on the selected chart. For example, mode 0 always returns here, while mode 2 with
    // one-click disallowed goes on to the checks below.
    if (!showDialog && (mode != 2 || TradeUtils.isOneClickTradeAllowed(Chart.getSelectedChart())) &&
        (mode != 3 || TradeUtils.isOneClickTradeAllowed(Chart.getSelectedChart()))
    ) {
        return null
    }

    // The terminal is fetched again. When it is null, no dialog is returned.
    val terminal = Terminal.getInstance()

    if (terminal != null) {
        // The branches below are tried in order and the first match wins: risk not accepted,
        // investor, trading disabled, read-only, money manager, then symbol tradability.
        val title: String?
        val message: String?
        val positiveText: String?
        val negativeText: String?
        val listener: DialogInterface.OnClickListener?

        if (!terminal.isRiskAccepted()) {
            title = context.getString(R.string.trade_accept_risk_warning_title)
            message = context.getString(R.string.trade_accept_risk_warning_message)
            positiveText = context.getString(R.string.trade_accept_risk_warning_submit_button)
            negativeText = context.getString(R.string.trade_accept_risk_warning_cancel_button)
            listener = DialogClickHandler2(closeUseCase, 13)
        } else if (record.isInvestor()) {
            title = context.getString(R.string.trade_read_only_mode_title)
            message = context.getString(R.string.trade_read_only_mode_message)
            positiveText = context.getString(R.string.trade_read_only_mode_submit_button)
            negativeText = context.getString(R.string.trade_read_only_mode_cancel_button)
            // AccountActionListener gets index 0 here, and 1, 2 and 3 in the disabled, unconfirmed
            // and symbol branches.
            listener = AccountActionListener(closeUseCase, record, 0)
        } else if (record.isTradeDisabled()) {
            title = context.getString(R.string.trade_disabled_title)
            message = context.getString(R.string.trade_disabled_message)
            positiveText = context.getString(R.string.trade_disabled_submit_button)
            negativeText = context.getString(R.string.trade_disabled_cancel_button)
            listener = AccountActionListener(closeUseCase, record, 1)
        } else if (record.isReadOnly()) {
            title = context.getString(R.string.trade_account_not_confirmed_title)
            message = context.getString(R.string.trade_account_not_confirmed_message)
            positiveText = context.getString(R.string.trade_account_not_confirmed_submit_button)
            negativeText = context.getString(R.string.trade_account_not_confirmed_cancel_button)
            listener = AccountActionListener(closeUseCase, record, 2)
        } else if (record.isMoneyManager()) {
            title = context.getString(R.string.trade_disabled_title)
            message = context.getString(R.string.trade_money_manager_message)
            negativeText = context.getString(R.string.trade_disabled_cancel_button)
            // Money managers get the disabled title and a negative button, with no positive text
            // or listener.
            positiveText = null
            listener = null
        } else if (terminal.selectedIsTradable(symbol)) {
            // With no restriction and a tradable symbol every text stays null, so the title check
            // below gives no dialog.
            title = null
            message = null
            positiveText = null
            negativeText = null
            listener = null
        } else {
            title = context.getString(R.string.trade_disabled_title)
            message = context.getString(R.string.trade_disabled_for_symbol)
            positiveText = context.getString(R.string.trade_disabled_submit_button)
            negativeText = context.getString(R.string.trade_disabled_cancel_button)
            listener = AccountActionListener(closeUseCase, record, 3)
        }

        if (title != null) {
            val builder = MaterialAlertDialogBuilder(context)
            builder.setTitle(title)
            builder.setMessage(message)
            builder.setNegativeButton(negativeText, null)
            builder.setPositiveButton(positiveText, listener)
            return builder.create()
        }
    }
    return null
}

/**
 * Suspending counterpart of executeTransaction that skips its thread checks.
 */
suspend fun executeTransactionSuspending(
    database: RoomDatabase,
    readOnly: Boolean,
    inTransaction: Boolean,
    block: Function1<Any?, Any?>
): Any? {
    // When a transaction is already open on this thread, the block runs in it instead of
    // switching context.
    if (database.isOpen && database.inTransaction()) {
        // With inTransaction true, runInTransaction runs inside the transaction already open
        // rather than starting a separate one.
        return runOnDatabase(database, readOnly, inTransaction, block)
    }
    // resolveContext returns a dispatcher in both of its branches, so the !! does not throw.
    return withContext(resolveContext(database, inTransaction)!!) {
        runOnDatabase(database, readOnly, inTransaction, block)
    }
}
