/*
 * A state machine for one update or load attempt of a DataUpdater, with a backoff wait when
 * retryFlag is set. kind 0 calls owner.update and returns an AccountKey pairing the outcome with
 * the flag, where a thrown or failed update becomes a ResultWrapper of the error and a limit. Any
 * other kind loads from owner.dataSource and returns a LoadedValue of the value, its hash and a
 * limit. label records the resume point and pending carries the error or loaded value across the
 * delay. The limit is retriesLimit unless a backoff delay supplies a new number.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class RetryCoroutine(
    val owner: DataUpdater,
    val retriesLimit: Int,
    completion: Continuation<*>?,
    val kind: Byte
) : TypedRecordBase(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * Resume point: 0 before the call, 1 after update or load, 2 after the backoff delay; any
     * other value throws.
     */
    var label: Byte = 0
    var retryFlag = false
    /**
     * Holds the error (kind 0) or the loaded value (other kinds) during the backoff, because the
     * resumed value is then the delay result.
     */
    var pending: Any? = null

    /**
     * p1 is the Boolean retry flag, which create copies into the new instance before its first
     * step runs.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val unit = Unit
        val flag = p1 as Boolean
        val completion = p2 as Continuation<*>?
        return when (kind.toInt()) {
            0 -> (create(completion, flag) as RetryCoroutine).invokeSuspend(Result.success(unit))
            else -> (create(completion, flag) as RetryCoroutine).invokeSuspend(Result.success(unit))
        }
    }

    override fun create(completion: Continuation<*>?, value: Any?): Continuation<*> =
        when (kind.toInt()) {
            0 -> {
                val coroutine = RetryCoroutine(owner, retriesLimit, completion, 0)
                // value must be a Boolean, otherwise the cast throws ClassCastException.
                coroutine.retryFlag = value as Boolean
                coroutine
            }
            else -> {
                val coroutine = RetryCoroutine(owner, retriesLimit, completion, 1)
                coroutine.retryFlag = value as Boolean
                coroutine
            }
        }

    override fun invokeSuspend(outcome: Result<Any?>): Any? {
        val result: Any? = outcome.getOrElse(ResultChecks::failure)
        // Default limit, replaced only by the number a backoff delay yields.
        var limit = retriesLimit
        val suspended: Any = COROUTINE_SUSPENDED
        var value = result
        when (kind.toInt()) {
            0 -> {
                val step = label.toInt()
                val retry: Boolean
                var error: Throwable? = null
                var failed = false
                if (step == 0) {
                    ResultChecks.throwOnFailure(value)
                    retry = retryFlag
                    try {
                        retryFlag = retry
                        label = 1
                        // label is set before calling, so that if update suspends the resume
                        // continues at step 1.
                        value = owner.update(retry, this)
                        if (value === suspended) {
                            return suspended
                        }
                    } catch (e: Throwable) {
                        error = e
                        failed = true
                    }
                } else if (step == 1) {
                    retry = retryFlag
                    try {
                        ResultChecks.throwOnFailure(value)
                    } catch (e: Throwable) {
                        error = e
                        failed = true
                    }
                } else if (step == 2) {
                    retry = retryFlag
                    // After the backoff, the saved error is paired with the delay's number as the
                    // limit.
                    error = pending as Throwable?
                    ResultChecks.throwOnFailure(value)
                    limit = (value as Number).toInt()
                    return AccountKey(ResultWrapper(error, limit), retry)
                } else {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                // A result that is not an UpdateOutcome fails the cast and is handled like a
                // thrown exception.
                var outcome: UpdateOutcome? = null
                if (!failed) {
                    try {
                        outcome = value as UpdateOutcome?
                    } catch (e: Throwable) {
                        error = e
                        failed = true
                    }
                }
                if (failed) {
                    // On failure, optionally wait for the backoff before reporting the error
                    if (retry) {
                        val backoff = owner.backoff()
                        pending = error
                        retryFlag = retry
                        label = 2
                        val delay: Any? = backoff.delay()
                        if (delay === suspended) {
                            return suspended
                        }
                        limit = (delay as Number).toInt()
                    }
                    // Without the flag the error is wrapped with retriesLimit; for example, with
                    // retriesLimit 3 and no retry the result is AccountKey(ResultWrapper(error,
                    // 3), false).
                    outcome = ResultWrapper(error, limit)
                }
                // On success the outcome is returned unchanged, paired with the flag.
                return AccountKey(outcome, retry)
            }
            else -> {
                val step = label.toInt()
                // Resuming after the delay: pending holds the loaded value and the resumed value
                // is the new limit.
                if (step == 2) {
                    val loaded = pending
                    ResultChecks.throwOnFailure(value)
                    limit = (value as Number).toInt()
                    value = loaded
                } else {
                    val retry: Boolean
                    if (step == 1) {
                        retry = retryFlag
                        ResultChecks.throwOnFailure(value)
                    } else if (step == 0) {
                        ResultChecks.throwOnFailure(value)
                        retry = retryFlag
                        retryFlag = retry
                        label = 1
                        value = (owner.dataSource.value as DataSource).load(LoadStep(3, null), this)
                        if (value === suspended) {
                            return suspended
                        }
                    } else {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // Unlike kind 0, the backoff runs whenever the flag is set, even after a
                    // successful load.
                    if (retry) {
                        val backoff = owner.backoff()
                        pending = value
                        label = 2
                        val delay: Any? = backoff.delay()
                        if (delay === suspended) {
                            return suspended
                        }
                        limit = (delay as Number).toInt()
                    }
                }
                // A null value gives hash 0; a loaded value with hash 42 and no retry gives
                // LoadedValue(value, 42, retriesLimit).
                return LoadedValue(value, value?.hashCode() ?: 0, limit)
            }
        }
    }
}
