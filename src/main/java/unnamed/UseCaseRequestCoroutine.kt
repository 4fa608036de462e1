package unnamed

import android.hardware.camera2.CaptureRequest
import android.util.Log
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import java.util.LinkedHashMap
import net.syronix.metatrader5.terminal.Terminal

class UseCaseRequestCoroutine(
    private val subject: Any?,
    private val argument: Any?,
    // Selects which of the bundled actions invoke() runs.
    private val kind: Byte
) {
    // The form the queue and the select clauses build it in; they pass no completion, so it is
    // dropped.
    constructor(subject: Any?, argument: Any?, completion: Any?, kind: Byte) : this(subject, argument, kind)

    suspend operator fun invoke(): Any? {
        when (kind.toInt()) {
            0 -> {
                val manager = subject as TerminalSessionManager
                val login = argument as CertificateLogin
                manager.handleTerminal(login, Terminal.getInstance())
                return Unit
            }

            1 -> {
                val holder = argument as ValueHolder
                val sink = subject as FlowCollector<Any?>
                val current = holder.value
                // The sentinel stands for a stored null, so it is turned back into null before
                // emitting.
                val value = if (current === SentinelValues.NULL_STATE) null else current
                sink.emit(value)
                // The holder is emptied after each emit.
                holder.value = null
                return Unit
            }

            2 -> {
                val registration = argument as AccountRegistrationHolder
                val notificationHolder = subject as NotificationBuilderHolder
                val source = registration.source
                // The source is recorded before collection starts.
                notificationHolder.current = source
                val flow = registration.flow
                flow.collect(SourceCollector(notificationHolder, registration, 10))
                return Unit
            }

            3 -> {
                val storage = (subject as Builder).storage
                val set = argument as Set<*>
                withContext(IoContext.dispatcher) { SymbolAction(storage, set, null, 12).invoke() }
                return Unit
            }

            4 -> {
                val name = argument as String?
                val handler = subject as SuspendHandler
                val item = (handler.state.value as SettingsState).item
                // Without a selected item nothing is loaded.
                if (item != null) {
                    val newName = name ?: ""
                    val currentName = item.name
                    // Null and empty names compare equal here, so changing between them triggers
                    // no load.
                    if (newName != (currentName ?: "")) {
                        withContext(NonCancellable) {
                            SymbolSelectCoroutine(handler, name, 0).runFirst()
                        }
                    }
                }
                return Unit
            }

            5 -> {
                val fetcher = (subject as LogoLoader).fetcher
                val key = argument as String
                // This is the only kind whose result is a fetched value; the others return Unit.
                return fetcher(key)
            }

            else -> {
                // Rebuilds the DEFAULT parameter set without the given keys, then submits the merged request.
                val owner = subject as ContinuationOwner
                val parameterMap = owner.parameterMap
                val removedKeys = argument as List<*>
                // The removal is logged only while the CXCP flag is enabled.
                val logEnabled = FeatureFlags.isEnabled("CXCP")
                val option = CaptureOption.DEFAULT
                if (logEnabled) {
                    Log.d(
                        "CXCP",
                        "UseCaseCameraRequestControlImpl#removeParametersAsync: [$option] keys = $removedKeys"
                    )
                }

                // On first use an empty state is created and stored for DEFAULT, so the copy below
                // always has a source.
                var existing = parameterMap[option]
                if (existing == null) {
                    existing = ParamState()
                    parameterMap[option] = existing
                }
                val state = existing as ParamState

                // The removals go into a fresh builder seeded from the stored set, leaving the old
                // state's builder untouched.
                val builder = ParamBuilder(10)
                builder.copyFrom(state.builder.target as ParamSet)
                for (key in removedKeys as List<CaptureRequest.Key<*>>) {
                    val captureOption = CaptureKeys.toOption(key)
                    (builder.target as ParamSet).remove(captureOption)
                }
                val parameters = state.parameters
                // Parameters are copied into a new LinkedHashMap, keeping their insertion order.
                val parametersCopy = LinkedHashMap(parameters)
                val keySet = CollectionUtils.copyToSet(state.keys)
                val config = state.config
                // The DEFAULT entry is replaced with a new state rather than edited in place.
                parameterMap[option] = ParamState(builder, parametersCopy, keySet, config)
                // Every option in the map is merged, not only DEFAULT, and the merged request is
                // what gets submitted.
                val merged = ContinuationOwner.merge(owner.parameterMap)
                return owner.submit(merged, null)
            }
        }
    }
}
