package unnamed

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * View model of the one-click trading disclaimer: the commands for its screen, such as
 * DisclaimerAccepted, go out through events to the collector of the moment.
 */
class Parser : ViewModel() {
    val mutableEvents = MutableSharedFlow<Any>()
    val events: SharedFlow<Any> = mutableEvents.asSharedFlow()
}
