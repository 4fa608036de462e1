/*
 * Debounces a flow. Values from the source arrive over a rendezvous channel, and each one is held
 * until the timeout that timeoutMapper computes for it passes with no newer value. invoke builds a
 * fresh instance holding the scope and collector. invokeSuspend works on label: 0 starts the
 * producer, 1 resumes after a zero-timeout emit, and 2 resumes after a select. Each loop pass
 * builds a select over a receive from the channel, plus a timeout clause when a value is pending.
 * The loop repeats while the select finishes without suspending.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import java.util.Objects
import kotlin.coroutines.EmptyCoroutineContext

class DebounceCollector(
    @JvmField val timeoutMapper: ShortValueConverter,
    @JvmField val source: SuspendFunction,
    completion: Continuation<*>?
) : TypedRecordBase(3, completion), Function3<Any?, Any?, Any?, Any?> {
    /**
     * The channel the producer feeds. It is kept across suspensions so that every pass receives
     * from the same channel.
     */
    @JvmField var channel: ValueChannel? = null
    /**
     * Holds the pending value. Null means nothing is pending, NULL_STATE stands for a real null
     * value, and DONE_STATE ends the loop with Unit.
     */
    @JvmField var lastValue: ValueHolder? = null
    /**
     * Kept only across a suspended zero-timeout emit and cleared before each select.
     */
    @JvmField var timeout: TimeoutRef? = null
    /**
     * 0 on first entry, 1 after a suspended emit, 2 after a suspended select. Any other value
     * throws.
     */
    @JvmField var label: Byte = 0
    @JvmField var scope: CoroutineScope? = null
    @JvmField var collector: ValueCollector? = null

    override fun invoke(receiver: Any?, value: Any?, continuation: Any?): Any? {
        val scope = receiver as CoroutineScope?
        val collector = value as ValueCollector?
        val completion = continuation as Continuation<*>?
        val lambda = DebounceCollector(timeoutMapper, source, completion)
        lambda.scope = scope
        lambda.collector = collector
        return lambda.invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(outcome: Result<Any?>): Any? {
        val result: Any? = outcome.getOrElse(ResultChecks::failure)
        val scope = this.scope
        val collector = this.collector
        val label = this.label.toInt()
        val marker = CoroutineState.COROUTINE_SUSPENDED
        val channel: ValueChannel
        val lastValue: ValueHolder
        if (label != 0) {
            if (label != 1) {
                if (label != 2) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                lastValue = this.lastValue!!
                channel = this.channel!!
                ResultChecks.throwOnFailure(result)
            } else {
                // Resumed after emitting a value with a zero timeout
                val timeout = this.timeout
                lastValue = this.lastValue!!
                channel = this.channel!!
                ResultChecks.throwOnFailure(result)
                // The pending value was just emitted, so it is cleared. The check below then finds
                // nothing pending, and the select waits on the channel alone.
                lastValue.value = null
                val selector = Controller(Objects.requireNonNull(callContext))
                if (lastValue.value != null) {
                    val delayMillis = timeout!!.value
                    val onTimeout = UseCaseRequestCoroutine(collector, lastValue, null, 1)
                    val command = SessionCommand(delayMillis)
                    val registration = TimeoutRegistration.INSTANCE
                    val processor = ClauseProcessor.INSTANCE
                    selector.addClause(
                        CancellableRequest(
                            selector,
                            command,
                            registration,
                            processor,
                            ResumeState.PARAM_CLAUSE,
                            onTimeout,
                            null
                        ),
                        false
                    )
                }
                selector.onClause(channel.receiveClause(), BackgroundJob(lastValue, collector, null))
                // State is stored before the select so that the resume at label 2 can restore the
                // holder and the channel. The scope is only needed at label 0, so it is dropped.
                this.scope = null
                this.collector = collector
                this.channel = channel
                this.lastValue = lastValue
                this.timeout = null
                this.label = 2
                if (Controller.select(selector, this) === marker) {
                    return marker
                }
            }
        } else {
            ResultChecks.throwOnFailure(result)
            val producer = ResumableLambda(source, null, 2)
            // Capacity 0 with SUSPEND makes a rendezvous channel, so the producer waits until this
            // loop receives each value.
            val buffer = ChannelFactory.create<Any?>(0, BufferOverflow.SUSPEND, null, 4)
            val context = ContextBuilder.combine(scope, EmptyCoroutineContext)
            val flowValue = FlowValue(context, buffer)
            flowValue.start(StartMode.DEFAULT, flowValue, producer)
            lastValue = ValueHolder()
            channel = flowValue
        }

        do {
            var value = lastValue.value
            if (value === SentinelValues.DONE_STATE) {
                return Unit
            }
            val timeout = TimeoutRef()
            if (value != null) {
                val nullState = SentinelValues.NULL_STATE
                if (value === nullState) {
                    value = null
                }
                // For example, a mapper result of 300 gives a 300 ms timeout. The result must be a
                // Number or this cast throws.
                timeout.value = (timeoutMapper.convert(value) as Number).toLong()
                val millis = timeout.value
                if (millis < 0L) {
                    Checks.illegalArgument("Debounce timeout should not be negative")
                    return null
                }
                // A zero timeout emits the pending value right away
                if (millis == 0L) {
                    var pending = lastValue.value
                    if (pending === nullState) {
                        pending = null
                    }
                    this.scope = null
                    this.collector = collector
                    this.channel = channel
                    this.lastValue = lastValue
                    this.timeout = timeout
                    this.label = 1
                    // If emit suspends, the loop is left and the marker is returned, and the
                    // resume at label 1 clears the holder. If emit returns directly, the holder is
                    // cleared on the next step.
                    if (collector!!.emit(pending, this) === marker) {
                        break
                    }
                    lastValue.value = null
                }
            }
            val selector = Controller(Objects.requireNonNull(callContext))
            if (lastValue.value != null) {
                val delayMillis = timeout.value
                // The clause built from delayMillis and UseCaseRequestCoroutine, which receives
                // the collector and the holder, is added only while a value is pending. With an
                // empty holder, the select waits on the channel receive alone.
                val onTimeout = UseCaseRequestCoroutine(collector, lastValue, null, 1)
                val command = SessionCommand(delayMillis)
                val registration = TimeoutRegistration.INSTANCE
                val processor = ClauseProcessor.INSTANCE
                selector.addClause(
                    CancellableRequest(
                        selector,
                        command,
                        registration,
                        processor,
                        ResumeState.PARAM_CLAUSE,
                        onTimeout,
                        null
                    ),
                    false
                )
            }
            // Every pass receives from the channel and hands each item to BackgroundJob along with
            // the holder and the collector.
            selector.onClause(channel.receiveClause(), BackgroundJob(lastValue, collector, null))
            this.scope = null
            this.collector = collector
            this.channel = channel
            this.lastValue = lastValue
            this.timeout = null
            this.label = 2
        } while (Controller.select(selector, this) !== marker)
        return marker
    }
}
