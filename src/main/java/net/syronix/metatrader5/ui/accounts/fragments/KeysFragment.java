/*
 * Shows a dialog asking for a password twice, with a strength indicator and error labels, and
 * reports cancellation to a fragment-result listener. Attaching wraps the base context in an
 * `InflaterContextWrapper` and creates the component once, through a lazily built
 * `ComponentManager`. `onCreateDialog` inflates the form and limits both fields. It launches
 * `SetupCoroutine` with the inputs and error views, then builds a Material alert dialog whose
 * title comes from the "title" argument or a default. When the dialog is dismissed without a
 * delivered result, a bundle with "cancelled" set to true is sent under the "request_key"
 * argument.
 */
package net.syronix.metatrader5.ui.accounts.fragments;

import unnamed.OwnerProvider;
import unnamed.LazyValues;
import unnamed.ClassReference;
import unnamed.ClassReferences;
import unnamed.LazyViewModel;
import kotlin.LazyThreadSafetyMode;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import net.syronix.metatrader5.ui.widgets.PasswordWidget;
import net.syronix.metatrader5.R;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import unnamed.AlertDialogParams;
import unnamed.BaseDialogFragment;
import unnamed.Buffer2;
import unnamed.ClickListener2;
import unnamed.ApplicationComponent;
import unnamed.ComponentManager;
import unnamed.ComponentManagerHolder;
import unnamed.ContextRetention;
import unnamed.CoroutineBuilders;
import unnamed.DialogShowListener;
import unnamed.FragmentRouteResolver;
import unnamed.InflaterContextWrapper;
import unnamed.KeysTextWatcher;
import unnamed.Lazy2;
import unnamed.LazyValueSupplier;
import unnamed.Preconditions3;
import unnamed.SetupCoroutine;
import unnamed.ViewModelFactories;
import androidx.lifecycle.ViewModelProvider;

public final class KeysFragment extends BaseDialogFragment implements ComponentManagerHolder {
    public InflaterContextWrapper componentContext;
    /**
     * `volatile` makes the double-checked creation in `generatedComponent` publish a fully built
     * manager to other threads.
     */
    public volatile ComponentManager componentManager;
    /**
     * `onDismiss` reads this flag. While it is false, dismissing posts a cancellation result.
     */
    public boolean resultDelivered;
    /**
     * Computed once in `initializeComponentContext`. When true, `getContext` keeps returning the
     * wrapper even after the base context is gone.
     */
    public boolean disableGetContextFix = false;
    /**
     * Guards only the creation of `componentManager`.
     */
    public final Object componentManagerLock = new Object();
    public boolean injected = false;
    public final LazyViewModel viewModelDelegate;

    public KeysFragment() {
        OwnerProvider ownerProducer = new OwnerProvider(this, (byte) 2);
        OwnerProvider storeOwnerProducer = new OwnerProvider(ownerProducer, (byte) 3);
        Lazy2 storeOwner = LazyValues.create(LazyThreadSafetyMode.NONE, storeOwnerProducer);
        ClassReference viewModelClass = ClassReferences.get(Buffer2.class);
        LazyValueSupplier storeProducer = new LazyValueSupplier(storeOwner, (byte) 10);
        LazyValueSupplier extrasProducer = new LazyValueSupplier(storeOwner, (byte) 11);
        FragmentRouteResolver factoryProducer = new FragmentRouteResolver(this, storeOwner, (byte) 11);
        viewModelDelegate = new LazyViewModel(viewModelClass, storeProducer, factoryProducer, extrasProducer);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        InflaterContextWrapper context = componentContext;
        // A fragment re-attached to a different activity than the one its wrapper was built for
        // fails this state check instead of keeping a stale context.
        Preconditions3.checkState(context == null || ComponentManager.findActivity(context) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        // Both onAttach overloads can run, and the flag limits injection to one time. The cast
        // fails with ClassCastException if the component is not a fragment's component.
        if (!injected) {
            injected = true;
            ((ApplicationComponent) generatedComponent()).getClass();
        }
    }

    @Override
    public final void onAttach(Context context) {
        // Same setup as the `Activity` overload, without the same-activity check.
        super.onAttach(context);
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((ApplicationComponent) generatedComponent()).getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this fragment's inflater get the wrapper context instead of the
        // raw activity.
        return inflater.cloneInContext(new InflaterContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // The unlocked check avoids taking the lock once the manager exists. The second check
        // inside the lock stops two threads from each creating a manager.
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
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so view models created through it can come from the component.
        return ViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // onCreateDialog can run before the fragment's inflater is cached; getLayoutInflater
        // builds and caches one.
        LayoutInflater inflater = getLayoutInflater();
        // The root is null because the view is handed to the dialog builder. Layout params on the
        // form's root element are therefore not applied here.
        View form = inflater.inflate(R.layout.fragment_keys, null, false);

        EditText passwordInput = form.findViewById(R.id.password);
        // `setFilters` replaces any filters from the layout, so 15 characters is the only limit on
        // either field.
        passwordInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(15)});
        // Tag 0 marks the password field and tag 1 the confirmation field.
        passwordInput.addTextChangedListener(new KeysTextWatcher(this, (byte) 0));

        EditText confirmInput = form.findViewById(R.id.password_confirm);
        confirmInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(15)});
        confirmInput.addTextChangedListener(new KeysTextWatcher(this, (byte) 1));

        PasswordWidget widget = form.findViewById(R.id.password_indicator);
        TextView passwordError = form.findViewById(R.id.password_error);
        TextView passwordMatchError = form.findViewById(R.id.error_password_match);
        TextView description = form.findViewById(R.id.password_description);
        // This is the first `getViewModel()` call, so the view model is created here. Its
        // `passwordLength` fills the requirements text.
        description.setText(getString(
                R.string.certificate_password_requirements,
                getViewModel().passwordLength
        ));

        // The scope comes from the fragment's own lifecycle. The view lifecycle owner is not yet
        // available while `onCreateDialog` runs.
        CoroutineBuilders.launch(
                FragmentRouteResolver.coroutineScope(getLifecycle()),
                null,
                null,
                new SetupCoroutine(
                        this,
                        passwordInput,
                        widget,
                        passwordError,
                        confirmInput,
                        passwordMatchError,
                        null
                ),
                3
        );

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext());
        Bundle args = getArguments();
        // A missing bundle or a missing "title" key both fall back to the default title string.
        String title = args != null ? args.getString("title") : null;
        if (title == null) {
            title = getString(R.string.certificate_password_title);
        }
        builder.setTitle(title);
        builder.setView(form);
        builder.setNegativeButton(R.string.cancel, new ClickListener2((byte) 21));
        // The positive button gets no listener of its own here.
        builder.setPositiveButton(R.string.ok, null);

        AlertDialog dialog = builder.create();
        // The show listener receives both the dialog and this fragment.
        dialog.setOnShowListener(new DialogShowListener(dialog, this));

        return dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Bundle args = getArguments();
        if (args != null) {
            String requestKey = args.getString("request_key");
            // A result goes out only when a request key was supplied and nothing was delivered
            // before. For example, with "request_key" set and `resultDelivered` false, the
            // listener gets {cancelled=true}. With `resultDelivered` true, nothing is sent.
            if (requestKey != null && !resultDelivered) {
                Bundle result = new Bundle();
                result.putBoolean("cancelled", true);
                getParentFragmentManager().setFragmentResult(requestKey, result);
            }
        }
    }

    @Override
    public final Context getContext() {
        // After detach the base context is null. This returns null then, unless
        // `disableGetContextFix` was set, in which case the stored wrapper is returned.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    public final Buffer2 getViewModel() {
        return (Buffer2) viewModelDelegate.getValue();
    }

    public final void initializeComponentContext() {
        // Runs its body at most once per instance. Later attaches reuse the first wrapper, which
        // is why `onAttach(Activity)` checks that the activity has not changed.
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = new InflaterContextWrapper(context, this);
            disableGetContextFix = ContextRetention.isFixDisabled(super.getContext());
        }
    }
}
