/*
 * Implements SearchView.OnQueryTextListener and ItemSelectionListener, with methods that each cast
 * the single target field to a different type: a date field holder, a selection view model, a
 * language list fragment, a price spinner, a symbols folders fragment, an object info fragment or
 * a configuration cache. A method only works when target has the type it casts to; any other type
 * throws ClassCastException. Most methods forward the event to that target's view model or
 * listener, launching coroutines in the view model scope for selection and symbol search.
 */
package unnamed

import android.view.View

import androidx.appcompat.widget.SearchView
import androidx.collection.ArrayMap
import androidx.navigation.fragment.NavHostFragment

import java.util.Collections
import java.util.HashMap
import java.util.Locale

import net.syronix.channels.LanguageListFragment
import net.syronix.metatrader5.ui.objects.ObjectInfoFragment
import net.syronix.metatrader5.ui.symbols.folders.SymbolsFoldersFragment
import net.syronix.metatrader5.ui.trade.widgets.PriceSpinner

class SearchBarTransitionHelper : SearchView.OnQueryTextListener, ItemSelectionListener {

    // Selects which of the merged callbacks this instance acts as
    @JvmField
    val kind: Byte

    @JvmField
    var target: Any? = null

    constructor(target: Any?, kind: Byte) {
        this.kind = kind
        this.target = target
    }

    fun onDateSelected(time: Long) {
        (target as DateFieldHolder).dateText.text = DisplayUtils.formatDate(time)
    }

    /**
     * Launches a SelectionTask with the set in the view model's scope and returns without waiting
     * for it.
     */
    fun onSelectionChanged(selection: LinkedHashSet<*>) {
        val viewModel = target as SelectionViewModel
        CoroutineBuilders.launch(ViewModelScopes.getViewModelScope(viewModel), null, null, SelectionTask(viewModel, selection, null, 1.toByte()), 3)
    }

    /**
     * Stores the locale, which may be null, in the view model; only when the fragment has
     * arguments is it also written into the savedStateHandle of the back-stack entry whose id is
     * under BACK_STACK_ENTRY. Navigation up happens in both cases.
     */
    override fun onItemSelected(state: Any?) {
        val language = state as Locale?
        val fragment = target as LanguageListFragment
        fragment.viewModel.selectedLanguage.value = language
        val navigation = NavHostFragment.findNavController(fragment)
        val arguments = fragment.arguments
        if (arguments != null) {
            val entryId = arguments.getInt("BACK_STACK_ENTRY")
            navigation.getBackStackEntry(entryId).savedStateHandle[LanguageListFragment.RESULT_KEY] = language
        }
        navigation.navigateUp()
    }

    fun onPriceChanged(view: View, price: Double) {
        val spinner = target as PriceSpinner
        val listener = spinner.valueChangeListener
        // With no listener set, the price change is dropped.
        if (listener != null) {
            listener.onValueChanged(spinner, price)
        }
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        val viewModel = (target as SymbolsFoldersFragment).getViewModel()
        // Null and empty text both go to resetSearch; any non-empty text starts a new search. Both
        // paths return true.
        if (newText != null && newText.length != 0) {
            val filter = SymbolFilter(newText)
            // Cancels the previous search before the new filter and job are stored, so results of
            // an older query are not written after the lists are cleared.
            viewModel.cancelSearch()
            viewModel.filter = filter
            viewModel.foundSymbols.value = null
            viewModel.foundGroups.value = null
            // The job is kept so the next text change can cancel it.
            viewModel.searchJob = CoroutineBuilders.launch(ViewModelScopes.getViewModelScope(viewModel), null, null, SymbolSearchTask(viewModel, newText, null, 1.toByte()), 3)
            return true
        }
        viewModel.resetSearch(null)
        return true
    }

    /**
     * Returns true so the submit counts as handled; searching is driven only by text changes.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {
        return true
    }

    fun onPageSelected(orderId: Int) {
        val selectedPage = (target as ObjectInfoFragment).getViewModel().symbolIndexState
        // Equal values return early: a current value of 2 with orderId 2 leaves the state alone,
        // while orderId 3 calls updateState.
        if ((selectedPage.value as Number).toInt() == orderId) {
            return
        }
        selectedPage.updateState(null, orderId)
    }

    /**
     * Reads the whole key/value table behind the ConfigurationCache's Uri into a map.
     */
    fun call(): Any? {
        val query = target as ConfigurationCache
        // Only columns 0 and 1 of PROJECTION are read, as key and value.
        val cursor = query.resolver.query(query.uri, ConfigurationCache.PROJECTION, null, null, null)
        if (cursor == null) {
            return Collections.EMPTY_MAP
        }
        try {
            val count = cursor.count
            if (count == 0) {
                return Collections.EMPTY_MAP
            }
            // Up to 256 rows use an ArrayMap sized to count; 300 rows create HashMap(300, 1.0f),
            // which holds all 300 entries without resizing.
            val map: MutableMap<String?, String?> = if (count <= 256) {
                ArrayMap<String?, String?>(count)
            } else {
                HashMap<String?, String?>(count, 1.0f)
            }
            while (cursor.moveToNext()) {
                // A repeated key keeps the value of its last row.
                map.put(cursor.getString(0), cursor.getString(1))
            }
            return map
        } finally {
            // Runs on every exit, including the early return for zero rows and a failing read, so
            // the cursor is always closed.
            cursor.close()
        }
    }
}
