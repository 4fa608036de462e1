/*
 * Shows a searchable list of brokers backed by a lazily created BrokerSearchController view model.
 * onViewCreated builds a BrokerViewHolder adapter on the view lifecycle scope and attaches it to
 * the list. It also hands the SearchView a query listener and sets a click handler on the
 * ask-broker button, then launches a BrokerSearchJob, clears the controller's loadingCompany and
 * resets the ServersBase filter. onStart and onStop subscribe and unsubscribe the controller's
 * refreshTrigger on Publisher id 44. A QR-code menu item is added only when the device has a
 * camera, and it opens the QR scanner destination. The context members wrap the base context in an
 * InflaterContextWrapper, and injectDependencies fetches a FragmentHolder and a PopupHost from the
 * application component once per instance.
 */
package net.syronix.metatrader5.ui.broker;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.ServersBase;
import net.syronix.ui.Publisher;

import unnamed.ApplicationComponent;
import unnamed.PopupHost;
import unnamed.ToolbarFragment;
import unnamed.ClickDispatcher2;
import unnamed.ComponentManager;
import unnamed.CoroutineBuilders;
import unnamed.AppComponent;
import unnamed.StringFormatter;
import unnamed.BrokerSearchController;
import unnamed.FragmentRouteResolver;
import unnamed.MultiTypeHolder;
import unnamed.AttrResolver;
import unnamed.NavControllerLocator;
import unnamed.TaggedHelper;
import unnamed.OwnerProvider;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import unnamed.LazyValueSupplier;
import unnamed.Lazy2;
import unnamed.UiHelper;
import unnamed.TintedIconStateFactory;
import unnamed.BrokerListener;
import unnamed.ContextRetention;
import unnamed.BrokerViewHolder;
import kotlinx.coroutines.CoroutineScope;
import unnamed.ClassReference;
import unnamed.LazyValues;
import unnamed.ThemeHelper;
import unnamed.BrokerSearchJob;
import unnamed.InflaterContextWrapper;
import unnamed.ComponentHost;
import unnamed.FragmentHolder;
import unnamed.Preconditions3;
import unnamed.AccountRegistration;
import unnamed.LazyViewModel;
import unnamed.ClassReferences;
import unnamed.Preconditions4;
import kotlin.LazyThreadSafetyMode;
import androidx.lifecycle.LifecycleKt;

/**
 * The view fields brokersView, searchView, loadingIndicator and adapter are assigned in
 * onViewCreated and stay null until it runs.
 */
public final class BrokerSearchFragment extends ToolbarFragment {

    /**
     * Read only through getViewModel, which casts the result to BrokerSearchController, the class
     * named in the constructor.
     */
    public final LazyViewModel viewModel$delegate;

    public RecyclerView brokersView;
    public SearchView searchView;
    /**
     * Built once per fragment, so each recreated view gets the same listener object on its
     * SearchView.
     */
    public final TaggedHelper queryListener;
    public View loadingIndicator;
    public BrokerViewHolder adapter;

    public BrokerSearchFragment() {
        final OwnerProvider ownerProvider = new OwnerProvider(this, (byte) 10);
        final OwnerProvider lazyOwnerProvider = new OwnerProvider(ownerProvider, (byte) 11);
        // With LazyThreadSafetyMode.NONE the lazy owner has no locking, so two threads reading it
        // first at the same time could each create a value.
        final Lazy2 lazy = LazyValues.create(LazyThreadSafetyMode.NONE, lazyOwnerProvider);
        final ClassReference modelSpec = ClassReferences.get(BrokerSearchController.class);
        final LazyValueSupplier storeProvider = new LazyValueSupplier(lazy, (byte) 14);
        final LazyValueSupplier factoryProvider = new LazyValueSupplier(lazy, (byte) 15);
        final FragmentRouteResolver routeResolver = new FragmentRouteResolver(this, lazy, (byte) 3);
        // The delegate is built here, but the view model itself is not created until getViewModel
        // first reads it.
        // The route resolver gives the view model factory; kind 15 gives the creation extras.
        this.viewModel$delegate = new LazyViewModel(modelSpec, storeProvider, routeResolver, factoryProvider);

        this.queryListener = new TaggedHelper(this, (byte) 9);
    }

    /**
     * The first call makes the delegate create the controller; there is no null check because the
     * delegate supplies the value.
     */
    public final BrokerSearchController getViewModel() {
        return (BrokerSearchController) viewModel$delegate.getValue();
    }

    @Override
    public final String getScreenTag() {
        return "broker_search";
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                                     final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_broker_search, container, false);
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        CoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(lifecycleOwner);
        // The adapter gets the view lifecycle scope, so coroutines it starts end when the view is
        // destroyed, not when the fragment is.
        adapter = new BrokerViewHolder(scope);
        // Set before the adapter is attached to the RecyclerView further down.
        adapter.multiTypeHolder = new MultiTypeHolder(this, (byte) 10);

        this.searchView = view.findViewById(R.id.filter);
        this.brokersView = view.findViewById(R.id.brokers);
        this.loadingIndicator = view.findViewById(R.id.loading_indicator);

        BrokerViewHolder brokerAdapter = adapter;
        // adapter was assigned just above, so the throwUninitialized branches cannot be reached
        // from this method.
        if (brokerAdapter != null) {
            brokerAdapter.connectionListener = new BrokerListener(this, (byte) 0);
            brokerAdapter.brokerListener = new BrokerListener(this, (byte) 1);
            // The list's scroll position is restored only once it holds items again.
            brokerAdapter.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY);
            RecyclerView recycler = brokersView;
            // With no item animator, list changes from filtering appear at once without change
            // animations.
            if (recycler != null) recycler.setItemAnimator(null);

            RecyclerView recyclerView = brokersView;
            if (recyclerView != null) {
                BrokerViewHolder currentAdapter = adapter;
                if (currentAdapter != null) {
                    recyclerView.setAdapter(currentAdapter);
                } else {
                    Preconditions4.throwUninitialized("adapter");
                    throw null;
                }
            }
        } else {
            Preconditions4.throwUninitialized("adapter");
            throw null;
        }

        SearchView filterView = searchView;
        // findViewById gives null when the layout has no R.id.filter, and then no query listener
        // is set.
        if (filterView != null) filterView.setOnQueryTextListener(queryListener);

        View askBrokerButton = view.findViewById(R.id.ask_brocker_button);
        // Null-checked, so a layout without this button still works.
        if (askBrokerButton != null) {
            askBrokerButton.setOnClickListener(new ClickDispatcher2(this, (byte) 12));
        }

        LifecycleOwner jobOwner = getViewLifecycleOwner();
        // The job runs on the view lifecycle scope and is cancelled when the view is destroyed.
        CoroutineBuilders.launch(LifecycleOwnerKt.getLifecycleScope(jobOwner), null, null,
                new BrokerSearchJob(this, (byte) 4), 3);
        // Together with resetFilter on the next line, this makes each newly created view start
        // with loadingCompany null and the ServersBase filter reset.
        getViewModel().loadingCompany = null;
        ServersBase.getInstance().resetFilter();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, not only on first display, so account settings and the title are
        // refreshed whenever the screen comes back to the foreground.
        AccountRegistration.getInstance().loadSettings();
        setTitleResource(R.string.choose_broker);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // This must stay paired with the unsubscribe in onStop, using the same id and the same
        // trigger object. Otherwise the trigger stays registered after onStop.
        Publisher.subscribe(44, this.getViewModel().refreshTrigger);
    }

    @Override
    public final void onStop() {
        super.onStop();
        Publisher.unsubscribe(44, this.getViewModel().refreshTrigger);
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.menu_sign_in_with_qr_code) {
            NavControllerLocator.find(this).navigate(R.id.nav_qr_scanner, null, null);
        }
        // Returns false even after navigating, so normal menu processing continues and other
        // handlers still see the item.
        return false;
    }

    /**
     * Created by ensureComponentManager and returned by getContext in place of the plain base
     * context.
     */
    public InflaterContextWrapper componentManager2;
    public boolean baseContextAvailable = false;

    @Override
    public final Context getContext() {
        // Returns null before attach unless a wrapper already exists with context retention
        // enabled. Otherwise it returns the single wrapper, building it first if needed.
        if (super.getContext() == null && !baseContextAvailable) return null;
        ensureComponentManager();
        return componentManager2;
    }

    /**
     * Builds the wrapper only once; later calls keep the first wrapper and the retention flag read
     * at that time.
     */
    public final void ensureComponentManager() {
        if (componentManager2 == null) {
            Context context = super.getContext();
            componentManager2 = new InflaterContextWrapper(context, this);
            baseContextAvailable = ContextRetention.isEnabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(final Activity activity) {
        super.onAttach(activity);
        InflaterContextWrapper contextWrapper = this.componentManager2;
        // A repeated attach passes only when the existing wrapper leads back to the same activity;
        // attaching to a different activity fails this check.
        Preconditions3.check(contextWrapper == null || ComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        injectDependencies();
    }

    @Override
    public final void onAttach(final Context context) {
        super.onAttach(context);
        ensureComponentManager();
        injectDependencies();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(final Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Each inflater handed out is cloned around a new wrapper, so views inflated for this
        // fragment see the wrapped context.
        return inflater.cloneInContext(new InflaterContextWrapper(inflater, this));
    }

    public boolean injected5 = false;

    @Override
    public final void injectDependencies() {
        // Both onAttach overloads call this. The flag makes the provider lookups run only once per instance.
        if (!injected5) {
            injected5 = true;
            // Throws ClassCastException unless generatedComponent() returns an ApplicationComponent.
            final AppComponent component = ((ApplicationComponent) (ComponentHost) generatedComponent()).appComponent;
            this.viewModelFactory = (FragmentHolder) component.fragmentHolderProvider.get();
            this.popupManager = (PopupHost) component.popupHostProvider.get();
            // Unlike the two fields above, stateSaver is created directly and not taken from a
            // component provider.
            this.stateSaver = new ThemeHelper((byte) 16);
        }
    }

    @Override
    public final void onCreateMenuItems(final Menu menu,
                                    final MenuInflater inflater) {
        // The result is discarded; the call only makes sure the view model exists before the menu
        // is built.
        getViewModel();

        PackageManager packageManager = this.requireContext().getPackageManager();
        // FEATURE_CAMERA_ANY is true for a front, back or external camera; with none of them, no
        // QR item is added.
        boolean hasFeature = packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
        if (hasFeature) {
            Context context = this.requireContext();

            MenuItem item = menu.add(0, R.id.menu_sign_in_with_qr_code, 0, R.string.sign_in_with_qr_code);
            // Icon with separate tints for the enabled and disabled states
            StateListDrawable icon = new StateListDrawable();
            // getColor on a selector resource returns only its default color, so the enabled icon
            // gets one fixed tint.
            final int color = context.getColor(R.color.toolbar_icon_selector);
            final Drawable iconDrawable = context.getDrawable(R.drawable.ic_qr_code);
            // mutate gives this drawable its own state, so the color filter does not spread to
            // other ic_qr_code drawables loaded from the same resource.
            iconDrawable.mutate();
            iconDrawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
            icon.addState(TintedIconStateFactory.ENABLED_STATE_SET, iconDrawable);
            final int disabledColor = UiHelper.resolveTypedColor(context,
                    AttrResolver.resolveRequired(context, R.attr.mt5ColorIconDisabled,
                            "Can't get disabled icon color attribute"));
            // A separate drawable is loaded for the disabled state, so its tint is kept apart from
            // the enabled one.
            final Drawable disabledDrawable = context.getDrawable(R.drawable.ic_qr_code);
            StringFormatter.applyTint(disabledDrawable, disabledColor, PorterDuff.Mode.SRC_ATOP);
            icon.addState(TintedIconStateFactory.DISABLED_STATE_SET, disabledDrawable);
            item.setIcon(icon);
            // Shown in the toolbar with its title when there is room, otherwise placed in the
            // overflow menu.
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        }
    }
}
