package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Wraps upstream and, depending on mode, hands it a collector wrapped in EventChannel2 with a mode
 * of its own.
 */
class DelegatingFlow : ValueFlow {
    val mode: Byte
    val upstream: ValueFlow

    constructor(upstream: ValueFlow, mode: Byte) {
        this.mode = mode
        this.upstream = upstream
    }

    override fun collect(collector: ActionKey, continuation: Continuation<*>): Any? {
        val done = Unit
        val suspended: Any = COROUTINE_SUSPENDED
        when (mode.toInt()) {
            0 -> {
                // No frame of its own: the caller's continuation goes straight to upstream, and
                // any completed outcome becomes Unit.
                val outcome = upstream.collect(EventChannel2(collector, 6.toByte()), continuation)
                return if (outcome === suspended) outcome else done
            }

            1 -> {
                // These modes keep a frame, so a resume after upstream suspends lands at label 1,
                // which only rethrows a failure.
                val frame = if (continuation is ForwardFrame && (continuation.label and Int.MIN_VALUE) != 0) {
                    continuation.label -= Int.MIN_VALUE
                    continuation
                } else {
                    ForwardFrame(this, continuation)
                }
                val result = frame.result
                when (frame.label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        val relay = EventChannel2(collector, 7.toByte())
                        frame.label = 1
                        if (upstream.collect(relay, frame) === suspended) {
                            return suspended
                        }
                    }

                    1 -> ResultChecks.throwOnFailure(result)

                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return done
            }

            else -> {
                val frame = if (continuation is RelayFrame && (continuation.label and Int.MIN_VALUE) != 0) {
                    continuation.label -= Int.MIN_VALUE
                    continuation
                } else {
                    RelayFrame(this, continuation)
                }
                val result = frame.result
                when (frame.label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        val relay = EventChannel2(collector, 9.toByte())
                        frame.label = 1
                        if (upstream.collect(relay, frame) === suspended) {
                            return suspended
                        }
                    }

                    1 -> ResultChecks.throwOnFailure(result)

                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return done
            }
        }
    }
}
