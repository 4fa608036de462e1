/*
 * Declares a plain, non-suspending text query that returns any value, beside a mutable state flow
 * holding a result.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A model whose query by text runs on the IO dispatcher (CoroutineBlock kind 0, IoBlock kind 2);
 * the answer goes into [result].
 */
interface QueryModel {
    val result: MutableStateFlow<Any?>

    fun query(text: String): Any?
}
