package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Mode 0 relays a SharedFlowCollector, mode 1 retries upstream on failure, and any other mode
 * wraps the collector for a ServerSearch.
 */
class RetryingFlow : ValueFlow {
    val mode: Byte
    val upstream: ValueFlow
    val argument: Any?

    constructor(upstream: ValueFlow, argument: Any?, mode: Byte) {
        this.mode = mode
        this.upstream = upstream
        this.argument = argument
    }

    override fun collect(collector: ActionKey, continuation: Continuation<*>): Any? {
        var target = collector
        val suspended: Any = COROUTINE_SUSPENDED
        val done = Unit
        when (mode.toInt()) {
            0 -> {
                val frame = if (continuation is CollectFrame && (continuation.label and Int.MIN_VALUE) != 0) {
                    continuation.label -= Int.MIN_VALUE
                    continuation
                } else {
                    CollectFrame(this, continuation)
                }
                val result = frame.result
                when (frame.label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        val shared = upstream as SharedFlowCollector
                        // Only this mode casts upstream to SharedFlowCollector, and it needs
                        // argument to be a BrokerSearchController.
                        val connection = NetworkConnectionInfo(collector, argument as BrokerSearchController, 1.toByte())
                        frame.label = 1
                        if (shared.collect(connection, frame) === suspended) {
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

            1 -> {
                val frame = if (continuation is RetryFrame && (continuation.label and Int.MIN_VALUE) != 0) {
                    continuation.label -= Int.MIN_VALUE
                    continuation
                } else {
                    RetryFrame(this, continuation)
                }
                // attempt counts retries already made, starting at 0. It is saved in the frame at
                // each suspension point together with the collector.
                var result = frame.result
                var attempt: Long
                var retrying: Boolean
                when (frame.label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        attempt = 0L
                        retrying = true
                    }

                    1 -> {
                        attempt = frame.attempt
                        target = frame.collector
                        ResultChecks.throwOnFailure(result)
                        // collectCatching finished after a suspension, so its result is already in
                        // hand. Clearing retrying keeps the loop from collecting again before that
                        // result is checked.
                        retrying = false
                    }

                    2 -> {
                        attempt = frame.attempt
                        val cause = frame.cause
                        target = frame.collector
                        ResultChecks.throwOnFailure(result)
                        // The predicate's answer arrived after a suspension. false rethrows the
                        // failure that caused it.
                        if (!(result as Boolean)) {
                            throw cause
                        }
                        attempt += 1L
                        retrying = true
                    }

                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }

                // Collects upstream, asking the retry predicate after every failure.
                while (true) {
                    if (retrying) {
                        val task = upstream as CoroutineTask
                        frame.collector = target
                        frame.cause = null
                        frame.attempt = attempt
                        frame.label = 1
                        result = FlowCatcher.collectCatching(task, target, frame)
                        if (result === suspended) {
                            return suspended
                        }
                    }
                    // A null result means upstream completed without failure, which ends the loop.
                    val cause = result as Throwable? ?: return done
                    frame.collector = target
                    frame.cause = cause
                    frame.attempt = attempt
                    frame.label = 2
                    // The predicate sees the failure and the attempt count. The first failure is
                    // asked with attempt 0, the next with 1, and so on.
                    val handler = ResultHandler2(4, frame)
                    handler.cause = cause
                    handler.attempt = attempt
                    val shouldRetry = handler.invokeSuspend(done)
                    if (shouldRetry === suspended) {
                        return suspended
                    }
                    if (!(shouldRetry as Boolean)) {
                        throw cause
                    }
                    // The next pass recollects upstream into the same collector.
                    attempt += 1L
                    retrying = true
                }
            }

            else -> {
                val outcome = upstream.collect(
                    NetworkConnectionInfo(collector, argument as ServerSearch, 5.toByte()),
                    continuation
                )
                return if (outcome === suspended) outcome else done
            }
        }
    }

}
