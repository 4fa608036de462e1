package unnamed

import net.syronix.brokers.BrokerInfoAPI

/**
 * Variant 0 requests broker info by name, and variant 1 searches companies by name and
 * post-processes the list.
 */
class BrokerInfoContinuation(
    @JvmField val requester: BrokerInfoRequester,
    @JvmField val name: String,
    completion: zy0?,
    @JvmField val variant: Byte
) : yj4(2, completion), yw1 {

    @JvmField
    var invoked = false

    /**
     * Both branches are the same: a fresh copy runs l with unit, and its result is returned as is.
     */
    override fun i(scope: Any?, completion: Any?): Any? {
        val unit = qz4.a
        val coroutineScope = scope as yz0
        val continuation = completion as zy0
        return when (variant.toInt()) {
            0 -> (j(continuation, coroutineScope) as BrokerInfoContinuation).l(unit)
            else -> (j(continuation, coroutineScope) as BrokerInfoContinuation).l(unit)
        }
    }

    /**
     * Any variant other than 0 becomes 1.
     */
    override fun j(completion: zy0?, value: Any?): zy0 {
        val name: String = name
        val requester: BrokerInfoRequester = requester
        return when (variant.toInt()) {
            0 -> BrokerInfoContinuation(requester, name, completion, 0)
            else -> BrokerInfoContinuation(requester, name, completion, 1)
        }
    }

    override fun l(input: Any?): Any? {
        var outcome: Any? = input
        val name: String = name
        val requester: BrokerInfoRequester = requester
        var result: Any? = null
        val suspended = zz0.COROUTINE_SUSPENDED
        when (variant.toInt()) {
            0 -> {
                if (invoked) {
                    if (!invoked) {
                        c.p("call to 'resume' before 'invoke' with coroutine")
                        return result
                    }
                    lc6.c(outcome)
                } else {
                    lc6.c(outcome)
                    // Set before the call, since the requester gets this continuation and a resume
                    // re-enters l on the resumption path.
                    invoked = true
                    if (requester.requestBrokerInfo(name, this) === suspended) {
                        return suspended
                    }
                }
                result = qz4.a
                return result
            }

            else -> {
                if (invoked) {
                    if (!invoked) {
                        c.p("call to 'resume' before 'invoke' with coroutine")
                        return result
                    }
                    lc6.c(outcome)
                } else {
                    lc6.c(outcome)
                    val api: BrokerInfoAPI = requester.brokerInfoApi
                    invoked = true
                    outcome = api.searchCompanies(name, this)
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                // On resumption outcome is the resumed value, which must be a List or the cast
                // throws.
                result = es0.y(outcome as List<*>)
                return result
            }
        }
    }
}
