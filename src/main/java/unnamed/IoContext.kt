/*
 * Delegating CoroutineContext to Dispatchers.IO makes the object itself act as that dispatcher's
 * context, and both fields hold the same dispatcher.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The context for blocking IO work: Dispatchers.IO, usable as a context itself or through its
 * fields.
 */
object IoContext : CoroutineContext by Dispatchers.IO {
    @JvmField
    val dispatcher: CoroutineDispatcher = Dispatchers.IO

    @JvmField
    val io: CoroutineDispatcher = Dispatchers.IO
}
