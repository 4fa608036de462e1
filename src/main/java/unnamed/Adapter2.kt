/*
 * Drives the symbol folder list. openFolder loads a folder's rows on the IO pool into content and
 * records the folder in currentSymbol. search fills content with matching folders and symbols and
 * also keeps them apart in foundGroups and foundSymbols. The screen reads these through the
 * Navigation and Source wrappers. filter marks whether a search is active, and that decides
 * whether resetSearch and refresh reopen the folder or rerun the search.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * View model of the symbol folders screen. [content] holds the rows shown (SymbolItem), either the
 * subfolders and symbols of the folder in [currentSymbol] or, while a search runs, what it found.
 * The folder tree is [store] (an InitializerRegistry in its group-tree mode, top level under the
 * null key); the top level is opened with a null path.
 */
class Adapter2(@JvmField val store: InitializerRegistry) : CloseableStore() {
    @JvmField val content = VersionState(emptyList<Any>())
    @JvmField val currentSymbol = VersionState(null)
    @JvmField val navigation = Navigation(currentSymbol)
    /** The folder path, for the breadcrumbs. */
    @JvmField val folders = Source(currentSymbol)
    /** The rows of the list. */
    @JvmField val symbols = Source(content)
    @JvmField val foundSymbols = MutableLiveData<List<*>?>()
    @JvmField val foundGroups = MutableLiveData<List<*>?>()
    @JvmField var filter: SymbolFilter? = null
    /**
     * The running search, so a new one can cancel it; folder loads are launched separately and are
     * not tracked here.
     */
    @JvmField var searchJob: Job? = null

    class Navigation(@JvmField val currentFolder: VersionState)

    class Source(@JvmField val stateSource: VersionState)

    /** Ends any search and shows the folder at path (the top level for null). */
    fun selectFolder(path: String?) {
        filter = null
        /**
         * filter is already null, so resetSearch only clears the results and does not reopen the
         * old folder before path is opened.
         */
        resetSearch(null)
        openFolder(path)
    }

    fun openFolder(path: String?) {
        viewModelScope.launch {
            if (path != null) {
                storeSymbol(path)
            } else {
                // storeSymbol takes no null path; the top level is loaded the same way.
                content.setStateValue(onIo(SymbolAction(store, null, null, 21)))
                currentSymbol.setStateValue(null)
            }
        }
    }

    fun cancelSearch() {
        searchJob?.cancel()
        searchJob = null
    }

    /** Drops the search and its results and shows the current folder again. */
    fun resetSearch(@Suppress("UNUSED_PARAMETER") cause: Any?) {
        // Read before filter is cleared, because afterwards it would always be false.
        val searching = filter != null
        cancelSearch()
        filter = null
        foundSymbols.value = null
        foundGroups.value = null
        if (searching) {
            openFolder(currentSymbol.value as String?)
        }
    }

    /**
     * Runs the search for query: the symbols the terminal finds (loadSymbolData) and the folders
     * whose path holds the query, folders first.
     */
    suspend fun search(query: String) {
        loadSymbolData(query)
        // The found symbols are read back from content, where loadSymbolData must have left them;
        // the search then overwrites content with folders plus symbols.
        val found = content.value as List<*>
        // filterIsInstance drops the null top-level key; matching ignores case, and a folder's
        // shown name is the part after its last backslash, so "A\B" shows as "B".
        val groups = store.entries.keys.filterIsInstance<String>()
            .filter { it.contains(query, ignoreCase = true) }
            .map { path ->
                SymbolItem(0L, RecordKind.Folder, path, path.substringAfterLast('\\'), query, null, null, null, true)
            }
        foundSymbols.value = found
        foundGroups.value = groups
        content.setStateValue(groups + found)
    }

    /** Adds the symbol to the selected ones, or removes it when it is there, then re-reads the rows. */
    fun toggleSymbol(symbol: String) {
        viewModelScope.launch {
            onIo(TerminalDataLoader(symbol, null, 4))
            refresh()
        }
    }

    /** Runs a loader written as a suspend block (SymbolAction, TerminalDataLoader) on the IO pool. */
    suspend fun onIo(load: Function2<Any?, Any?, Any?>): Any? = withContext(IoContext.dispatcher) {
        // The loader is called with the scope and this coroutine's continuation; it either returns
        // its result at once or suspends and resumes the continuation later.
        suspendCoroutineUninterceptedOrReturn<Any?> { load.invoke(this, it) }
    }

    /** Re-reads the rows after a symbol was added or removed: the search again, or the folder. */
    fun refresh() {
        val query = filter?.query
        if (query != null) {
            // The old search is cancelled before one starts for the same query, so only the new
            // job writes results.
            cancelSearch()
            searchJob = viewModelScope.launch { search(query) }
        } else {
            openFolder(currentSymbol.value as String?)
        }
    }
}
