package unnamed

/**
 * What the report screen's progress panel shows while a report loads: the percent done, whether
 * the percent is still unknown, and whether the terminal is offline.
 */
data class ProgressState(val percent: Int, val indeterminate: Boolean, val offline: Boolean)
