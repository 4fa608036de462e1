/*
 * Shows the folder browser used to pick symbols: a breadcrumb row, a filter field, a home button
 * and a RecyclerView of folder entries backed by a lazily resolved view model. On attach the
 * fragment wraps the host context once, then injects its dependencies once. Inflation goes through
 * a cloned inflater bound to the fragment. Once the view exists, onViewCreated binds the widgets
 * and wires three FolderActionHandler callbacks into a new adapter. It then opens the root folder
 * if the view model has none and starts a coroutine on the fragment's lifecycle scope.
 */
package net.syronix.metatrader5.ui.symbols.folders;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;


import net.syronix.metatrader5.R;

import unnamed.ApplicationComponent;
import unnamed.PopupHost;
import unnamed.ToolbarFragment;
import unnamed.ComponentManager;
import unnamed.CoroutineBuilders;
import unnamed.AppComponent;
import unnamed.InsetsApplier;
import unnamed.DrawerAdapter;
import unnamed.TaskRunner;
import unnamed.LazyValueSupplier;
import unnamed.ActionClickListener4;
import unnamed.Lazy2;
import unnamed.ContextRetention;
import unnamed.Adapter2;
import unnamed.ClassReference;
import unnamed.LazyValues;
import unnamed.ThemeHelper;
import unnamed.InflaterContextWrapper;
import unnamed.FragmentProvider;
import unnamed.FragmentHolder;
import unnamed.Preconditions3;
import unnamed.DefaultFactoryProducer;
import unnamed.LazyViewModel;
import unnamed.ClassReferences;
import unnamed.Preconditions4;
import androidx.lifecycle.LifecycleOwnerKt;
import unnamed.InsetSides;
import kotlin.LazyThreadSafetyMode;
import unnamed.FolderActionHandler;
import unnamed.SymbolsFoldersContinuation;
import unnamed.SymbolsFoldersInjector;

/**
 * Folders fragment.
 */
public final class SymbolsFoldersFragment extends ToolbarFragment {

    /**
     * Resolved through getValue in getViewModel; the constructor only wires the producers and
     * resolves nothing.
     */
    public final LazyViewModel viewModel;

    /**
     * Created anew in each onViewCreated, so it is null until the first view exists.
     */
    public DrawerAdapter adapter;

    /**
     * These views are bound from the inflated layout in onViewCreated and stay null before that.
     */
    public View emptyContentMark;
    public LinearLayout breadcrumbContainer;
    public SearchView searchView;
    public ImageView homeButton;

    public RecyclerView recycler;

    /**
     * Built once by ensureContextWrapper and then handed out by getContext for the rest of the
     * fragment's life.
     */
    public InflaterContextWrapper contextWrapper;
    /**
     * Read by getContext: while false, a fragment with no host context reports null instead of the
     * wrapper.
     */
    public boolean disableGetContextFix = false;
    /**
     * Guards injectDependencies so both onAttach overloads can call it without injecting twice.
     */
    public boolean injected = false;

    /**
     * Constructor.
     */
    public SymbolsFoldersFragment() {
        // Two chained FragmentProvider producers feed one store owner created with LazyThreadSafetyMode.NONE.
        // The store producer, the extras producer and the default factory producer all share that
        // owner.
        super(0);
        FragmentProvider ownerProducer = new FragmentProvider(this, (byte) 8);
        FragmentProvider storeOwnerProducer = new FragmentProvider(ownerProducer, (byte) 9);
        Lazy2 storeOwner = LazyValues.create(LazyThreadSafetyMode.NONE, storeOwnerProducer);
        // Adapter2 is the class getViewModel casts the resolved value to, so the two must match.
        ClassReference modelClass = ClassReferences.get(Adapter2.class);
        LazyValueSupplier storeProducer = new LazyValueSupplier(storeOwner, (byte) 16);
        LazyValueSupplier extrasProducer = new LazyValueSupplier(storeOwner, (byte) 17);
        DefaultFactoryProducer factoryProducer = new DefaultFactoryProducer(this, storeOwner, (byte) 1);
        this.viewModel = new LazyViewModel(modelClass, storeProducer, factoryProducer, extrasProducer);
    }

    /**
     * @return view model
     */
    @NonNull
    public final Adapter2 getViewModel() {
        // The cast holds because the lazy holder was built with the Adapter2 class reference in
        // the constructor.
        return (Adapter2) viewModel.getValue();
    }

    // Wraps the host context once so that injected views resolve through the fragment
    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            Context context = super.getContext();
            contextWrapper = new InflaterContextWrapper(context, this);
            // Both fields are set in the same branch, so a non-null wrapper means the flag has
            // already been read.
            disableGetContextFix = ContextRetention.isGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        InflaterContextWrapper contextWrapper = this.contextWrapper;
        // A wrapper kept from an earlier attach must belong to the same activity; attaching to a
        // different one fails this state check with the given message.
        Preconditions3.checkState(contextWrapper == null || ComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // The wrapper is set up before injection runs, and injection is skipped on every attach
        // after the first.
        ensureContextWrapper();
        injectDependencies();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        injectDependencies();
    }

    @NonNull
    @Override
    public final String getScreenTag() {
        // Tag that identifies this screen to the toolbar base class.
        return "folders_list";
    }

    @NonNull
    @Override
    public final View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            @Nullable Bundle savedInstanceState
    ) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // parent itself.
        return inflater.inflate(R.layout.fragment_symbols_folder, parent, false);
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Each call clones the inflater around a new wrapper rather than reusing contextWrapper,
        // so layouts inflated for this fragment resolve through it.
        return inflater.cloneInContext(new InflaterContextWrapper(inflater, this));
    }

    @Override
    public final boolean isEdgeToEdgeEnabled() {
        return false;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The title is set on every start, so it comes back after another screen has changed it.
        setTitleResource(R.string.add_symbol);
    }

    @Override
    public final void onViewCreated(
            @NonNull View v,
            @Nullable Bundle savedInstanceState
    ) {
        super.onViewCreated(v, savedInstanceState);

        View view = v.findViewById(R.id.empty_content_mark);
        emptyContentMark = view;

        view = v.findViewById(R.id.breadcrumb_container);
        breadcrumbContainer = (LinearLayout) view;

        view = v.findViewById(R.id.breadcrumb_scroll);
        HorizontalScrollView breadcrumbScroll = (HorizontalScrollView) view;

        view = v.findViewById(R.id.filter);
        searchView = (SearchView) view;

        homeButton = (ImageView) v.findViewById(R.id.folder_home);

        // Posting defers the task until the search view's message queue runs it, after this method
        // has returned.
        searchView.post(new TaskRunner(this, (byte) 25));

        // A new adapter for each view; its three callback slots get FolderActionHandler instances
        // that differ only in their selector byte.
        adapter = new DrawerAdapter();
        adapter.data = new FolderActionHandler(this, (byte) 0);
        adapter.changeTracker = new FolderActionHandler(this, (byte) 1);
        adapter.payload = new FolderActionHandler(this, (byte) 2);

        view = v.findViewById(R.id.recycler);
        recycler = (RecyclerView) view;
        // With no item animator, list changes redraw at once without animation.
        recycler.setItemAnimator(null);

        RecyclerView recycler = this.recycler;

        recycler.setAdapter(adapter);
        InsetSides insets = new InsetSides(false, true, false, false);
        // Only the bottom flag is set, so the list keeps clear of the navigation bar only.
        InsetsApplier.apply(recycler, insets);

        if (homeButton != null) {
            homeButton.setOnClickListener(new ActionClickListener4(this, (byte) 19));
        }

        // Only when no folder is current is the root (null) folder opened; if the view model
        // already holds a folder, as when the view is rebuilt, the list stays where it was.
        if (getViewModel().navigation.currentFolder.getValue() == null) {
            getViewModel().openFolder(null);
        }
        // The scope comes from the fragment's own lifecycle, not from the view lifecycle owner.
        CoroutineBuilders.launch(
                LifecycleOwnerKt.getLifecycleScope(this),
                null,
                null,
                new SymbolsFoldersContinuation(this, null, (byte) 2),
                3
        );
    }

    @Override
    public final void injectDependencies() {
        // The first call pulls the shared FragmentHolder and PopupHost from the application
        // component and creates a ThemeHelper; later calls do nothing.
        if (!injected) {
            injected = true;
            AppComponent component = ((ApplicationComponent) (SymbolsFoldersInjector) generatedComponent()).appComponent;
            viewModelFactory = (FragmentHolder) component.fragmentHolderProvider.get();
            popupManager = (PopupHost) component.popupHostProvider.get();
            stateSaver = new ThemeHelper((byte) 16);
        }
    }

    @Override
    public final Context getContext() {
        // With no host context and the fix not disabled, this returns null like a detached
        // fragment; otherwise the wrapper is built on demand and returned.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }
}
