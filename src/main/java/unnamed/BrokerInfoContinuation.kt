/*
 * Runs one of two suspending broker lookups for the stored name, picked by variant. Variant 0 asks
 * the requester for broker info and ends with Unit. Any other variant searches companies through
 * the requester's API and ends with the first match or null. invoke builds a fresh copy through
 * create and starts it with a Unit result, while invokeSuspend starts the call on its first entry
 * and, once invoked is set, treats later entries as the resumption carrying the call's result.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import net.syronix.brokers.BrokerInfoAPI

class BrokerInfoContinuation(
    @JvmField val requester: BrokerInfoRequester,
    @JvmField val name: String,
    completion: Continuation<*>?,
    @JvmField val variant: Byte
) : TypedRecordBase(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * Per-copy state: every copy made by create starts with this false, so each invoke starts its
     * call once.
     */
    @JvmField
    var invoked = false

    /**
     * Both branches are the same: a fresh copy runs invokeSuspend with unit, and its result is returned as is.
     */
    override fun invoke(scope: Any?, completion: Any?): Any? {
        val unit = Unit
        val coroutineScope = scope as CoroutineScope
        val continuation = completion as Continuation<*>
        return when (variant.toInt()) {
            0 -> (create(continuation, coroutineScope) as BrokerInfoContinuation).invokeSuspend(Result.success(unit))
            else -> (create(continuation, coroutineScope) as BrokerInfoContinuation).invokeSuspend(Result.success(unit))
        }
    }

    /**
     * The copy shares requester and name; variant 0 stays 0 and every other value becomes 1, so a
     * copy of variant 5 still runs the company search.
     */
    override fun create(completion: Continuation<*>?, value: Any?): Continuation<*> {
        val name: String = name
        val requester: BrokerInfoRequester = requester
        return when (variant.toInt()) {
            0 -> BrokerInfoContinuation(requester, name, completion, 0)
            else -> BrokerInfoContinuation(requester, name, completion, 1)
        }
    }

    override fun invokeSuspend(outcomeResult: Result<Any?>): Any? {
        var input: Any? = outcomeResult.getOrElse(ResultChecks::failure)
        var outcome: Any? = input
        val name: String = name
        val requester: BrokerInfoRequester = requester
        var result: Any? = null
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        when (variant.toInt()) {
            0 -> {
                if (invoked) {
                    if (!invoked) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return result
                    }
                    ResultChecks.throwOnFailure(outcome)
                } else {
                    ResultChecks.throwOnFailure(outcome)
                    // Set before the call, since the requester gets this continuation and a resume
                    // re-enters invokeSuspend on the resumption path.
                    invoked = true
                    // If the request finishes at once, its value is dropped and Unit is returned;
                    // otherwise the suspended marker goes back to the caller.
                    if (suspend { requester.requestBrokerInfo(name) }.startCoroutineUninterceptedOrReturn(this) === suspended) {
                        return suspended
                    }
                }
                result = Unit
                return result
            }

            else -> {
                if (invoked) {
                    if (!invoked) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return result
                    }
                    ResultChecks.throwOnFailure(outcome)
                } else {
                    ResultChecks.throwOnFailure(outcome)
                    val api: BrokerInfoAPI = requester.brokerInfoApi
                    invoked = true
                    // Holds the search list or the suspended marker; on a resumption, outcome
                    // keeps the value passed to resume instead.
                    outcome = suspend { api.searchCompanies(name) }.startCoroutineUninterceptedOrReturn(this)
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                // An empty list gives null, and a search returning [A, B] gives A.
                result = (outcome as List<*>).firstOrNull()
                return result
            }
        }
    }
}
