package unnamed

import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.flow.StateFlow

/**
 * Read-only view of a state holder: collectors see its value and changes, but cannot set it.
 */
@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
class FlowAdapter2(@JvmField val delegate: StateFlow<Any?>) : StateFlow<Any?> by delegate
