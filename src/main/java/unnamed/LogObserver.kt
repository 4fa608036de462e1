/*
 * A FileObserver whose mask depends on its target: create and delete for the folder, modify for a
 * single file. Every event it receives launches a reload in the watcher's view-model scope.
 */
package unnamed

import android.os.FileObserver
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Watches the journal for [LogFileWatcher]: on the journal folder a created or deleted file
 * reloads the list of logs; on one log file a change reloads that log's shown entries.
 */
class LogObserver private constructor(
    path: String,
    private val watcher: LogFileWatcher,
    private val directory: Boolean,
) : @Suppress("DEPRECATION") FileObserver(path, if (directory) CREATE or DELETE else MODIFY) {

    /** Observer of the journal folder at [directoryPath]. */
    constructor(watcher: LogFileWatcher, directoryPath: String) : this(directoryPath, watcher, true)

    /** Observer of the log file at [filePath]. */
    constructor(filePath: String, watcher: LogFileWatcher) : this(filePath, watcher, false)

    /**
     * The event and the path are not read, so any event in the mask causes the same reload.
     * FileObserver calls this off the main thread, and launch hands the work to the scope.
     */
    override fun onEvent(event: Int, path: String?) {
        watcher.viewModelScope.launch {
            if (directory) {
                watcher.reloadLogs()
            } else {
                watcher.clearLog()
            }
        }
    }
}
