/*
 * Shows a list of passkey items in a RecyclerView with an empty-state view and an add button,
 * backed by a view model of type Timer that is created lazily. The constructor only wires the lazy
 * view model and the list adapter. The first attach builds a context wrapper and runs dependency
 * injection once. While the fragment is resumed, the view model's two listeners are subscribed to
 * Publisher, and a refresh plus a load task run in the view model scope. onPause removes the same
 * two listeners, and a second load task runs in the view lifecycle scope from onViewCreated.
 */
package net.syronix.metatrader5.ui.passkey;

import androidx.lifecycle.LifecycleOwnerKt;
import unnamed.OwnerProvider;
import unnamed.LazyValues;
import unnamed.ClassReference;
import unnamed.ClassReferences;
import unnamed.LazyViewModel;
import kotlin.LazyThreadSafetyMode;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import net.syronix.metatrader5.R;
import net.syronix.ui.Publisher;

import unnamed.ApplicationComponent;
import unnamed.PopupHost;
import unnamed.ToolbarFragment;
import unnamed.MultiTypeListAdapter;
import unnamed.ComponentManager;
import unnamed.CoroutineBuilders;
import unnamed.AppComponent;
import unnamed.ViewModelScopes;
import unnamed.FragmentRouteResolver;
import unnamed.ActionClickListener4;
import unnamed.ArrayUtils;
import unnamed.FragmentViewModelOwner;
import unnamed.Lazy2;
import unnamed.ContextRetention;
import unnamed.PasskeysLoadTask;
import unnamed.ComponentHost;
import unnamed.ThemeHelper;
import unnamed.InflaterContextWrapper;
import unnamed.FragmentHolder;
import unnamed.Preconditions3;
import unnamed.PasskeyItem;
import unnamed.Preconditions4;
import unnamed.ReportsLoadTask;
import unnamed.Timer;
import unnamed.LazyValueSupplier;

public final class PasskeysFragment extends ToolbarFragment {
    public static final int NO_REQUEST_CODE = 0;

    /**
     * Created once in the constructor and attached to the list in each onViewCreated, so a
     * recreated view reuses this adapter instance.
     */
    public final MultiTypeListAdapter passkeysAdapter;

    /**
     * Placeholder view.
     */
    public View emptyView;

    /**
     * Add passkey button.
     */
    public View addButton;

    /**
     * Nothing here creates the view model; the chain of suppliers only runs on the first
     * getViewModel call. LazyThreadSafetyMode.NONE means the store lazy is unsynchronized, so
     * first access should come from a single thread.
     */
    public PasskeysFragment() {
        OwnerProvider provider = new OwnerProvider(this, (byte) 16);
        OwnerProvider ownerProducer = new OwnerProvider(provider, (byte) 17);
        Lazy2 storeProducer = LazyValues.create(LazyThreadSafetyMode.NONE, ownerProducer);
        ClassReference viewModelClass = ClassReferences.get(Timer.class);
        LazyValueSupplier storeProvider = new LazyValueSupplier(storeProducer, (byte) 24);
        LazyValueSupplier extrasProducer = new LazyValueSupplier(storeProducer, (byte) 25);
        this.viewModelLazy = new LazyViewModel(
                viewModelClass,
                storeProvider,
                new FragmentRouteResolver(this, storeProducer, (byte) 18),
                extrasProducer
        );
        this.passkeysAdapter = new MultiTypeListAdapter(this, (byte) 4);
    }

    /**
     * Returns the item's title when it is non-null and non-empty; a null or "" title falls back to
     * the localized unknown-device text.
     */
    public final CharSequence getDeviceTitle(PasskeyItem item) {
        String deviceName = item.title;
        if (deviceName != null && deviceName.length() != 0) {
            return deviceName;
        }
        CharSequence unknownDevice = getText(R.string.passkey_unknown_device);
        return unknownDevice;
    }

    /**
     * ViewModel.
     */
    public final LazyViewModel viewModelLazy;

    /**
     * The first call creates the view model through the lazy and later calls return that instance;
     * the cast matches the Timer class reference given in the constructor.
     */
    public final Timer getViewModel() {
        return (Timer) this.viewModelLazy.getValue();
    }

    /**
     * Null until ensureContextWrapper first runs; once built it is never replaced.
     */
    public InflaterContextWrapper contextWrapper;

    /**
     * Holds the ContextRetention.isAttached result taken when the wrapper was built; getContext
     * uses it when the framework context is null.
     */
    public boolean hasParentContext = false;

    /**
     * Only the first call does anything, so repeated calls from onAttach and getContext are
     * harmless.
     */
    public final void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            Context parentContext = super.getContext();
            this.contextWrapper = new InflaterContextWrapper(parentContext, this);
            this.hasParentContext = ContextRetention.isAttached(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        InflaterContextWrapper wrapper = this.contextWrapper;
        // On a repeat attach the wrapper must unwrap to this same activity, or the check fails
        // with the given message.
        Preconditions3.check(
                wrapper == null || ComponentManager.unwrap(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        );
        // Runs after super.onAttach so that super.getContext is already set when the wrapper is
        // built.
        ensureContextWrapper();
        injectDependencies();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        injectDependencies();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        View root = ArrayUtils.inflate(inflater, R.layout.fragment_passkeys, container, false);
        return root;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater defaultInflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater with the wrapper makes every view inflated for this fragment see
        // the wrapped context.
        return defaultInflater.cloneInContext(new InflaterContextWrapper(defaultInflater, this));
    }

    @Override
    public final void onResume() {
        super.onResume();
        setTitleResource(R.string.passkeys_title);

        Timer viewModel = getViewModel();
        // Subscribed here and removed in onPause with the same listener objects, so events reach
        // the view model only while the fragment is resumed.
        Publisher.subscribe(1050, viewModel.deviceListener);
        Publisher.subscribe(1049, viewModel.removeListener);

        viewModel.refresh(false);
        // Launched in the view model scope, so the task is tied to the view model rather than to
        // the view.
        CoroutineBuilders.createCoroutineDefault(ViewModelScopes.getViewModelScope(viewModel), null, null, new ReportsLoadTask(viewModel, null, (byte) 0), 3);
    }

    @Override
    public final void onPause() {
        super.onPause();
        Timer viewModel = getViewModel();
        Publisher.unsubscribe(1050, viewModel.deviceListener);
        Publisher.unsubscribe(1049, viewModel.removeListener);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.emptyView = view.findViewById(R.id.passkeys_empty);

        RecyclerView list = view.findViewById(R.id.passkeys_list);
        list.setLayoutManager(new LinearLayoutManager(view.getContext(), RecyclerView.VERTICAL, false));
        // Removing the item animator turns off change animations when the adapter updates rows.
        list.setItemAnimator(null);
        list.setAdapter(this.passkeysAdapter);

        this.addButton = view.findViewById(R.id.passkey_add);
        this.addButton.setOnClickListener(new ActionClickListener4(this, (byte) 9));

        // The lifecycle scope of the view lifecycle owner cancels this task when the view is
        // destroyed.
        CoroutineBuilders.createCoroutineDefault(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), null, null, new PasskeysLoadTask(this, null, (byte) 2), 3);
    }

    public boolean injected8 = false;

    @Override
    public final void injectDependencies() {
        // Ensures injection happens only once, even though both onAttach overloads call it.
        if (this.injected8) {
            return;
        }
        this.injected8 = true;
        // The casts throw ClassCastException if the generated component does not implement these
        // types.
        ComponentHost host = (ComponentHost) generatedComponent();
        AppComponent holder = ((ApplicationComponent) host).appComponent;
        this.viewModelFactory = (FragmentHolder) holder.fragmentHolderProvider.get();
        this.popupManager = (PopupHost) holder.popupHostProvider.get();
        this.stateSaver = new ThemeHelper((byte) 16);
    }

    @Override
    public final Context getContext() {
        // Returns null only when there is no framework context and the wrapper had no parent
        // context recorded; otherwise it builds the wrapper if needed and returns it.
        if (super.getContext() == null && !this.hasParentContext) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final String getScreenTag() {
        return "Passkeys";
    }

}
