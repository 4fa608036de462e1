/*
 * Derives panel state from a report's progress reading and its start time.
 */
package unnamed

/**
 * Turns the terminal's report generation progress (0..100) into the progress panel's state. The
 * reading taken when the request started is the baseline: until the progress moves past it the
 * percent is unknown.
 */
class ProgressSnapshot(private val startedAt: Long, private val startProgress: Int) {

    fun estimate(now: Long, progress: Int, connected: Boolean): ProgressState {
        if (!connected) return ProgressState(0, false, true)
        // Progress past the baseline, or one second since the start, ends the unknown state. For
        // example, a start at 10 and still 10 after 400 ms stays unknown.
        val moved = progress > startProgress || now - startedAt >= 1000L
        return ProgressState(progress.coerceIn(0, 100), !moved, false)
    }
}
