/*
 * Runs one of two lookups as a suspend block. For kind 17 it asks an IndexModel source for the
 * item at an index; for every other kind it asks the terminal to generate keys for a string.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import net.syronix.metatrader5.terminal.Terminal

/**
 * The background part of CoroutineBlock kinds 24 and 25. Kind 17: the item at the index from an
 * IndexModel's source. Kind 29: the terminal generates the new certificate keys for the string
 * the keys dialog returned (generateKeys blocks, so it never runs on the main thread). Run with
 * withContext.
 */
class TaskBlock(
    private val first: Any?,
    private val second: Any?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? =
        if (kind == 17) (first as IndexModel.Source).get(second as Int?)
        else (first as Terminal).generateKeys(second as String)
}
