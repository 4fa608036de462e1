/*
 * Implementers expose a state flow for the loaded item and a source that maps a nullable index to
 * an item, which may itself be null.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A model that loads the item at an index (null: none chosen) from its [source] on the IO
 * dispatcher (CoroutineBlock kind 24, TaskBlock kind 17); the item goes into [result].
 */
interface IndexModel {
    val result: MutableStateFlow<Any?>
    val source: Source

    fun interface Source {
        fun get(index: Int?): Any?
    }
}
