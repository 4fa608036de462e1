/*
 * invoke starts a suspend call of applyToIndicator on the given continuation without interception,
 * and returns either its result or the suspension marker.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * Launched in the indicator settings view model's scope when the panel's apply button is tapped
 * (kind 7): the edited settings are applied to the indicator.
 */
class ResumableLambda(
    private val viewModel: IndicatorSettingsViewModel,
    private val panel: IndicatorSettingsPanel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Byte,
) : Function2<Any?, Any?, Any?> {

    /**
     * completion must be a Continuation; its Boolean type argument is not checked at runtime
     * because of erasure.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, completion: Any?): Any? =
        suspend { viewModel.applyToIndicator() }.startCoroutineUninterceptedOrReturn(completion as Continuation<Boolean>)
}
