package unnamed

class ReportsLoadTask(val viewModel: Timer, completion: Continuation?, val kind: Byte) : SuspendLambda(2, completion), Function2 {

    var started = false

    override fun invoke(scope: Any?, completion: Any?): Any? {
        val unit = Unit.INSTANCE
        return when (kind.toInt()) {
            0 -> (create(completion as Continuation?, scope as CoroutineScope?) as ReportsLoadTask).invokeSuspend(unit)
            else -> (create(completion as Continuation?, scope as CoroutineScope?) as ReportsLoadTask).invokeSuspend(unit)
        }
    }

    override fun create(completion: Continuation?, value: Any?): Continuation? {
        return when (kind.toInt()) {
            0 -> ReportsLoadTask(viewModel, completion, 0)
            else -> ReportsLoadTask(viewModel, completion, 1)
        }
    }

    /**
     * The started flag is the resume point: the first call launches the work, and a resumed call
     * only rethrows a failure and goes on to apply the result.
     */
    override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        var outcome = result
        if (started) {
            ResultKt.throwOnFailure(outcome)
        } else {
            ResultKt.throwOnFailure(outcome)
            started = true
            if (kind.toInt() == 0) {
                val defaultDispatcher = Dispatchers.DEFAULT
                val ioScheduler = IoScheduler.INSTANCE
                // Kind 0 loads the list on the IO scheduler, kind 1 waits for the interval.
                outcome = BuildersKt.withContext(ioScheduler, ListLoader(viewModel, null, 10), this)
                // Returning the suspended marker hands control back; the loaded list arrives later
                // as the argument of the next call.
                if (outcome === suspended) return suspended
            } else {
                val delayed = DelayKt.delay(DelayKt.toDelayMillis(Timer.interval), this)
                if (delayed === suspended) return suspended
            }
        }
        if (kind.toInt() == 0) {
            val list = outcome as List<Any?>
            val state = viewModel.state
            // Kind 0 stores the loaded list in the state first and only then clears the loading
            // flag.
            state.updateState(null, ListState.copy(state.value as ListState, list, false, 2))
            viewModel.setLoading(false)
        } else {
            val state = viewModel.state
            // Kind 1 loads nothing; it only rewrites the state once the interval has passed.
            state.updateState(null, ListState.copy(state.value as ListState, null, false, 1))
        }
        return Unit.INSTANCE
    }
}
