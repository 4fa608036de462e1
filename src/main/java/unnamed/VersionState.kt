package unnamed

import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Holds one current value that collectors observe; null is a value like any other. Collectors
 * get the current value first and then every change; setting an equal value wakes nobody.
 */
@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
class VersionState(value: Any?) : MutableStateFlow<Any?> by MutableStateFlow(value) {

    /**
     * A null expected value skips the comparison, so the write is unconditional. Otherwise the
     * value is replaced only while it still equals expected; returns whether it was.
     */
    fun updateState(expected: Any?, newState: Any?): Boolean {
        if (expected == null) {
            value = newState
            return true
        }
        return compareAndSet(expected, newState)
    }

    fun setStateValue(newState: Any?) {
        value = newState
    }

    /**
     * The values as a flow to collect: the current one first, then each change.
     */
    val flow: Flow<Any?>
        get() = this
}
