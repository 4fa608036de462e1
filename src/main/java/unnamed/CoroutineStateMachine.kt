package unnamed

import android.text.TextUtils
import kotlinx.coroutines.Dispatchers
import android.widget.EditText
import net.syronix.metatrader5.ui.widgets.PasswordWidget
import net.syronix.common.ui.TextInput
import net.syronix.metatrader5.ui.accounts.fragments.ChangePasswordFragment
import net.syronix.metatrader5.ui.accounts.fragments.KeysFragment
import net.syronix.metatrader5.ui.accounts.fragments.MigrationFragment
import net.syronix.payments.PaymentField
import net.syronix.payments.PaymentInstitution
import java.util.ArrayList
import java.util.concurrent.Executor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/**
 * Collector whose work is chosen by [mode]; [first], [second] and [third] hold what that mode needs.
 */
class CoroutineStateMachine(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val mode: Byte
) : FlowCollector<Any?> {

    /**
     * Mode 8 has no case in emit, so it takes the else branch there, which hands these three
     * values to FlowCollectorUtils.collect.
     */
    constructor(
        collector: FlowCollector<Any?>,
        context: CoroutineContext
    ) : this(
        context,
        ContextUtils.readThreadState(context),
        collector::emit,
        8.toByte()
    )

    suspend fun selectInstitution(state: TradeReportLike?) {
        val entries = first as ArrayList<*>
        // Nothing to do without a state, a selected field or any entries. The loader is never
        // started then.
        if (state == null || state.selectedField == null || entries.isEmpty()) {
            return
        }
        val selection: TradeReportLike = state
        val iterator: Iterator<*> = entries.iterator()

        while (iterator.hasNext()) {
            val entry = iterator.next() as FieldEntry?
            if (entry != null) {
                val paymentField = entry.first as PaymentField
                val holder = entry.second as ValueHolder
                // A load runs only for entries in the selected field's group. Each such entry
                // starts its own load.
                if (selection.selectedField.group == paymentField.group) {
                    val selector = second as ProviderSelector
                    val wallet = selector.walletState.wallet
                    val group = selection.selectedField.group
                    val filter = third as PaymentFilter
                    val loaded = withContext(
                        Dispatchers.IO,
                        InstitutionLoader(wallet, group, filter, null) as suspend CoroutineScope.() -> Any?
                    )
                    // If no institution has the selection's name, the whole pass ends here, not
                    // just this entry.
                    val institution = (loaded as List<*>).firstOrNull {
                        (it as PaymentInstitution).getName() == selection.institutionName
                    } as PaymentInstitution? ?: break
                    holder.setValue(institution.getCode())
                }
            }
        }
    }

    /**
     * Modes 0, 2, 3, 4 and 7 may suspend. Modes 1, 5 and 6 only update views and return at once.
     * Any other mode delegates to FlowCollectorUtils.collect.
     */
    override suspend fun emit(fragment: Any?) {
        val done = Unit
        when (mode.toInt()) {
            0 -> {
                return selectInstitution(fragment as TradeReportLike?)
            }

            1 -> {
                // Input and widget may each be null and are skipped independently. third is read
                // only when a widget is present.
                val password = fragment as String
                val passwordWidget = second as PasswordWidget?
                val input = first as TextInput?
                input?.setText(password)
                if (passwordWidget != null) {
                    passwordWidget.update((third as ChangePasswordFragment).viewModel.login, password)
                    passwordWidget.invalidate()
                }
                return done
            }

            2 -> {
                val holder = first as ObjectHolder
                val accumulator = holder.value
                // The first element is kept as it is, without calling the reducer. With addition
                // as the reducer, elements 1, 2, 3 emit 1, 3, 6.
                val result = if (accumulator === NoValue.instance) {
                    fragment
                } else {
                    val reducer = second as suspend (Any?, Any?) -> Any?
                    reducer.invoke(accumulator, fragment)
                }
                // The new accumulator is stored before it is emitted, so the next element reduces
                // against it.
                holder.value = result
                val collector = third as FlowCollector<Any?>
                val value = holder.value
                collector.emit(value)
                return done
            }

            3 -> {
                val holder = first as ObjectHolder
                // Unlike mode 2, the accumulator runs on every element, starting from the holder's
                // initial value. With initial 0 and addition, elements 1, 2 emit 1, 3. The initial
                // value itself is not emitted here.
                val accumulator = second as suspend (Any?, Any?) -> Any?
                val result = accumulator.invoke(holder.value, fragment)
                holder.value = result
                val collector = third as FlowCollector<Any?>
                val value = holder.value
                collector.emit(value)
                return done
            }

            4 -> {
                val collector = second as FlowCollector<Any?>
                val state = first as InitState
                // Once matched is set, every later element goes straight downstream without
                // consulting the predicate. matched lives in the shared state, so it persists
                // across elements.
                if (state.matched) {
                    collector.emit(fragment)
                    return done
                }
                val predicate = third as suspend (Any?) -> Any?
                val result = predicate.invoke(fragment)
                // Elements are dropped while the predicate returns true. The first false sets
                // matched and is emitted. With x < 3, elements 1, 2, 3, 1 emit 3, 1.
                if (!(result as Boolean)) {
                    state.matched = true
                    collector.emit(fragment)
                }
                return done
            }

            5 -> {
                val password = fragment as String
                val keysFragment = first as KeysFragment
                val editText = second as EditText
                // The field is rewritten only when its text differs from the new password. Unlike
                // modes 1 and 6, all three values must be non-null here.
                if (!TextUtils.equals(editText.text, password)) {
                    editText.setText(password)
                }
                val passwordWidget = third as PasswordWidget
                passwordWidget.update(keysFragment.getViewModel().login, password)
                passwordWidget.invalidate()
                return done
            }

            6 -> {
                val password = fragment as String
                val passwordWidget = second as PasswordWidget?
                val input = first as TextInput?
                input?.setText(password)
                if (passwordWidget != null) {
                    passwordWidget.update((third as MigrationFragment).viewModel.login, password)
                    passwordWidget.invalidate()
                }
                return done
            }

            7 -> {
                val collector = first as FlowCollector<Any?>
                val item = fragment as InputItem
                // The item is handled on a dispatcher built from the executor in second. The
                // handler's result is what gets emitted downstream.
                val dispatcher = Dispatchers2.from(second as Executor)
                val task = ExecutorTask(item, third as ItemHandler, null, 29.toByte())
                val result = withContext(dispatcher, task as suspend CoroutineScope.() -> Any?)
                collector.emit(result)
                return done
            }

            else -> {
                suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                    // Any outcome other than suspension is reported as Unit.
                    val outcome = FlowCollectorUtils.collect(
                        first as CoroutineContext, fragment, second, third as Function2<Any?, Any?, Any?>, continuation
                    )
                    if (outcome === COROUTINE_SUSPENDED) outcome else done
                }
            }
        }
    }

}
