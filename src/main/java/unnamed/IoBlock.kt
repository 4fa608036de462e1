/*
 * invoke casts model according to kind and calls it with text; any kind other than 2 is treated as
 * a LookupModel, so a model of the wrong type for its kind throws ClassCastException.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The IO part of CoroutineBlock kinds 0 and 1: kind 2 asks a QueryModel, kind 3 a LookupModel,
 * for [text]; the answer is the block's value. Run with withContext.
 */
class IoBlock(
    private val model: Any,
    private val text: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? =
        if (kind == 2) (model as QueryModel).query(text) else (model as LookupModel).lookup(text)
}
