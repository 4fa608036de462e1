package unnamed

import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.flow.StateFlow

/**
 * The read-only view of a VersionState.
 */
@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
class VersionFlow(@JvmField val source: VersionState) : StateFlow<Any?> by source
