/*
 * Holds the list the UI shows, filled from either a folder listing or a symbol search, whichever
 * was requested last. Each request goes through updateTask, which cancels running jobs, records
 * the mode and clears the list so old results don't linger. refreshSymbols later reruns the
 * recorded mode if the named symbol exists.
 */
package net.syronix.metatrader5.ui.symbols.folders

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class SymbolFoldersViewModel(
    private val repository: SymbolFoldersRepository,
) : ViewModel(), DefaultLifecycleObserver {

    private sealed class Task {
        data object Folders : Task()
        data class SymbolsSearch(val query: String) : Task()
    }

    /**
     * Null only before the first request; refreshSymbols then falls back to the query flow.
     */
    private var task: Task? = null
    private var foldersQuery: String? = null

    private val _folders = MutableStateFlow<List<BaseSymbolItem>?>(null)
    val folders = _folders.asStateFlow()

    private val _query = MutableStateFlow<String?>(null)
    val query = _query.asStateFlow()

    private var foldersJob: Job? = null
    private var searchJob: Job? = null
    private var symbolsJob: Job? = null

    private fun cancelJobs() {
        foldersJob?.cancel()
        searchJob?.cancel()
        symbolsJob?.cancel()
    }

    private fun updateTask(task: Task) {
        cancelJobs()
        this.task = task
        _folders.value = null
        // Only folder loads set the query flow, so a search clears it; a folder load keeps the old
        // query until its own result arrives.
        if (task is Task.SymbolsSearch) {
            _query.value = null
        }
    }

    override fun onCleared() {
        super.onCleared()
        cancelJobs()
    }

    fun loadFolders(query: String? = null) {
        updateTask(Task.Folders)
        foldersQuery = query
        foldersJob = viewModelScope.launch {
            val result = repository.getFolders(query)
            _folders.value = result
            _query.value = query
        }
    }

    fun searchSymbols(query: String?) {
        // Null or "" shows unfiltered folders instead, e.g. searchSymbols("") calls
        // loadFolders(null).
        if (query.isNullOrEmpty()) {
            loadFolders()
            return
        }
        updateTask(Task.SymbolsSearch(query))
        searchJob = viewModelScope.launch {
            val result = repository.searchSymbols(query)
            _folders.value = result
        }
    }

    fun refreshSymbols(symbolName: String) {
        // Only an earlier refresh is cancelled here; loads are cancelled after the hasSymbol
        // check, so an unknown symbol leaves a running load untouched.
        symbolsJob?.cancel()
        symbolsJob = viewModelScope.launch {
            if (!repository.hasSymbol(symbolName)) {
                return@launch
            }
            foldersJob?.cancel()
            searchJob?.cancel()

            // The task is read once; a later loadFolders or searchSymbols call cancels this job
            // through cancelJobs.
            val result = when (val task = task) {
                is Task.SymbolsSearch -> repository.searchSymbols(task.query)
                Task.Folders -> repository.getFolders(foldersQuery)
                null -> repository.getFolders(query.value)
            }
            _folders.value = result
        }
    }
}
