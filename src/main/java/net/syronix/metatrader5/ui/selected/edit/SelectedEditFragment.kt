/*
 * Shows the selected symbols as an editable list, where rows can be dragged by a handle to reorder
 * them and checked for deletion. onViewCreated builds the RecyclerView, collects the view model's
 * items and editMode flows while the view is STARTED, then asks the view model to load. Selection
 * state lives both in the base fragment (isEditMode, itemsForDelete) and in SelectedEditViewModel,
 * and the two are kept in step. setSelectionMode pushes changes to the view model, and
 * applyEditState pulls them back through the base method, so neither side calls the other in a
 * loop.
 */
package net.syronix.metatrader5.ui.selected.edit

import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch
import net.syronix.analytics.Analytics
import net.syronix.metatrader5.R
import net.syronix.metatrader5.ui.layoutBuilder
import unnamed.AnalyticsEvent
import unnamed.SelectedEditAdapter
import unnamed.SelectedEditViewModel
import unnamed.SelectedItem
import unnamed.SelectedItemAnimator
import unnamed.SelectedTouchCallback
import unnamed.ThemedDrawableProvider
import unnamed.themeColor

class SelectedEditFragment : SelectedBaseFragment(2) {
    private val viewModel: SelectedEditViewModel by viewModels()
    private val adapter = SelectedEditAdapter()

    private lateinit var emptyStub: View
    private lateinit var recycler: RecyclerView
    private lateinit var itemTouchHelper: ItemTouchHelper

    override fun getScreenName() = "selected_edit"

    /**
     * Reloads only while selection mode is on. Otherwise the call does nothing.
     */
    override fun refreshData() {
        if (!isEditMode) {
            return
        }
        viewModel.refresh()
    }

    override fun isOverlayAllowed() = false

    override fun isAllSelected() = viewModel.isAllSelected()

    /**
     * Updates the base fragment's selection first, then the view model, so the next items emission
     * carries the toggled row.
     */
    override fun toggleSelection(id: Long) {
        super.toggleSelection(id)
        viewModel.toggle(id)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_selected_symbols_edit, container, false)

    /**
     * Returns early when there is no view. The lateinit fields are set only here, and updateList
     * reads emptyStub, so this must run before the flows are collected.
     */
    private fun setupViews() {
        val view = view ?: return
        emptyStub = view.findViewById(R.id.empty_content_mark)
        recycler = view.findViewById(R.id.recycler)
        recycler.itemAnimator = SelectedItemAnimator()
        recycler.layoutBuilder().linear().build()
        val decoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        val divider = ShapeDrawable(RectShape())
        divider.paint.color = view.themeColor(R.attr.mt5ColorBorder)
        // DividerItemDecoration sizes each divider from the drawable's intrinsic height, so this
        // gives a one-pixel line in the theme's border colour.
        divider.intrinsicHeight = 1
        decoration.setDrawable(divider)
        recycler.addItemDecoration(decoration)
        val callback = SelectedTouchCallback(
            { from, to -> viewModel.move(from, to) },
            { from, to -> viewModel.swap(from, to) }
        )
        itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper.attachToRecyclerView(recycler)
        // The handle listener is set when a row attaches and cleared when it detaches, so a
        // recycled row view never keeps a listener from an earlier attach.
        recycler.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(child: View) {
                val handler: ImageView = child.findViewById(R.id.reorder_icon)
                // Pressing the reorder handle starts a drag, except while in selection mode
                handler.setOnTouchListener { view, event ->
                    if (viewModel.editMode.value) {
                        // Returning false leaves the touch unconsumed, so a row can't be dragged
                        // while the view model is in edit mode.
                        return@setOnTouchListener false
                    }
                    var handled = false
                    // Only ACTION_DOWN starts a drag. Every other action leaves handled false.
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            val holder = recycler.findContainingViewHolder(child)
                            // A null holder means the child is no longer in this RecyclerView, so
                            // no drag is started and the event is not consumed.
                            if (holder == null) {
                                handled = false
                            } else {
                                itemTouchHelper.startDrag(holder)
                                handled = true
                            }
                        }
                    }
                    handled
                }
                // Clears any touch listener on the row view itself, leaving the handle as the only
                // place this code starts a drag.
                child.setOnTouchListener(null)
            }

            override fun onChildViewDetachedFromWindow(view: View) {
                val handler: ImageView = view.findViewById(R.id.reorder_icon)
                handler.setOnTouchListener(null)
            }
        })
        adapter.setOnItemToggle { id -> toggleSelection(id) }
        recycler.adapter = adapter
    }

    override fun toggleAll() {
        // Flips the whole list: if every item is selected this clears them all, otherwise it
        // selects them all.
        viewModel.selectAll(!isAllSelected())
    }

    override fun setSelectionMode(selected: Boolean): Boolean {
        // The view model is told only when the base class reports a real change, which avoids
        // redundant setEditing calls.
        val hasChange = super.setSelectionMode(selected)
        if (hasChange) {
            viewModel.setEditing(selected)
        }
        return hasChange
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.add(
            Menu.NONE,
            R.id.menu_selected_add,
            Menu.NONE,
            R.string.add_symbol
        ).apply {
            icon = ThemedDrawableProvider(context).load(R.drawable.ic_add)
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS or MenuItem.SHOW_AS_ACTION_WITH_TEXT)
        }
        // The add item is added before the base class adds its own items, with no explicit order.
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_selected_add) {
            openSymbolPicker()
        }
        // The add action still falls through to the base handler, and its result is returned.
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        setTitle(R.string.title_edit_symbols)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come before the collectors start, because updateList uses emptyStub and adapter is
        // bound here.
        setupViews()
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // A null list is shown as empty, which makes the empty-content mark visible.
                    viewModel.items.collect { updateList(it.orEmpty()) }
                }
                launch {
                    viewModel.editMode.collect { applyEditState(it) }
                }
            }
        }
        viewModel.load()
    }

    private fun openSymbolPicker() {
        Analytics.sendEvent(AnalyticsEvent("View Symbols"), Analytics.Destination.MQ, Analytics.Destination.BROKER)
        navController.navigate(R.id.content, R.id.nav_symbols_folders, null)
    }

    private fun applyEditState(editing: Boolean) {
        // Calls the base method directly, bypassing this class's override, so a change coming from
        // the view model is not sent back to it through setEditing.
        if (editing != isEditMode) {
            super.setSelectionMode(editing)
        }
    }

    private fun updateList(list: List<SelectedItem>) {
        adapter.items = list
        emptyStub.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        updateSelection(list)
    }

    private fun updateSelection(list: List<SelectedItem>) {
        // Rebuilds itemsForDelete only when the checked, deletable ids differ from it. For
        // example, if rows 3 and 5 are checked but 5 is not deletable, the set is {3}. With
        // itemsForDelete {4}, the sizes match but the contents don't, so it is replaced and
        // refreshSelection runs. With {3} already held, nothing changes. actionMode is invalidated
        // on every update while in edit mode.
        if (isEditMode) {
            val selectedForDelete = list.filter { it.isChecked && it.isDeletable }.map { it.id }.toSet()
            if (selectedForDelete.size == itemsForDelete.size) {
                if (!selectedForDelete.containsAll(itemsForDelete)) {
                    itemsForDelete.clear()
                    itemsForDelete.addAll(selectedForDelete)
                    refreshSelection()
                }
            } else {
                itemsForDelete.clear()
                itemsForDelete.addAll(selectedForDelete)
                refreshSelection()
            }
            actionMode?.invalidate()
        }
    }
}
