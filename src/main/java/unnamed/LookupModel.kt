/*
 * Pairs a text lookup with the state flow that holds its latest answer.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A model whose lookup by text runs on the IO dispatcher (CoroutineBlock kind 1, IoBlock kind 3);
 * the answer goes into [result].
 */
interface LookupModel {
    val result: MutableStateFlow<Any?>

    fun lookup(text: String): Any?
}
