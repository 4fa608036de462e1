package unnamed

/**
 * Variant 0 collects firstState, 1 collects secondState, 2 collects events, and any other variant
 * repeats LifecycleBlock while the owner is STARTED.
 */
class StatusObserver(
    @JvmField val owner: ThemeDialogFragment,
    completion: SuspendContinuation?,
    @JvmField val variant: Byte
) : SuspendingLambda(2, completion), BinaryFunction {
    @JvmField var suspended: Boolean = false

    override fun invoke(receiver: Any?, continuation: Any?): Any? {
        val marker = CoroutineState.COROUTINE_SUSPENDED
        val unit = UnitResult.INSTANCE
        val scope = receiver as TaskScope?
        val completion = continuation as SuspendContinuation?
        return when (variant.toInt()) {
            // For variants 0 to 2 the caller always gets the suspended marker, whatever
            // invokeSuspend returned.
            0 -> {
                (create(completion, scope) as StatusObserver).invokeSuspend(unit)
                marker
            }
            1 -> {
                (create(completion, scope) as StatusObserver).invokeSuspend(unit)
                marker
            }
            2 -> {
                (create(completion, scope) as StatusObserver).invokeSuspend(unit)
                marker
            }
            else -> (create(completion, scope) as StatusObserver).invokeSuspend(unit)
        }
    }

    override fun create(completion: SuspendContinuation?, value: Any?): SuspendContinuation {
        return when (variant.toInt()) {
            // The copy keeps the variant so it runs the same branch; any value above 2 becomes 3.
            0 -> StatusObserver(owner, completion, 0)
            1 -> StatusObserver(owner, completion, 1)
            2 -> StatusObserver(owner, completion, 2)
            else -> StatusObserver(owner, completion, 3)
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val marker = CoroutineState.COROUTINE_SUSPENDED
        val owner = this.owner
        when (variant.toInt()) {
            0 -> {
                val suspended = this.suspended
                if (suspended) {
                    if (suspended) {
                        // Collecting these states never returns to this lambda normally, so any
                        // resume is treated as an error.
                        throw ResumeErrors.unexpectedResume(result)
                    }
                    Checks.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                ResultChecks.throwOnFailure(result)
                val state = owner.getViewModel().firstState
                val collector = StatusCollector(owner, 0)
                this.suspended = true
                state.flow.collect(collector, this)
                // Suspension is reported even if collect returned directly.
                return marker
            }
            1 -> {
                val suspended = this.suspended
                if (suspended) {
                    if (suspended) {
                        throw ResumeErrors.unexpectedResume(result)
                    }
                    Checks.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                ResultChecks.throwOnFailure(result)
                val state = owner.getViewModel().secondState
                val collector = StatusCollector(owner, 1)
                this.suspended = true
                state.flow.collect(collector, this)
                return marker
            }
            2 -> {
                val suspended = this.suspended
                if (suspended) {
                    if (!suspended) {
                        Checks.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val events = owner.getViewModel().events
                    val collector = StatusCollector(owner, 2)
                    this.suspended = true
                    // The collector number matches the variant, so each flow gets its own
                    // handling.
                    if (events.flow.collect(collector, this) === marker) {
                        return marker
                    }
                }
                // Collecting the events never completes normally
                Checks.unreachable()
                return null
            }
            else -> {
                val suspended = this.suspended
                if (suspended) {
                    if (!suspended) {
                        Checks.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val lifecycle = owner.obtainLifecycle()
                    val block = LifecycleBlock(owner, null, 25)
                    this.suspended = true
                    // Unit is returned once repeatOnState finishes; a suspension returns the
                    // marker.
                    if (LifecycleRepeater.repeatOnState(lifecycle, LifecycleState.STARTED, block, this) === marker) {
                        return marker
                    }
                }
                return UnitResult.INSTANCE
            }
        }
    }
}
