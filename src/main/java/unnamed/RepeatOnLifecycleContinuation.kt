/*
 * Emits sharing commands for a state. A positive state emits START at once; otherwise it emits
 * STOP, waits Long.MAX_VALUE milliseconds, and only then resets the replay cache.
 */
package unnamed

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand

object RepeatOnLifecycleContinuation {

    suspend fun run(owner: je4, collector: FlowCollector<SharingCommand>, state: Int) {
        if (state > 0) {
            collector.emit(SharingCommand.START)
        } else {
            delay(0L)
            collector.emit(SharingCommand.STOP)
            delay(Long.MAX_VALUE)
            collector.emit(SharingCommand.STOP_AND_RESET_REPLAY_CACHE)
        }
    }
}
