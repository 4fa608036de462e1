/*
 * Fragment for editing the list of selected symbols: a RecyclerView whose rows can be checked and
 * reordered by drag, plus an add action that opens the symbols folders screen. Row data and the
 * edit-enabled flag come from SelectedEditViewModel as flows, observed in onViewCreated. User
 * actions go back to the view model through toggleItem, moveItem, persistOrder and
 * commitSelection. The base class's selectionMode and the view model's edit flag are kept in step
 * in both directions. Dependencies and a wrapped context are set up on attach, each guarded by a
 * flag so it runs once per instance.
 */
package net.syronix.metatrader5.ui.selected.edit;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import kotlin.LazyThreadSafetyMode;
import net.syronix.analytics.Analytics;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.ui.selected.SelectionItem;

import unnamed.AnalyticsEvent;
import unnamed.ClientRole;
import unnamed.AppComponent;
import unnamed.ApplicationComponent;
import unnamed.AttrResolver;
import unnamed.ClassReference;
import unnamed.ClassReferences;
import unnamed.Closeables;
import unnamed.ComponentManager;
import unnamed.ContextRetention;
import unnamed.DefaultFactoryProducer;
import unnamed.DragCallback;
import unnamed.EditListAdapter;
import unnamed.EditRecyclerListener;
import unnamed.FragmentHolder;
import unnamed.FragmentProvider;
import unnamed.InflaterContextWrapper;
import unnamed.InsetsApplier;
import unnamed.InsetSides;
import unnamed.Lazy2;
import unnamed.LazyValues;
import unnamed.LazyValueSupplier;
import unnamed.LazyViewModel;
import unnamed.PopupHost;
import unnamed.Preconditions3;
import unnamed.FragmentRouter;
import unnamed.SelectionModeFragment;
import unnamed.ThemeHelper;
import unnamed.TintedIconStateFactory;
import unnamed.UiHelper;
import unnamed.ViewRegistry;

public final class SelectedEditFragment extends SelectionModeFragment {
    public RecyclerView recycler;
    public InflaterContextWrapper contextWrapper;
    public boolean contextFixDisabled = false;
    public boolean injected = false;
    /**
     * Resolved lazily on the first getValue. The owner lazy uses LazyThreadSafetyMode.NONE, which
     * has no locking, so the first access should come from a single thread.
     */
    public final LazyViewModel viewModel;
    public View emptyView;
    public ItemTouchHelper dragHelper;
    public final EditListAdapter adapter;

    public SelectedEditFragment() {
        super(0);
        FragmentProvider ownerProducer = new FragmentProvider(this, (byte) 15);
        FragmentProvider storeOwnerProducer = new FragmentProvider(ownerProducer, (byte) 16);
        Lazy2 owner = LazyValues.create(LazyThreadSafetyMode.NONE, storeOwnerProducer);
        ClassReference viewModelClass = ClassReferences.get(SelectedEditViewModel.class);
        LazyValueSupplier storeProducer = new LazyValueSupplier(owner, (byte) 16);
        LazyValueSupplier extrasProducer = new LazyValueSupplier(owner, (byte) 17);
        DefaultFactoryProducer factoryProducer = new DefaultFactoryProducer(this, owner, (byte) 1);
        this.viewModel = new LazyViewModel(viewModelClass, storeProducer, factoryProducer, extrasProducer);
        this.adapter = new EditListAdapter();
    }

    @Override
    public final void prepareSelectableContent() {
        // Outside selection mode there is nothing to commit.
        if (super.selectionMode) {
            SelectedEditViewModel model = getViewModel();
            model.commitSelection();
        }
    }

    // True when every selectable item is checked.
    @Override
    public final boolean isSelectionAllowed() {
        List list = (List) getViewModel().getSelectionItemsFlow().getValue();
        // Having no list yet counts as not all selected.
        if (list == null) {
            return false;
        }
        ArrayList selectable = new ArrayList();
        for (Object element : list) {
            if (((SelectionItem) element).getEditable()) {
                selectable.add(element);
            }
        }
        // With no editable rows the answer is false rather than vacuously true. For example,
        // [editable and selected, read-only and unselected] gives true, because read-only rows are
        // ignored.
        if (selectable.isEmpty()) {
            return false;
        }
        for (Object element : selectable) {
            if (!((SelectionItem) element).getSelected()) {
                return false;
            }
        }
        return true;
    }

    public final void onItemChecked(long id) {
        // The base class's selection state is updated before the view model, so both record the
        // same toggle.
        toggleItemSelection(id);
        SelectedEditViewModel model = getViewModel();
        model.toggleItem(id);
    }

    @Override
    public final void onSelectionChanged() {
        SelectedEditViewModel model = getViewModel();
        // The view model gets the inverse: when every editable row is checked it receives false,
        // otherwise true.
        model.setAllFlagged(!isSelectionAllowed());
    }

    @Override
    public final boolean setSelectionMode(boolean enabled) {
        boolean changed = super.setSelectionMode(enabled);
        // The view model hears only about real changes, so setting the current mode again does not
        // reach it.
        if (changed) {
            SelectedEditViewModel model = getViewModel();
            model.setEditEnabled(enabled);
        }
        return changed;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        InflaterContextWrapper wrapper = this.contextWrapper;
        boolean sameContext = true;
        // A wrapper from an earlier attach must belong to this activity. A retained fragment
        // reattached to another activity fails the check.
        if (wrapper != null) {
            if (ComponentManager.findActivity(wrapper) != activity) {
                sameContext = false;
            }
        }
        Preconditions3.checkState(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // Both steps are guarded, so when both onAttach overloads run during one attach the work
        // is not done twice.
        initializeContext();
        injectDependencies();
    }

    public final SelectedEditViewModel getViewModel() {
        return (SelectedEditViewModel) this.viewModel.getValue();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeContext();
        injectDependencies();
    }

    public final void initializeContext() {
        // The wrapper is built once and reused by getContext. The flag read here decides whether
        // getContext still returns the wrapper when the base context is null.
        if (this.contextWrapper == null) {
            Context context = super.getContext();
            this.contextWrapper = new InflaterContextWrapper(context, this);
            this.contextFixDisabled = ContextRetention.isGetContextFixDisabled(super.getContext());
        }
    }

    public final void applySelectionMode(boolean enabled) {
        // Driven by the view model's edit flag. It calls the base setSelectionMode directly and
        // skips the override above, so the change is not echoed back into the view model.
        if (enabled != super.selectionMode) {
            super.setSelectionMode(enabled);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_selected_symbols_edit, viewGroup, false);
        return inflate;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Each call wraps the inflater in a fresh InflaterContextWrapper tied to this fragment.
        return inflater.cloneInContext(new InflaterContextWrapper(inflater, this));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // The add action logs an analytics event and navigates within the content container. The
        // base handler still runs, and its result is returned.
        if (menuItem.getItemId() == R.id.menu_selected_add) {
            Analytics.sendEvent(new AnalyticsEvent("View Symbols", (byte) 1), ClientRole.MQ, ClientRole.BROKER);
            ((FragmentRouter) this.viewModelFactory).navigate(R.id.content, R.id.nav_symbols_folders, null, null);
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onResume() {
        super.onResume();
        setTitleResource(R.string.title_edit_symbols);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        View root = view;
        if (root != null) {
            this.emptyView = root.findViewById(R.id.empty_content_mark);
            RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.recycler);
            this.recycler = recyclerView;
            // Removes take 250 ms and moves take 300 ms. A change duration of 0 applies row
            // updates without a change animation.
            DefaultItemAnimator animator = new DefaultItemAnimator();
            animator.setRemoveDuration(250);
            animator.setMoveDuration(300);
            animator.setChangeDuration(0);
            recyclerView.setItemAnimator(animator);
            InsetSides insets = new InsetSides(false, true, false, false);
            WeakHashMap registry = ViewRegistry.viewMap;
            InsetsApplier.apply(this.recycler, insets);
            // Dividers are 1-pixel-high rectangles in the theme's border color.
            DividerItemDecoration decoration = new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL);
            ShapeDrawable line = new ShapeDrawable(new RectShape());
            line.getPaint().setColor(UiHelper.resolveTypedColor(root.getContext(), AttrResolver.resolveAttribute(root, R.attr.mt5ColorBorder)));
            line.setIntrinsicHeight(1);
            decoration.setDrawable(line);
            this.recycler.addItemDecoration(decoration);
            // A step of the drag moves the row on screen and in the view model's list; the drop
            // stores the new order.
            DragCallback callback = new DragCallback((from, to) -> {
                this.adapter.move(from, to);
                getViewModel().moveItem(from, to);
            }, (from, to) -> getViewModel().persistOrder(from, to));
            ItemTouchHelper helper = new ItemTouchHelper(callback);
            this.dragHelper = helper;
            // The helper drives drag-to-reorder on the recycler through the callback above.
            helper.attachToRecyclerView(this.recycler);
            EditRecyclerListener listener = new EditRecyclerListener(this);
            this.recycler.addOnChildAttachStateChangeListener(listener);
            EditListAdapter listAdapter = this.adapter;
            // Row checks go through onItemChecked, which updates both the base selection and the
            // view model.
            listAdapter.listener = this::onItemChecked;
            this.recycler.setAdapter(listAdapter);
        }
        // Both observers follow the view lifecycle, so they stop when the view is destroyed.
        // refreshSelection is called only after both are in place.
        FlowLiveDataConversions.asLiveData(getViewModel().getSelectionItemsFlow()).observe(getViewLifecycleOwner(), this::showItems);
        FlowLiveDataConversions.asLiveData(getViewModel().getEditEnabledFlow()).observe(getViewLifecycleOwner(), this::applySelectionMode);
        getViewModel().refreshSelection();
    }

    /**
     * Shows the rows the view model holds (none before the first load), the empty mark without
     * them.
     */
    public final void showItems(List<SelectionItem> items) {
        List<SelectionItem> rows = items == null ? new ArrayList<>() : items;
        // The adapter's selecting flag is set before the rows so they bind in the current mode.
        this.adapter.selecting = super.selectionMode;
        this.adapter.setItems(rows);
        if (this.emptyView != null) {
            this.emptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public final void injectDependencies() {
        // Runs once per instance. Both providers come from the application's component, and the
        // state saver is a new ThemeHelper.
        if (!this.injected) {
            this.injected = true;
            AppComponent app = ((ApplicationComponent) generatedComponent()).appComponent;
            this.viewModelFactory = (FragmentHolder) app.fragmentHolderProvider.get();
            this.popupManager = (PopupHost) app.popupHostProvider.get();
            this.stateSaver = new ThemeHelper((byte) 16);
        }
    }

    @Override
    public final Context getContext() {
        // With a live base context, or when the fix is disabled, the wrapped context is returned
        // and built first if needed; otherwise the result is null.
        if (super.getContext() != null || this.contextFixDisabled) {
            initializeContext();
            return this.contextWrapper;
        }
        return null;
    }

    @Override
    public final void onCreateMenuItems(Menu menu, MenuInflater menuInflater) {
        MenuItem add = menu.add(0, R.id.menu_selected_add, 0, R.string.add_symbol);
        Context context = getContext();
        StateListDrawable icon = new StateListDrawable();
        int color = context.getColor(R.color.toolbar_icon_selector);
        Drawable enabledIcon = context.getDrawable(R.drawable.ic_add);
        // The enabled icon is mutated before tinting, so the filter stays on this drawable and not
        // on others that share the resource's state.
        enabledIcon.mutate();
        PorterDuff.Mode mode = PorterDuff.Mode.SRC_ATOP;
        enabledIcon.setColorFilter(new PorterDuffColorFilter(color, mode));
        icon.addState(TintedIconStateFactory.ENABLED_STATE_SET, enabledIcon);
        // The disabled state uses a second drawable tinted with the theme's disabled-icon color. A
        // missing attribute is reported with the given message.
        int disabledColor = UiHelper.resolveTypedColor(context, AttrResolver.resolveRequired(context, R.attr.mt5ColorIconDisabled, "Can't get disabled icon color attribute"));
        Drawable disabledIcon = context.getDrawable(R.drawable.ic_add);
        Closeables.applyColorFilter(disabledIcon, disabledColor, mode);
        icon.addState(TintedIconStateFactory.DISABLED_STATE_SET, disabledIcon);
        add.setIcon(icon);
        // The add item is always shown in the toolbar, with its title when there is room.
        add.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        super.onCreateMenuItems(menu, menuInflater);
    }

    @Override
    public final String getScreenTag() {
        return "selected_edit";
    }
}
