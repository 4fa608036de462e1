/*
 * The events flow is typed Any?, so consumers decide how to read each emitted value.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * A screen with a primary and a secondary button whose [model] sends whether they are enabled
 * (CoroutineBlock kind 12, CollectorBlock kind 4).
 */
interface ButtonsFragment {
    val model: Model

    interface Model {
        val events: Flow<Any?>
    }
}
