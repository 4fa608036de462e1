package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.syronix.tools.Journal

class LogFileWatcher : ViewModel() {

    /**
     * Observer of the currently selected log file.
     */
    var observer: LogObserver? = null
    val lock = AppHelper(23.toByte())
    val logs = MutableLiveData<List<LogFile>>()
    val selectedLog = MutableLiveData<LogFile>()
    val logsFlow: MutableLiveData<List<LogFile>> = logs
    val selectedLogFlow = selectedLog
    val refreshSignal = MutableLiveData<List<Any?>>()
    val refreshSignalFlow = refreshSignal
    val directoryObserver: LogObserver

    init {
        // Observer of the journal directory
        val logPath = Journal.getLogPath()
        // A missing log path becomes an empty string, so the directory observer always exists.
        directoryObserver = LogObserver(this@LogFileWatcher, logPath ?: "")
    }

    suspend fun reloadLogs() {
        val logList = withContext(Dispatchers.IO) { loadLogFiles() }
        val allLogs = logs
        allLogs.setValue(logList)

        // An empty list leaves the selection and the observer untouched.
        if (logList.isNotEmpty()) {
            val selected = selectedLog.getValue()
            if (selected == null) {
                // No log selected, switch to the first log
                switchLog(logList[0])
            } else if (observer == null) {
                // Ensure watching the selected log
                observer = LogObserver(selected.path, this@LogFileWatcher)
                observer!!.startWatching()
            }
        }
    }

    suspend fun clearLog() {
        // Clear the shown content first.
        val signal = refreshSignal
        signal.setValue(emptyList())

        // Then load the selected log's content off the main thread.
        val selected = selectedLog.getValue()
        // With no log selected, clearedContent receives a null path.
        var path: String? = null
        if (selected != null) {
            path = selected.path
        }
        signal.setValue(withContext(Dispatchers.IO) { clearedContent(path) })
    }

    suspend fun switchLog(log: LogFile) {
        selectedLog.setValue(log)

        // Write pending journal entries before watching the file.
        Journal.flush()
        val path = log.path
        // The old observer is stopped before replacement, so only one file is watched.
        observer?.stopWatching()
        observer = null
        observer = LogObserver(path, this@LogFileWatcher)
        observer!!.startWatching()
        clearLog()
    }

    override fun onCleared() {
        observer?.stopWatching()
        observer = null
        super.onCleared()
    }

    /** The journal's log files, as the journal folder lists them. */
    @Suppress("UNCHECKED_CAST")
    private fun loadLogFiles(): List<LogFile> = AppHelper.listLogFiles() as List<LogFile>

    /** The parsed entries of the log at [path]; none for no path or an unreadable file. */
    private fun clearedContent(path: String?): List<Any?> {
        if (path == null) {
            return emptyList()
        }
        return try {
            AppHelper.readLogEntries(path)
        } catch (e: java.io.IOException) {
            Journal.add("Journal", "Can't read " + path + ": " + e.message)
            emptyList()
        }
    }

}
