/*
 * Construction hooks the requote handler, replacing its filter with one that rejects tracked
 * request ids and otherwise defers to the old filter. schedule, clear and isScheduled manage at
 * most one pending timeout job in the given scope.
 */
package unnamed

import android.content.Context
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.syronix.metatrader5.ui.trade.RequoteHandler

/**
 * The trade dialog's requests to the trade server (TradeController.instantTimeout): the ids it
 * sent, whose requotes the dialog shows on its own page instead of the requote handler's dialog,
 * and the symbol's instant-execution timeout after which offered prices ([timeout]) or a requote
 * ([pendingTimeout]) lapse. Both are in milliseconds; until a symbol gives its own they are the
 * 5000 ms the requote handler also falls back to.
 */
class InstantTimeout(
    context: Context,
    private val scope: CoroutineScope,
    requoteHandler: RequoteHandler,
) {
    @JvmField
    val context: Context = context.applicationContext

    @JvmField
    var timeout: Long = DEFAULT_TIMEOUT

    @JvmField
    var pendingTimeout: Long = DEFAULT_TIMEOUT

    /**
     * Ids are never removed, so a tracked id stays excluded from the handler for this object's
     * lifetime.
     */
    private val requests: MutableSet<Int> = Collections.synchronizedSet(HashSet())

    private var job: Job? = null

    init {
        // The handler's filter so far (e.g. the bulk operations') still applies to other ids.
        val previous = requoteHandler.filter
        // Example: previous accepts only id 7; after track(7), id 7 is rejected here and id 8 by
        // previous, and with no previous filter every untracked id passes.
        requoteHandler.setFilter { id -> !requests.contains(id) && (previous == null || previous.accept(id)) }
    }

    /** A request the dialog sent: its results, requotes included, are the dialog's. */
    fun track(requestId: Int) {
        requests.add(requestId)
    }

    fun isTracked(requestId: Int): Boolean = requests.contains(requestId)

    /** Runs [onExpired] after [delayMillis] unless cleared or rescheduled first. */
    fun schedule(delayMillis: Long, onExpired: Runnable) {
        // Cancelling first keeps at most one timeout; a second schedule replaces the first, whose
        // onExpired then never runs.
        clear()
        job = scope.launch {
            delay(delayMillis)
            // Cleared before the callback, so isScheduled is false inside onExpired, and onExpired
            // may schedule again without cancelling itself.
            job = null
            onExpired.run()
        }
    }

    fun isScheduled(): Boolean = job != null

    /** Drops the running timeout, if any. */
    fun clear() {
        job?.cancel()
        job = null
    }

    companion object {
        const val DEFAULT_TIMEOUT = 5000L
    }
}
