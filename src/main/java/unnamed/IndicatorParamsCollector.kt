package unnamed

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import net.syronix.metatrader5.ui.indicators.IndicatorParamsFragment

class IndicatorParamsCollector(
    private val fragment: IndicatorParamsFragment,
    private val view: View,
    private val otherView: View,
    private val variant: Byte
) : suspend (CoroutineScope) -> Any? {

    /** The Java caller also hands in a completion, which is not used: launch supplies its own. */
    constructor(fragment: IndicatorParamsFragment, view: View, otherView: View, completion: Any?, variant: Byte) :
        this(fragment, view, otherView, variant)

    override suspend fun invoke(scope: CoroutineScope): Any? {
        // Variant 0 collects the levels row's visibility until the coroutine is cancelled. Other variants rebind
        // the views each time the view lifecycle reaches STARTED.
        when (variant.toInt()) {
            // 该收集不会正常结束
            0 -> fragment.getViewModel().showOnChartFlow.collect(ViewsCollector(view, otherView, 0))
            else -> fragment.viewLifecycleOwner.repeatOnLifecycle(
                Lifecycle.State.STARTED,
                ParamsViewsBinder(fragment, view, otherView)
            )
        }
        // This is reached only once collection or the lifecycle wait ends.
        return Unit
    }
}
