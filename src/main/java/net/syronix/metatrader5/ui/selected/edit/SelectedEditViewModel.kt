/*
 * Keeps an editable list of selection items for a screen and exposes it, along with an edit-mode
 * flag, as read-only state flows. Every change runs in viewModelScope and replaces the whole list,
 * so collectors get a new value. Toggling, moving and flagging change only the local list.
 * Committing, persisting order and refreshing go through the repository. Changing edit mode
 * reloads the list, because loadSelection takes that flag.
 */
package net.syronix.metatrader5.ui.selected.edit

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.Collections
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import net.syronix.metatrader5.ui.selected.SelectedRepository
import net.syronix.metatrader5.ui.selected.SelectionItem

class SelectedEditViewModel(
    private val repository: SelectedRepository = SelectedRepository()
) : ViewModel(), DefaultLifecycleObserver {

    /**
     * Null means nothing is loaded yet, and every action that needs the items returns early until
     * then.
     */
    private val _selectionItems = MutableStateFlow<List<SelectionItem>?>(null)
    val selectionItemsFlow = _selectionItems.asStateFlow()

    private val _editEnabled = MutableStateFlow(false)
    val editEnabledFlow = _editEnabled.asStateFlow()

    fun refreshSelection() {
        viewModelScope.launch {
            _selectionItems.value = repository.loadSelection(_editEnabled.value)
        }
    }

    fun toggleItem(id: Long) {
        viewModelScope.launch {
            val current = _selectionItems.value ?: return@launch
            val item = current.firstOrNull { it.id == id } ?: return@launch
            // Items that are not editable keep their selected state unchanged.
            if (!item.editable) return@launch
            _selectionItems.value = current.map { entry ->
                if (entry.id == id) entry.copy(selected = !entry.selected) else entry
            }
        }
    }

    fun moveItem(fromIndex: Int, toIndex: Int) {
        viewModelScope.launch {
            val current = _selectionItems.value ?: return@launch
            val items = current.toMutableList()
            // Bubble the item step by step to its new position
            if (fromIndex < toIndex) {
                // Moving from 1 to 3 swaps (1,2) and then (2,3), so the item ends at 3 and the two
                // between shift down by one; equal indices take the other branch, whose range is
                // empty, so nothing moves.
                for (i in fromIndex until toIndex) {
                    Collections.swap(items, i, i + 1)
                }
            } else {
                for (i in fromIndex downTo toIndex + 1) {
                    Collections.swap(items, i, i - 1)
                }
            }
            _selectionItems.value = items
        }
    }

    fun setEditEnabled(enabled: Boolean) {
        viewModelScope.launch {
            if (_editEnabled.value != enabled) {
                _editEnabled.value = enabled
                refreshSelection()
            }
        }
    }

    fun commitSelection() {
        viewModelScope.launch {
            val current = _selectionItems.value ?: return@launch
            // The list drops the selected items at once, before the repository answers.
            val (remove, keep) = current.partition { it.selected }
            _selectionItems.value = keep
            // Reload from the repository if it rejected the change
            if (!repository.saveSelection(remove)) {
                refreshSelection()
            }
        }
    }

    fun persistOrder(fromIndex: Int, toIndex: Int) {
        viewModelScope.launch {
            // moveItem reorders only the local list; here the repository applies the move and the
            // list is reloaded from it.
            repository.reorder(fromIndex, toIndex)
            refreshSelection()
        }
    }

    fun setAllFlagged(flag: Boolean) {
        viewModelScope.launch {
            val current = _selectionItems.value ?: return@launch
            // Items that are not editable always end unselected, whatever the flag is.
            _selectionItems.value = current.map { it.copy(selected = it.editable && flag) }
        }
    }

    fun isSelectionAllHidden(): Boolean {
        val items = _selectionItems.value ?: return false
        val editable = items.filter { it.editable }
        // An empty list, or one with no editable items, gives false.
        return editable.isNotEmpty() && editable.all { it.selected }
    }
}
