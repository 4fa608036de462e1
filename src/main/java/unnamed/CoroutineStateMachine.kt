package unnamed

import android.text.TextUtils
import kotlinx.coroutines.Dispatchers
import android.widget.EditText
import net.syronix.common.ui.PasswordWidget
import net.syronix.common.ui.TextInput
import net.syronix.metatrader5.ui.accounts.fragments.ChangePasswordFragment
import net.syronix.metatrader5.ui.accounts.fragments.KeysFragment
import net.syronix.metatrader5.ui.accounts.fragments.MigrationFragment
import net.syronix.payments.PaymentField
import net.syronix.payments.PaymentInstitution
import java.util.ArrayList
import java.util.concurrent.Executor
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Collector whose work is chosen by [mode]; [first], [second] and [third] hold what that mode needs.
 * A frame whose label has the sign bit set is being resumed and is reused instead of wrapped.
 */
class CoroutineStateMachine(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val mode: Byte
) : ActionKey {

    /**
     * Mode 8 has no case in emit, so it takes the else branch there, which hands these three
     * values to FlowCollectorUtils.collect.
     */
    constructor(
        collector: ActionKey,
        context: CoroutineContext
    ) : this(
        context,
        ContextUtils.readThreadState(context),
        TypedRecordBase(collector, null, 28.toByte()),
        8.toByte()
    )

    fun selectInstitution(state: TradeReportLike?, continuation: Continuation<*>): Any? {
        val entries = first as ArrayList<*>
        // A set sign bit marks a frame being resumed: clearing it restores the plain label so the
        // when below picks the right state. Any other continuation is wrapped in a new frame
        // starting at label 0.
        val frame = if (continuation is InstitutionFrame && (continuation.label and Int.MIN_VALUE) != 0) {
            continuation.label -= Int.MIN_VALUE
            continuation
        } else {
            InstitutionFrame(this, continuation)
        }
        val result = frame.result
        val iterator: Iterator<*>
        val selection: TradeReportLike
        when (frame.label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                // Nothing to do without a state, a selected field or any entries. The loader is
                // never started then.
                if (state == null || state.selectedField == null || entries.isEmpty()) {
                    return Unit
                }
                selection = state
                iterator = entries.iterator()
            }

            // The loader suspended earlier. The iterator, selection and holder saved before that
            // call are restored, so the loop goes on with the entries not yet visited.
            1 -> {
                val holder = frame.holder
                iterator = frame.iterator
                selection = frame.selection
                ResultChecks.throwOnFailure(result)
                // If no institution has the selection's name, the whole pass ends here, not just
                // this entry, as with the break below.
                val institution = (result as List<*>).firstOrNull {
                    (it as PaymentInstitution).getName() == selection.institutionName
                } as PaymentInstitution? ?: return Unit
                holder.setValue(institution.getCode())
            }

            else -> {
                // Only labels 0 and 1 are ever stored, so any other label means the frame was
                // resumed out of order.
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }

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
                    // Saved before the call so that a resume at label 1 continues from this
                    // iterator position and writes to this holder.
                    frame.selection = selection
                    frame.iterator = iterator
                    frame.holder = holder
                    frame.label = 1
                    val loaded = CoroutineBuilders.withContext(
                        Dispatchers.IO,
                        InstitutionLoader(wallet, group, filter, null),
                        frame
                    )
                    // The frame resumes later at label 1 with the loaded list as its result.
                    if (loaded === COROUTINE_SUSPENDED) {
                        return loaded
                    }
                    val institution = (loaded as List<*>).firstOrNull {
                        (it as PaymentInstitution).getName() == selection.institutionName
                    } as PaymentInstitution? ?: break
                    holder.setValue(institution.getCode())
                }
            }
        }
        return Unit
    }

    /**
     * Modes 0, 2, 3, 4 and 7 may suspend and keep their own frames. Modes 1, 5 and 6 only update
     * views and return at once. Any other mode delegates to FlowCollectorUtils.collect.
     */
    override fun emit(fragment: Any?, continuation: Continuation<*>): Any? {
        var pending = fragment
        val suspended: Any = COROUTINE_SUSPENDED
        val done = Unit
        when (mode.toInt()) {
            0 -> {
                return selectInstitution(fragment as TradeReportLike?, continuation)
            }

            1 -> {
                // Input and widget may each be null and are skipped independently. third is read
                // only when a widget is present.
                val password = fragment as String
                val passwordWidget = second as PasswordWidget?
                val input = first as TextInput?
                input?.setText(password)
                if (passwordWidget != null) {
                    passwordWidget.update((third as ChangePasswordFragment).getViewModel().login, password)
                    passwordWidget.invalidate()
                }
                return done
            }

            2 -> {
                val holder = first as ObjectHolder
                val frame = if (continuation is ReduceFrame && (continuation.label and Int.MIN_VALUE) != 0) {
                    continuation.label -= Int.MIN_VALUE
                    continuation
                } else {
                    ReduceFrame(this, continuation)
                }
                var result = frame.result
                val target: ObjectHolder
                when (frame.label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        val accumulator = holder.value
                        // The first element is kept as it is, without calling the reducer. With
                        // addition as the reducer, elements 1, 2, 3 emit 1, 3, 6.
                        if (accumulator === NoValue.instance) {
                            result = pending
                        } else {
                            val reducer = second as Reducer
                            frame.holder = holder
                            frame.label = 1
                            result = reducer.invoke(accumulator, fragment, frame)
                            // The frame resumes at label 1 with the reducer's result.
                            if (result === suspended) {
                                return suspended
                            }
                        }
                        target = holder
                    }

                    1 -> {
                        target = frame.holder
                        ResultChecks.throwOnFailure(result)
                    }

                    2 -> {
                        ResultChecks.throwOnFailure(result)
                        return done
                    }

                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // The new accumulator is stored before it is emitted, so the next element reduces
                // against it.
                target.value = result
                val collector = third as ActionKey
                val value = holder.value
                // The holder is dropped from the frame because the state after the emit (label 2)
                // only checks for failure.
                frame.holder = null
                frame.label = 2
                if (collector.emit(value, frame) === suspended) {
                    return suspended
                }
                return done
            }

            3 -> {
                val holder = first as ObjectHolder
                val frame = if (continuation is FoldFrame && (continuation.label and Int.MIN_VALUE) != 0) {
                    continuation.label -= Int.MIN_VALUE
                    continuation
                } else {
                    FoldFrame(this, continuation)
                }
                var result = frame.result
                val target: ObjectHolder
                when (frame.label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        // Unlike mode 2, the accumulator runs on every element, starting from the
                        // holder's initial value. With initial 0 and addition, elements 1, 2 emit
                        // 1, 3. The initial value itself is not emitted here.
                        val accumulator = second as Accumulator
                        val value = holder.value
                        frame.holder = holder
                        frame.label = 1
                        result = accumulator.invoke(value, fragment, frame)
                        if (result === suspended) {
                            return suspended
                        }
                        target = holder
                    }

                    1 -> {
                        target = frame.holder
                        ResultChecks.throwOnFailure(result)
                    }

                    2 -> {
                        ResultChecks.throwOnFailure(result)
                        return done
                    }

                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                target.value = result
                val collector = third as ActionKey
                val value = holder.value
                frame.holder = null
                frame.label = 2
                if (collector.emit(value, frame) === suspended) {
                    return suspended
                }
                return done
            }

            4 -> {
                val collector = second as ActionKey
                val state = first as InitState
                val frame = if (continuation is DropFrame && (continuation.label and Int.MIN_VALUE) != 0) {
                    continuation.label -= Int.MIN_VALUE
                    continuation
                } else {
                    DropFrame(this, continuation)
                }
                var result = frame.result
                when (frame.label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        // Once matched is set, every later element goes straight downstream
                        // without consulting the predicate. matched lives in the shared state, not
                        // the frame, so it persists across elements.
                        if (state.matched) {
                            frame.pending = null
                            frame.label = 1
                            if (collector.emit(fragment, frame) === suspended) {
                                return suspended
                            }
                            return done
                        }
                        val predicate = third as BinaryCall
                        // The element is kept in the frame because the predicate may suspend.
                        // Label 2 restores it into pending.
                        frame.pending = fragment
                        frame.label = 2
                        result = predicate.invoke(fragment, frame)
                        if (result === suspended) {
                            return suspended
                        }
                    }

                    1 -> {
                        ResultChecks.throwOnFailure(result)
                        return done
                    }

                    2 -> {
                        pending = frame.pending
                        ResultChecks.throwOnFailure(result)
                    }

                    3 -> {
                        ResultChecks.throwOnFailure(result)
                        return done
                    }

                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Elements are dropped while the predicate returns true. The first false sets
                // matched and is emitted. With x < 3, elements 1, 2, 3, 1 emit 3, 1.
                if (!(result as Boolean)) {
                    state.matched = true
                    frame.pending = null
                    frame.label = 3
                    if (collector.emit(pending, frame) === suspended) {
                        return suspended
                    }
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
                    passwordWidget.update((third as MigrationFragment).getViewModel().login, password)
                    passwordWidget.invalidate()
                }
                return done
            }

            7 -> {
                val frame = if (continuation is DispatchFrame && (continuation.label and Int.MIN_VALUE) != 0) {
                    continuation.label -= Int.MIN_VALUE
                    continuation
                } else {
                    DispatchFrame(this, continuation)
                }
                var result = frame.result
                val collector: ActionKey
                when (frame.label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        collector = first as ActionKey
                        val item = fragment as InputItem
                        // The item is handled on a dispatcher built from the executor in second.
                        // The handler's result is what gets emitted downstream.
                        val dispatcher = Dispatchers2.from(second as Executor)
                        val task = ExecutorTask(item, third as ItemHandler, null, 29.toByte())
                        // The collector is saved so it is still available if the task suspends and
                        // the frame resumes at label 1.
                        frame.collector = collector
                        frame.label = 1
                        result = CoroutineBuilders.withContext(dispatcher, task, frame)
                        if (result === suspended) {
                            return suspended
                        }
                    }

                    1 -> {
                        collector = frame.collector
                        ResultChecks.throwOnFailure(result)
                    }

                    2 -> {
                        ResultChecks.throwOnFailure(result)
                        return done
                    }

                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                frame.collector = null
                frame.label = 2
                if (collector.emit(result, frame) === suspended) {
                    return suspended
                }
                return done
            }

            else -> {
                val outcome = FlowCollectorUtils.collect(
                    first as CoroutineContext, fragment, second, third as TypedRecordBase, continuation
                )
                // Any outcome other than suspension is reported as Unit.
                return if (outcome === suspended) outcome else done
            }
        }
    }

}
