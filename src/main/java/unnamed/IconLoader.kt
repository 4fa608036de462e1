/*
 * Loads a named icon for a TerminalAccountManager in one of two modes chosen by variant. Variants
 * other than 0 switch to the IO dispatcher and run a variant 0 instance there, which asks the
 * manager's icon cache for the bitmap. The result is then written into the manager's state. The
 * suspended flag records that the single suspending call has been made, so a resumed pass only
 * rethrows a failure and uses the delivered result.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import android.graphics.Bitmap

class IconLoader(
    @JvmField val manager: TerminalAccountManager,
    @JvmField val iconName: String?,
    completion: Continuation<*>?,
    @JvmField val variant: Byte
) : TypedRecordBase(2, completion), Function2<Any?, Any?, Any?> {
    @JvmField var suspended: Boolean = false

    override fun invoke(receiver: Any?, continuation: Any?): Any? {
        val unit = Unit
        val scope = receiver as CoroutineScope?
        val completion = continuation as Continuation<*>?
        return when (variant.toInt()) {
            0 -> (create(completion, scope) as IconLoader).invokeSuspend(Result.success(unit))
            else -> (create(completion, scope) as IconLoader).invokeSuspend(Result.success(unit))
        }
    }

    /**
     * Returns a new instance with the same manager and name. Variant 0 stays 0 and every other
     * value becomes 1.
     */
    override fun create(completion: Continuation<*>?, value: Any?): Continuation<*> {
        return when (variant.toInt()) {
            0 -> IconLoader(manager, iconName, completion, 0)
            else -> IconLoader(manager, iconName, completion, 1)
        }
    }

    override fun invokeSuspend(outcome: Result<Any?>): Any? {
        val result: Any? = outcome.getOrElse(ResultChecks::failure)
        var outcome = result
        val name = iconName
        val marker = CoroutineState.COROUTINE_SUSPENDED
        val manager = this.manager
        when (variant.toInt()) {
            // Variant 0 loads the icon bitmap from the cache
            0 -> {
                val suspended = this.suspended
                if (suspended) {
                    if (suspended) {
                        ResultChecks.throwOnFailure(outcome)
                    } else {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    ResultChecks.throwOnFailure(outcome)
                    val cache = manager.iconCache
                    this.suspended = true
                    // The cache result, or the suspension marker, is returned as it is. After a
                    // resume, the same variable carries the loaded value back to the caller.
                    outcome = cache.load(name, false, this)
                    if (outcome === marker) {
                        outcome = marker
                    }
                }
                return outcome
            }
            // Other variants load the bitmap on the IO dispatcher and store it in the state
            else -> {
                val suspended = this.suspended
                if (suspended) {
                    if (!suspended) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(outcome)
                } else {
                    ResultChecks.throwOnFailure(outcome)
                    val io = CoreDispatchers.io
                    // The inner loader is variant 0, so the cache read itself runs on the IO
                    // dispatcher.
                    val loader = IconLoader(manager, name, null, 0)
                    this.suspended = true
                    outcome = CoroutineBuilders.withContext(io, loader, this)
                    if (outcome === marker) {
                        return marker
                    }
                }
                // A null result from the cache is stored in the state as a null bitmap.
                val bitmap = outcome as Bitmap?
                val state = manager.state
                // Compare-and-set retries if another writer changes the state between the read and
                // the write. The copy holding the bitmap is therefore always built from the value
                // it replaces, and no concurrent update is lost.
                while (true) {
                    val value = state.getValue()
                    if (state.compareAndSet(value, AccountState.copy(value as AccountState?, null, bitmap, 1))) {
                        break
                    }
                }
                return Unit
            }
        }
    }
}
