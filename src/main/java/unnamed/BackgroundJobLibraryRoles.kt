package unnamed

import kotlin.coroutines.Continuation

import kotlinx.coroutines.channels.ChannelIterator
import kotlinx.coroutines.channels.ReceiveChannel

import java.util.concurrent.CancellationException

// Dead role of BackgroundJob moved out of it (kept out of the build): kind 9, its constructor, its
// `create` branch and its `invokeSuspend` branch, a channel-consuming loop (kotlinx consumeEach) that
// refreshes a state flow with a static snapshot on each event; nothing in the project constructs it
// or names StateUpdater. Lines are unchanged and in their original order, inside the `create` and
// `invokeSuspend` headers and `when` they stood in, with the TypedRecordBase supertype and the
// properties, locals and imports they read declared as in BackgroundJob.
class BackgroundJobLibraryRoles : TypedRecordBase {
    @JvmField
    var started = false

    @JvmField
    val kind: Byte

    @JvmField
    val argument: Any?

    @JvmField
    var target: Any? = null

    @JvmField
    var extra: Any? = null

    @JvmField
    var data: Any? = null

    constructor(updater: StateUpdater?, continuation: Continuation<*>?) : super(2, continuation) {
        kind = 9
        argument = updater
    }

    override fun create(continuation: Continuation<*>?, value: Any?): Continuation<*> {
        when (kind.toInt()) {
            else -> return BackgroundJob(argument as StateUpdater?, continuation)
        }
    }

    override fun invokeSuspend(outcome: Result<Any?>): Any? {
        val result: Any? = outcome.getOrElse(ResultChecks::failure)
        var value = result
        var unit: Any? = Unit
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        when (kind.toInt()) {
            else -> {
                val started = this.started
                val updater: StateUpdater
                val channel: ReceiveChannel<*>
                if (started) {
                    if (!started) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    channel = data as ReceiveChannel<*>
                    updater = target as StateUpdater
                } else {
                    ResultChecks.throwOnFailure(value)
                    updater = argument as StateUpdater
                    channel = updater.events
                }
                // Any failure inside the loop cancels the event channel before the error
                // propagates, so the channel is not left open.
                try {
                    val iterator: ChannelIterator<*>
                    if (started) {
                        iterator = extra as ChannelIterator<*>
                        // On resume `value` holds the `hasNext` result that the loop below tests.
                        ResultChecks.throwOnFailure(value)
                    } else {
                        iterator = channel.iterator()
                        // Updater, channel and iterator are saved to fields before every
                        // suspension, because the resume branch restores them from there.
                        target = updater
                        data = channel
                        extra = iterator
                        this.started = true
                        value = hasNext(iterator)
                        if (value === suspended) {
                            return suspended
                        }
                    }
                    // every received event refreshes the state with a new snapshot
                    while (value as Boolean) {
                        // Events carry no payload. Each one only triggers a refresh.
                        iterator.next() as Unit
                        updater.state.update(null, StateUpdater.snapshot())
                        target = updater
                        data = channel
                        extra = iterator
                        this.started = true
                        // The loop ends when `hasNext` yields false, i.e. the channel is closed.
                        value = hasNext(iterator)
                        if (value === suspended) {
                            return suspended
                        }
                    }
                } catch (error: Throwable) {
                    // A `CancellationException` is passed on as the cancel cause unchanged. Any
                    // other error is wrapped in one whose cause is the original. The original
                    // error is still the one rethrown.
                    val cause = (error as? CancellationException)
                        ?: CancellationException("Channel was consumed, consumer had failed").also { it.initCause(error) }
                    channel.cancel(cause)
                    throw error
                }
                // On normal completion the channel is cancelled with no cause, releasing it once
                // consumption is done.
                channel.cancel(null)
                return unit
            }
        }
    }
}
