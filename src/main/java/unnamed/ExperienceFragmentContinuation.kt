package unnamed

import net.syronix.metatrader5.ui.accounts.fragments.RealExperienceFragment

/**
 * Coroutine body for one fragment job, picked by variant: 0 to 9 collect a view-model state flow,
 * 10 collects events, 11 runs a block tied to the fragment lifecycle.
 */
class ExperienceFragmentContinuation(
    @JvmField val fragment: RealExperienceFragment,
    completion: zy0?,
    @JvmField val variant: Byte
) : yj4(2, completion), yw1 {
    @JvmField
    var invoked = false

    /**
     * Variants 0 to 10 always report COROUTINE_SUSPENDED from here, even when l returns null; only
     * variant 11 passes l's own result through.
     */
    override fun i(scope: Any?, completion: Any?): Any? {
        val suspended = zz0.COROUTINE_SUSPENDED
        val unit = qz4.a
        val coroutineScope = scope as yz0
        val continuation = completion as zy0
        when (variant.toInt()) {
            0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10 -> {
                (j(continuation, coroutineScope) as ExperienceFragmentContinuation).l(unit)
                return suspended
            }

            else -> return (j(continuation, coroutineScope) as ExperienceFragmentContinuation).l(unit)
        }
    }

    /**
     * The copy keeps the fragment and variant; any variant above 10 becomes 11, matching the else
     * branch in l.
     */
    override fun j(completion: zy0?, value: Any?): zy0 {
        val fragment = fragment
        return when (variant.toInt()) {
            0 -> ExperienceFragmentContinuation(fragment, completion, 0)
            1 -> ExperienceFragmentContinuation(fragment, completion, 1)
            2 -> ExperienceFragmentContinuation(fragment, completion, 2)
            3 -> ExperienceFragmentContinuation(fragment, completion, 3)
            4 -> ExperienceFragmentContinuation(fragment, completion, 4)
            5 -> ExperienceFragmentContinuation(fragment, completion, 5)
            6 -> ExperienceFragmentContinuation(fragment, completion, 6)
            7 -> ExperienceFragmentContinuation(fragment, completion, 7)
            8 -> ExperienceFragmentContinuation(fragment, completion, 8)
            9 -> ExperienceFragmentContinuation(fragment, completion, 9)
            10 -> ExperienceFragmentContinuation(fragment, completion, 10)
            else -> ExperienceFragmentContinuation(fragment, completion, 11)
        }
    }

    // Collecting a state flow never completes normally, so a resumption only rethrows.
    override fun l(input: Any?): Any? {
        // COROUTINE_SUSPENDED is the default return, so the first pass of variants 0 to 9 always
        // suspends.
        var result: Any? = zz0.COROUTINE_SUSPENDED
        val fragment = fragment
        when (variant.toInt()) {
            0 -> {
                // invoked is false only on the first entry; any later call to l is a resumption.
                if (invoked) {
                    if (invoked) {
                        throw kz0.e(input)
                    }
                    c.p("call to 'resume' before 'invoke' with coroutine")
                    result = null
                } else {
                    lc6.c(input)
                    val flow: us3 = fragment.getViewModel().uiState
                    val collector = ExperienceUiCollector(fragment)
                    // Set before collecting, because the collector is given this continuation and
                    // any resume re-enters l; it must then take the resumption branch rather than
                    // collect again.
                    invoked = true
                    flow.a.a(collector, this)
                }
                return result
            }

            1 -> {
                if (invoked) {
                    if (invoked) {
                        throw kz0.e(input)
                    }
                    c.p("call to 'resume' before 'invoke' with coroutine")
                    result = null
                } else {
                    lc6.c(input)
                    val flow: us3 = fragment.getViewModel().experienceState
                    // The collector index is not the variant: experience uses 1 and education uses
                    // 0, and from variant 3 on the index is the variant minus one.
                    val collector = ExperienceCollector(fragment, 1)
                    invoked = true
                    flow.a.a(collector, this)
                }
                return result
            }

            2 -> {
                if (invoked) {
                    if (invoked) {
                        throw kz0.e(input)
                    }
                    c.p("call to 'resume' before 'invoke' with coroutine")
                    result = null
                } else {
                    lc6.c(input)
                    val flow: us3 = fragment.getViewModel().educationState
                    val collector = ExperienceCollector(fragment, 0)
                    invoked = true
                    flow.a.a(collector, this)
                }
                return result
            }

            3 -> {
                if (invoked) {
                    if (invoked) {
                        throw kz0.e(input)
                    }
                    c.p("call to 'resume' before 'invoke' with coroutine")
                    result = null
                } else {
                    lc6.c(input)
                    val flow: us3 = fragment.getViewModel().employmentState
                    val collector = ExperienceCollector(fragment, 2)
                    invoked = true
                    flow.a.a(collector, this)
                }
                return result
            }

            4 -> {
                if (invoked) {
                    if (invoked) {
                        throw kz0.e(input)
                    }
                    c.p("call to 'resume' before 'invoke' with coroutine")
                    result = null
                } else {
                    lc6.c(input)
                    val flow: us3 = fragment.getViewModel().incomeState
                    val collector = ExperienceCollector(fragment, 3)
                    invoked = true
                    flow.a.a(collector, this)
                }
                return result
            }

            5 -> {
                if (invoked) {
                    if (invoked) {
                        throw kz0.e(input)
                    }
                    c.p("call to 'resume' before 'invoke' with coroutine")
                    result = null
                } else {
                    lc6.c(input)
                    val flow: us3 = fragment.getViewModel().savingsState
                    val collector = ExperienceCollector(fragment, 4)
                    invoked = true
                    flow.a.a(collector, this)
                }
                return result
            }

            6 -> {
                if (invoked) {
                    if (invoked) {
                        throw kz0.e(input)
                    }
                    c.p("call to 'resume' before 'invoke' with coroutine")
                    result = null
                } else {
                    lc6.c(input)
                    val flow: us3 = fragment.getViewModel().fundsSourceState
                    val collector = ExperienceCollector(fragment, 5)
                    invoked = true
                    flow.a.a(collector, this)
                }
                return result
            }

            7 -> {
                if (invoked) {
                    if (invoked) {
                        throw kz0.e(input)
                    }
                    c.p("call to 'resume' before 'invoke' with coroutine")
                    result = null
                } else {
                    lc6.c(input)
                    val flow: us3 = fragment.getViewModel().purposeState
                    val collector = ExperienceCollector(fragment, 6)
                    invoked = true
                    flow.a.a(collector, this)
                }
                return result
            }

            8 -> {
                if (invoked) {
                    if (invoked) {
                        throw kz0.e(input)
                    }
                    c.p("call to 'resume' before 'invoke' with coroutine")
                    result = null
                } else {
                    lc6.c(input)
                    val flow: us3 = fragment.getViewModel().frequencyState
                    val collector = ExperienceCollector(fragment, 7)
                    invoked = true
                    flow.a.a(collector, this)
                }
                return result
            }

            9 -> {
                if (invoked) {
                    if (invoked) {
                        throw kz0.e(input)
                    }
                    c.p("call to 'resume' before 'invoke' with coroutine")
                    result = null
                } else {
                    lc6.c(input)
                    val flow: us3 = fragment.getViewModel().riskState
                    val collector = ExperienceCollector(fragment, 8)
                    invoked = true
                    flow.a.a(collector, this)
                }
                return result
            }

            10 -> {
                if (invoked) {
                    if (!invoked) {
                        c.p("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    lc6.c(input)
                } else {
                    lc6.c(input)
                    val flow: ts3 = fragment.getViewModel().events
                    val collector = ExperienceCollector(fragment, 9)
                    invoked = true
                    // Events may finish without suspending, in which case c.a() runs at once, as
                    // it does after a resumption.
                    if (flow.a.a(collector, this) === result) {
                        return result
                    }
                }
                c.a()
                return null
            }

            else -> {
                if (invoked) {
                    if (!invoked) {
                        c.p("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    lc6.c(input)
                } else {
                    lc6.c(input)
                    val lifecycle: lv1 = fragment.C()
                    val block = ExperienceLifecycleBlock(fragment, null, 9)
                    invoked = true
                    // hi2.STARTED is handed to tb6.c together with the block; only a non-suspended
                    // result reaches the unit return.
                    if (tb6.c(lifecycle, hi2.STARTED, block, this) === result) {
                        return result
                    }
                }
                result = qz4.a
                return result
            }
        }
    }
}
