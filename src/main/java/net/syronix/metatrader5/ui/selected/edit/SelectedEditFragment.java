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

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import net.syronix.analytics.Analytics;
import net.syronix.metatrader5.R;

import unnamed.ActivityLookup;
import unnamed.AnalyticsEvent;
import unnamed.AnalyticsTarget;
import unnamed.AppComponent;
import unnamed.BaseAnimator;
import unnamed.ClassRef;
import unnamed.ClassRefs;
import unnamed.ColorUtils;
import unnamed.CommonUtils;
import unnamed.ContentNavigator;
import unnamed.ContextFixes;
import unnamed.DefaultAnimator;
import unnamed.DividerDecoration;
import unnamed.DragCallback;
import unnamed.DragHelper;
import unnamed.DrawableStates;
import unnamed.EditFragmentAction;
import unnamed.EditFragmentTask;
import unnamed.EditListAdapter;
import unnamed.EditRecyclerListener;
import unnamed.EditViewModelTask;
import unnamed.FactoryLambda;
import unnamed.FragmentCallback;
import unnamed.FragmentComponent;
import unnamed.FragmentContext;
import unnamed.InsetsApplier;
import unnamed.InsetsConfig;
import unnamed.Lazies;
import unnamed.LazyLambda;
import unnamed.LazyMode;
import unnamed.LazyRef;
import unnamed.LazyViewModel;
import unnamed.LogHelper;
import unnamed.ModelTask;
import unnamed.ProducerLambda;
import unnamed.ScreenNavigator;
import unnamed.ScreenServices;
import unnamed.SelectedEditFragmentInjector;
import unnamed.SelectedEditViewModel;
import unnamed.SelectionFragment;
import unnamed.StateChecks;
import unnamed.SymbolItem;
import unnamed.ThemeUtils;
import unnamed.ViewLifecycle;
import unnamed.ViewModelScopes;
import unnamed.ViewRegistry;
import unnamed.CoroutineBuilders;
import androidx.lifecycle.LifecycleKt;

/**
 * Edit screen for the selected symbols list, with selection mode, item checking and drag
 * reordering.
 */
public final class SelectedEditFragment extends SelectionFragment {
    public RecyclerView recycler;
    public FragmentContext contextWrapper;
    public boolean contextFixDisabled = false;
    public boolean injected = false;
    public final LazyViewModel viewModel;
    public View emptyView;
    public DragHelper dragHelper;
    public final EditListAdapter adapter;

    public SelectedEditFragment() {
        super(0);
        ProducerLambda ownerProducer = new ProducerLambda(this, (byte) 3);
        ProducerLambda storeOwnerProducer = new ProducerLambda(ownerProducer, (byte) 4);
        // Only producers are wired here. The view model itself is obtained through
        // viewModel.getValue() in getViewModel.
        LazyRef owner = Lazies.lazy(LazyMode.NONE, storeOwnerProducer);
        ClassRef viewModelClass = ClassRefs.of(SelectedEditViewModel.class);
        LazyLambda storeProducer = new LazyLambda(owner, (byte) 10);
        LazyLambda extrasProducer = new LazyLambda(owner, (byte) 11);
        FactoryLambda factoryProducer = new FactoryLambda(this, owner, (byte) 27);
        this.viewModel = new LazyViewModel(viewModelClass, storeProducer, factoryProducer, extrasProducer);
        this.adapter = new EditListAdapter((byte) 7);
    }

    @Override
    public final void onSelectionAction() {
        // The action applies only while selection mode is on.
        if (super.selectionMode) {
            SelectedEditViewModel model = getViewModel();
            CoroutineBuilders.launch(ViewModelScopes.getViewModelScope(model), null, null, new EditViewModelTask(model, null), 3);
        }
    }

    // True when every selectable item is checked.
    @Override
    public final boolean isAllChecked() {
        List list = (List) getViewModel().items.getValue();
        // No item list yet counts as not all checked.
        if (list == null) {
            return false;
        }
        ArrayList selectable = new ArrayList();
        for (Object element : list) {
            if (((SymbolItem) element).selectable) {
                selectable.add(element);
            }
        }
        // With no selectable items this is false, so toggle-all checks rather than unchecks.
        if (selectable.isEmpty()) {
            return false;
        }
        for (Object element : selectable) {
            if (!((SymbolItem) element).checked) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void onItemChecked(long id) {
        super.onItemChecked(id);
        SelectedEditViewModel model = getViewModel();
        CoroutineBuilders.launch(ViewModelScopes.getViewModelScope(model), null, null, new ModelTask(model, id, null, (byte) 4), 3);
    }

    @Override
    public final void onToggleAll() {
        SelectedEditViewModel model = getViewModel();
        // The target state is the inverse of the current one: all checked leads to uncheck all,
        // anything else to check all.
        CoroutineBuilders.launch(ViewModelScopes.getViewModelScope(model), null, null, new EditViewModelTask(model, !isAllChecked(), null, (byte) 1), 3);
    }

    @Override
    public final boolean setSelectionMode(boolean enabled) {
        boolean changed = super.setSelectionMode(enabled);
        // The view model is told only when the base class reports an actual change.
        if (changed) {
            SelectedEditViewModel model = getViewModel();
            CoroutineBuilders.launch(ViewModelScopes.getViewModelScope(model), null, null, new EditViewModelTask(model, enabled, null, (byte) 2), 3);
        }
        return changed;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContext wrapper = this.contextWrapper;
        // The first attach passes this check. A later attach to a different activity fails it.
        boolean sameContext = true;
        if (wrapper != null) {
            if (ActivityLookup.findActivity(wrapper) != activity) {
                sameContext = false;
            }
        }
        StateChecks.check(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // Both calls are guarded, so repeated attaches neither rebuild the context wrapper nor
        // inject twice.
        initializeContext();
        inject();
    }

    public final SelectedEditViewModel getViewModel() {
        return (SelectedEditViewModel) this.viewModel.getValue();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeContext();
        inject();
    }

    public final void initializeContext() {
        // The wrapper and contextFixDisabled are set together, only once.
        if (this.contextWrapper == null) {
            Context context = super.getContext();
            this.contextWrapper = new FragmentContext(context, this);
            this.contextFixDisabled = ContextFixes.isDisabled(super.getContext());
        }
    }

    /**
     * Calls the base setter directly, so no EditViewModelTask is launched. This suits state that
     * already comes from the view model.
     */
    public final void applySelectionMode(boolean enabled) {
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
        // Views inflated by this inflater see the fragment's wrapped context.
        return inflater.cloneInContext(new FragmentContext(inflater, this));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.menu_selected_add) {
            Analytics.sendEvent(new AnalyticsEvent("View Symbols", (byte) 1), AnalyticsTarget.MQ, AnalyticsTarget.BROKER);
            ((ContentNavigator) this.navigator).navigate(R.id.content, R.id.nav_symbols_folders, null, null);
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onResume() {
        super.onResume();
        setTitle(R.string.title_edit_symbols);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        View root = this.rootView;
        // View setup needs rootView. The lifecycle task and reload run even when it is null.
        if (root != null) {
            this.emptyView = root.findViewById(R.id.empty_content_mark);
            RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.recycler);
            this.recycler = recyclerView;
            BaseAnimator animator = new DefaultAnimator((byte) 1);
            animator.removeDuration = 250;
            animator.moveDuration = 300;
            // Changed items update without an animation. Removals take 250 ms and moves take 300
            // ms.
            animator.changeDuration = 0;
            recyclerView.setItemAnimator(animator);
            InsetsConfig insets = new InsetsConfig(false, true, false, false);
            WeakHashMap registry = ViewRegistry.viewMap;
            InsetsApplier.apply(this.recycler, insets);
            DividerDecoration decoration = new DividerDecoration(requireContext());
            ShapeDrawable line = new ShapeDrawable(new RectShape());
            line.getPaint().setColor(ColorUtils.getColor(root.getContext(), ThemeUtils.resolveAttr(root, R.attr.mt5ColorBorder)));
            line.setIntrinsicHeight(1);
            decoration.divider = line;
            this.recycler.g(decoration);
            DragCallback callback = new DragCallback(new EditFragmentAction(this, (byte) 0), new EditFragmentAction(this, (byte) 1));
            DragHelper helper = new DragHelper(callback);
            this.dragHelper = helper;
            helper.attachTo(this.recycler);
            EditRecyclerListener listener = new EditRecyclerListener(this);
            // The listener list is created on demand before the listener is added.
            ArrayList listeners = this.recycler.B;
            if (listeners == null) {
                listeners = new ArrayList();
                this.recycler.B = listeners;
            }
            listeners.add(listener);
            EditListAdapter listAdapter = this.adapter;
            // The adapter callback is set before the adapter is attached.
            listAdapter.listener = new FragmentCallback(this, (byte) 25);
            this.recycler.setAdapter(listAdapter);
        }
        ViewLifecycle lifecycle = getViewLifecycle();
        lifecycle.initialize();
        CoroutineBuilders.launch(LifecycleKt.getCoroutineScope(lifecycle.registry), null, null, new EditFragmentTask(this, null, (byte) 2), 3);
        getViewModel().reload();
    }

    @Override
    public final boolean isRootScreen() {
        return false;
    }

    @Override
    public final void inject() {
        if (!this.injected) {
            // Set before the component lookups, so any later call returns at once.
            this.injected = true;
            AppComponent app = ((FragmentComponent) (SelectedEditFragmentInjector) component()).appComponent;
            this.navigator = (ScreenNavigator) app.navigatorProvider.get();
            this.services = (ScreenServices) app.servicesProvider.get();
            this.logHelper = new LogHelper((byte) 16);
        }
    }

    @Override
    public final Context getContext() {
        // Returns the wrapper when the host context exists or the context fix is disabled, and
        // null otherwise.
        if (super.getContext() != null || this.contextFixDisabled) {
            initializeContext();
            return this.contextWrapper;
        }
        return null;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        MenuItem add = menu.add(0, R.id.menu_selected_add, 0, R.string.add_symbol);
        Context context = getContext();
        StateListDrawable icon = new StateListDrawable();
        int color = context.getColor(R.color.toolbar_icon_selector);
        Drawable enabledIcon = context.getDrawable(R.drawable.ic_add);
        // mutate() keeps the color filter from affecting other drawables loaded from the same
        // resource.
        enabledIcon.mutate();
        PorterDuff.Mode mode = PorterDuff.Mode.SRC_ATOP;
        enabledIcon.setColorFilter(new PorterDuffColorFilter(color, mode));
        icon.addState(DrawableStates.enabled, enabledIcon);
        int disabledColor = ColorUtils.getColor(context, ThemeUtils.requireAttr(context, R.attr.mt5ColorIconDisabled, "Can't get disabled icon color attribute"));
        Drawable disabledIcon = context.getDrawable(R.drawable.ic_add);
        CommonUtils.setColorFilter(disabledIcon, disabledColor, mode);
        icon.addState(DrawableStates.disabled, disabledIcon);
        add.setIcon(icon);
        // 6 is SHOW_AS_ACTION_IF_ROOM (2) combined with SHOW_AS_ACTION_WITH_TEXT (4).
        add.setShowAsAction(6);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public final String getScreenName() {
        return "selected_edit";
    }
}
