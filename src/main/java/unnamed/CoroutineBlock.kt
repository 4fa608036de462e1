/*
 * Bundles several suspend blocks into one callable class: the constructor stores a numeric kind
 * plus up to three untyped arguments, and run switches on that kind to cast the arguments and
 * carry out one block. Some kinds move work to Dispatchers.IO through withContext and store the
 * outcome in a model's result holder. Others collect a view model flow with a collector built from
 * the stored views, or forward data to a handler. Each argument is cast inside its own branch, so
 * pairing a kind with arguments of the wrong types fails with a ClassCastException only when run
 * executes.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.syronix.metatrader5.ui.widgets.PasswordWidget
import net.syronix.common.ui.TextInput
import net.syronix.metatrader5.terminal.Terminal
import net.syronix.metatrader5.types.ServerRecord
import net.syronix.metatrader5.ui.accounts.fragments.ChangePasswordFragment
import net.syronix.metatrader5.ui.accounts.fragments.KeysFragment
import net.syronix.metatrader5.ui.accounts.fragments.MigrationFragment
import net.syronix.metatrader5.ui.indicators.LineStyleView
import net.syronix.metatrader5.ui.objects.FontStyleView
import net.syronix.metatrader5.ui.objects.ObjectInfoFragment
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation

/**
 * Several suspend blocks sharing one class; [kind] selects the block that [run] executes.
 * For some kinds the value passed to [run] is the block's receiver (scope, collector or event).
 */
class CoroutineBlock(
    private val kind: Byte,
    private val target: Any?,
    private val firstArg: Any?,
    private val secondArg: Any?,
) : suspend (Any?) -> Any? {

    // The form the Java callers use: arguments first, then the (unused) completion and the kind.
    constructor(target: Any?, firstArg: Any?, secondArg: Any?, completion: Continuation<*>?, kind: Byte) :
        this(kind, target, firstArg, secondArg)

    // Handed to launch as its block, the receiver (scope, collector or event) becomes run's value.
    override suspend fun invoke(p1: Any?): Any? = run(p1)

    @Suppress("UNCHECKED_CAST")
    suspend fun run(value: Any?): Any? {
        // Any kind not matched below falls to the final branch, so kind 3, for example, collects
        // the ObjectInfoFragment style flow. Kind 23 returns whatever load returns; the other
        // branches yield Unit.
        return when (kind.toInt()) {
            // The IO block runs on Dispatchers.IO, and result.value is assigned only after
            // withContext returns, back in the caller's context. If the block throws, the
            // assignment is skipped and the exception propagates.
            0 -> {
                val model = firstArg as QueryModel
                val result = model.result
                result.value = withContext(
                    Dispatchers.IO,
                    IoBlock(model, secondArg as String, null, 2) as suspend CoroutineScope.() -> Any?
                )
                Unit
            }

            // Same pattern as kind 0, but with a LookupModel and a different IoBlock kind.
            1 -> {
                val model = firstArg as LookupModel
                val result = model.result
                result.value = withContext(
                    Dispatchers.IO,
                    IoBlock(model, secondArg as String, null, 3) as suspend CoroutineScope.() -> Any?
                )
                Unit
            }

            6 -> {
                val action = target as UriAction
                // The action supplies its own name, uri and option; only the target and the
                // Context come from the constructor arguments.
                action.handle(firstArg as UriTarget, action.name, action.uri, action.option, secondArg as Context)
                Unit
            }

            // Here the Context is firstArg and the String is secondArg, whereas kind 6 takes its
            // Context from secondArg.
            7 -> {
                val action = target as UriAction
                action.handleUri(action.uri, secondArg as String, firstArg as Context)
                Unit
            }

            // collect suspends while the flow keeps emitting, so this branch returns only when the
            // flow completes or the coroutine is cancelled; the other collecting kinds behave the
            // same way.
            8 -> {
                val fragment = target as ChangePasswordFragment
                fragment.viewModel.passwordState.collect(
                    FormCollector(firstArg as TextInput, secondArg as PasswordWidget, fragment, 1)
                )
            }

            12 -> {
                (target as ButtonsFragment).model.events.collect(
                    CollectorBlock(firstArg as Button, secondArg as Button, 4)
                )
            }

            15 -> {
                val message = firstArg as RemoteMessage
                val bundle = Bundle()
                bundle.putString("from", message.from)
                // The data map is copied into a HashMap before iterating. Because "from" is
                // written first, a data entry keyed "from" replaces the sender value in the
                // bundle.
                for ((key, data) in HashMap(message.data)) {
                    bundle.putString(key, data)
                }
                (secondArg as BundleProcessor).process(bundle)
                Unit
            }

            21 -> {
                // Unlike kinds 8 and 26, the fragment is the first argument to the collector here,
                // followed by the EditText.
                val fragment = target as KeysFragment
                fragment.viewModel.keysState.collect(
                    FormCollector(fragment, firstArg as EditText, secondArg as PasswordWidget, 5)
                )
            }

            23 -> {
                val binder = target as ServerBinder
                val server: ServerRecord = binder.server
                val item = firstArg as ServerItem
                // The Context is taken from the ImageView, so that view must be supplied as
                // secondArg even though only its context is used.
                val context = (secondArg as ImageView).context
                binder.load(server, item, context)
            }

            24 -> {
                val model = firstArg as IndexModel
                val result = model.result
                val source = model.source
                // A null index is allowed by the cast and passes unchanged into the task block.
                val index = secondArg as Int?
                result.value = withContext(
                    Dispatchers.IO,
                    TaskBlock(source, index, null, 17) as suspend CoroutineScope.() -> Any?
                )
                Unit
            }

            25 -> {
                val dialog = target as WaitDialog
                // The finally clause dismisses the dialog whether the IO task returns, throws or
                // is cancelled. Any exception still reaches the caller afterwards.
                try {
                    withContext(
                        Dispatchers.IO,
                        TaskBlock(firstArg as Terminal, secondArg as String, null, 29)
                            as suspend CoroutineScope.() -> Any?
                    )
                } finally {
                    dialog.dismiss()
                }
                Unit
            }

            26 -> {
                val fragment = target as MigrationFragment
                fragment.viewModel.migrationState.collect(
                    FormCollector(firstArg as TextInput, secondArg as PasswordWidget, fragment, 6)
                )
            }

            // Both views go to a ViewPairCollector, which is built with kind 1.
            28 -> {
                (target as ObjectInfoFragment).viewModel.visibilityState.collect(
                    ViewPairCollector(firstArg as View, secondArg as View, 1)
                )
            }

            else -> {
                (target as ObjectInfoFragment).viewModel.styleState.collect(
                    CollectorBlock(firstArg as LineStyleView, secondArg as FontStyleView, 6)
                )
            }
        }
    }
}
