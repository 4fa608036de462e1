/*
 * Presents a full-window, non-cancelable dialog holding an account-opening screen with a title,
 * company details, an agreement description and cancel, site and submit actions. Attaching builds
 * the component context and runs `inject()` once, pulling a `FragmentHolder` from the component's
 * singleton graph into `viewModelFactory`. `onViewCreated` applies window insets, looks up the
 * views and attaches click listeners tagged 0, 1 and 2. It then launches `OpenAccountCoroutine` in
 * the view lifecycle scope. The `NewsViewModel` is created lazily through `viewModelDelegate` on
 * the first `getViewModel()` call.
 */
package net.syronix.metatrader5.ui.accounts.fragments;

import androidx.lifecycle.LifecycleOwnerKt;
import unnamed.OwnerProvider;
import unnamed.LazyValues;
import unnamed.ClassReference;
import unnamed.ClassReferences;
import unnamed.LazyViewModel;
import kotlin.LazyThreadSafetyMode;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.WeakHashMap;

import net.syronix.metatrader5.R;

import unnamed.ApplicationComponent;
import unnamed.HostComponent;
import unnamed.ComponentManager;
import unnamed.CoroutineBuilders;
import unnamed.ComponentManagerHolder;
import unnamed.WindowInsetsHelper;
import unnamed.NewsViewModel;
import unnamed.FragmentRouteResolver;
import androidx.lifecycle.ViewModelProvider;
import unnamed.BaseDialogFragment;
import unnamed.FragmentViewModelOwner;
import unnamed.Lazy2;
import unnamed.ContextRetention;
import unnamed.ViewRegistry;
import unnamed.InflaterContextWrapper;
import unnamed.FragmentHolder;
import unnamed.Preconditions3;
import unnamed.InsetSides;
import unnamed.InsetsApplier;
import unnamed.OpenAccountClickListener;
import unnamed.OpenAccountDialog;
import unnamed.ViewModelFactories;
import unnamed.OpenAccountCoroutine;
import unnamed.LazyValueSupplier;

public final class OpenAccountFragment extends BaseDialogFragment implements ComponentManagerHolder {
    /**
     * Stays null until `inject()` runs during `onAttach`.
     */
    public FragmentHolder viewModelFactory;

    public final LazyViewModel viewModelDelegate;
    public InflaterContextWrapper componentContext;
    public volatile ComponentManager componentManager;
    public boolean disableGetContextFix = false;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;
    public ViewFlipper viewFlipper;
    public TextView companyName;
    public TextView companySite;
    public TextView eulaDescription;
    public TextView title;
    public View submitButton;

    public OpenAccountFragment() {
        OwnerProvider ownerProducer = new OwnerProvider(this, (byte) 14);
        OwnerProvider storeOwnerProducer = new OwnerProvider(ownerProducer, (byte) 15);
        // Same lazy owner chain as the other fragments. `NONE` means no locking, so first access
        // must come from one thread.
        Lazy2 storeOwner = LazyValues.create(LazyThreadSafetyMode.NONE, storeOwnerProducer);
        ClassReference viewModelClass = ClassReferences.get(NewsViewModel.class);
        LazyValueSupplier storeProducer = new LazyValueSupplier(storeOwner, (byte) 22);
        LazyValueSupplier extrasProducer = new LazyValueSupplier(storeOwner, (byte) 23);
        FragmentRouteResolver factoryProducer = new FragmentRouteResolver(this, storeOwner, (byte) 17);
        viewModelDelegate = new LazyViewModel(viewModelClass, storeProducer, factoryProducer, extrasProducer);
    }

    public final void inject() {
        // Both `onAttach` overloads call this, and the flag keeps the component lookup to a single
        // run. The cast chain throws `ClassCastException` if the generated component is not an
        // `ApplicationComponent`.
        if (!injected) {
            injected = true;
            viewModelFactory = (FragmentHolder) ((ApplicationComponent) (HostComponent) generatedComponent())
                    .singletonComponent.fragmentHolderProvider.get();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        InflaterContextWrapper context = componentContext;
        // Rejects re-attachment to a different activity than the one the existing wrapper was
        // built for.
        Preconditions3.checkState(context == null || ComponentManager.findActivity(context) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Passing the container with `attachToRoot` false keeps its layout params while leaving
        // insertion to the fragment manager.
        return inflater.inflate(
                R.layout.fragment_open_account,
                container,
                false
        );
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflation through this fragment goes through the wrapper context.
        return inflater.cloneInContext(new InflaterContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // The double-checked lock lets only one `ComponentManager` exist, even if several threads
        // ask at once.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final void onViewCreated(
            View view,
            Bundle savedInstanceState
    ) {
        InsetSides insetsPolicy = new InsetSides(false, true, false, false);
        WeakHashMap viewMap = ViewRegistry.viewMap;
        // Insets are applied to the root view before its children are looked up.
        InsetsApplier.apply(view, insetsPolicy);
        title = view.findViewById(R.id.title);
        viewFlipper = view.findViewById(R.id.view_flipper);
        companyName = view.findViewById(R.id.company_name);
        companySite = view.findViewById(R.id.company_site);
        eulaDescription = view.findViewById(R.id.tv_descr_main);

        // The description view may be missing from the layout, so it is only filled when found.
        if (eulaDescription != null) {
            String mainDescription = getString(R.string.eula_descr_main);
            eulaDescription.setText(
                    String.format(
                            mainDescription,
                            "?"
                    )
            );
        }

        // No null check here, so the layout must contain `button_cancel`. Tag 0 marks the cancel
        // action.
        view.findViewById(R.id.button_cancel)
                .setOnClickListener(new OpenAccountClickListener(this, (byte) 0));

        if (companySite != null) {
            // Tag 1 is the site link and tag 2 the submit button.
            companySite.setOnClickListener(new OpenAccountClickListener(this, (byte) 1));
        }

        submitButton = view.findViewById(R.id.submit_button);

        if (submitButton != null) {
            submitButton.setOnClickListener(new OpenAccountClickListener(this, (byte) 2));
        }

        // The coroutine is tied to the view lifecycle, so it stops when this view is destroyed.
        CoroutineBuilders.launch(
                LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()),
                null,
                null,
                new OpenAccountCoroutine(this, null, (byte) 4),
                3
        );
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so the lazily created view model can come from the component.
        return ViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireContext();
        Dialog dialog = new OpenAccountDialog(this, context);
        // Requested before the dialog is shown, since window features must be set before content
        // is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        // Neither back presses nor outside touches dismiss the dialog, so only the screen's own
        // buttons can close it.
        dialog.setCancelable(false);

        Window window = dialog.getWindow();
        if (window != null) {
            // A `ColorDrawable` of 0 is fully transparent, so only the inflated layout's own
            // background is visible.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }

        return dialog;
    }

    @Override
    public final Context getContext() {
        // Once detached, this returns null unless `disableGetContextFix` is set, in which case the
        // stored wrapper is returned.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    public final NewsViewModel getViewModel() {
        return (NewsViewModel) viewModelDelegate.getValue();
    }

    public final void initializeComponentContext() {
        // Builds the wrapper and reads the fix flag once. Later calls are no-ops.
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = new InflaterContextWrapper(context, this);
            disableGetContextFix = ContextRetention.isFixDisabled(super.getContext());
        }
    }
}
