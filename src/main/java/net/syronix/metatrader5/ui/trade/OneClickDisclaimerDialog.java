/*
 * Shows the one-click trading disclaimer as a toolbar screen with OK, Cancel and an accept
 * checkbox. The disclaimer text is filled in with the current account's company. On attach it
 * wraps the context once, then injects the FragmentHolder, PopupHost and a ThemeHelper a single
 * time. The view model is a lazily resolved Parser built from three DisclaimerViewModelProducer
 * instances. If the disclaimer text cannot be formatted, continueAfterDisclaimer navigates away;
 * once the view exists, a coroutine tied to the view lifecycle is started.
 */
package net.syronix.metatrader5.ui.trade;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.IllegalFormatException;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.AccountsBase;
import net.syronix.metatrader5.types.AccountRecord;

import unnamed.ApplicationComponent;
import unnamed.PopupHost;
import unnamed.ToolbarFragment;
import unnamed.ComponentManager;
import unnamed.DisclaimerClickListener;
import unnamed.CoroutineBuilders;
import unnamed.AppComponent;
import unnamed.DisclaimerContinuation;
import unnamed.DisclaimerViewModelProducer;
import unnamed.OneClickDisclaimerInjector;
import unnamed.FragmentRouter;
import unnamed.OverflowClickListener;
import unnamed.ArrayUtils;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import unnamed.ContextRetention;
import unnamed.Parser;
import unnamed.ClassReference;
import unnamed.ThemeHelper;
import unnamed.InflaterContextWrapper;
import unnamed.FragmentHolder;
import unnamed.Preconditions3;
import unnamed.LazyViewModel;
import unnamed.ClassReferences;
import unnamed.Preconditions4;
import unnamed.DisplayUtils2;

public final class OneClickDisclaimerDialog extends ToolbarFragment {
    /**
     * Built once by ensureContextWrapper; getContext returns it from then on.
     */
    public InflaterContextWrapper contextWrapper;
    /**
     * While false, getContext returns null whenever there is no host context.
     */
    public boolean disableGetContextFix = false;
    /**
     * Lets injectDependencies run its body only once across both onAttach overloads.
     */
    public boolean injected = false;
    public final LazyViewModel viewModel;

    /**
     * Constructor.
     */
    public OneClickDisclaimerDialog() {
        super();
        // The model class is Parser; the three producers all wrap this fragment and differ only in
        // their selector byte.
        ClassReference modelClass = ClassReferences.get(Parser.class);
        DisclaimerViewModelProducer storeProducer = new DisclaimerViewModelProducer(this, (byte) 0);
        DisclaimerViewModelProducer extrasProducer = new DisclaimerViewModelProducer(this, (byte) 1);
        DisclaimerViewModelProducer factoryProducer = new DisclaimerViewModelProducer(this, (byte) 2);
        this.viewModel = new LazyViewModel(modelClass, storeProducer, factoryProducer, extrasProducer);
    }

    public final void continueAfterDisclaimer() {
        // The static flag picks the route: when set, navigation returns to the root from this
        // fragment, otherwise it pops back one step; viewModelFactory, injected as a
        // FragmentHolder, is used here as a FragmentRouter.
        if (DisplayUtils2.densityChecked) {
            ((FragmentRouter) viewModelFactory).navigateToRoot(this);
        } else {
            ((FragmentRouter) viewModelFactory).navigateBack();
        }
    }

    // Wraps the host context once so that injected views resolve through the fragment
    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            Context context = super.getContext();
            contextWrapper = new InflaterContextWrapper(context, this);
            disableGetContextFix = ContextRetention.isGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        InflaterContextWrapper contextWrapper = this.contextWrapper;
        // A wrapper from an earlier attach must belong to the same activity; a different activity
        // fails this state check with the given message.
        Preconditions3.checkState(contextWrapper == null || ComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // The wrapper is created before injection, which runs only on the first attach.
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
    public final View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            @Nullable Bundle savedInstanceState
    ) {
        // Inflated without attaching to the parent; the fragment framework adds the view itself.
        return ArrayUtils.inflate(
                inflater,
                R.layout.fragment_one_click_disclaimer,
                parent,
                false
        );
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // The cloned inflater carries a new wrapper, so this layout inflates through the fragment.
        return inflater.cloneInContext(new InflaterContextWrapper(inflater, this));
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The title is set again on every start.
        setTitleResource(R.string.one_click_trading);
    }

    @Override
    public final void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        View view = v.findViewById(R.id.button_ok);
        if (view != null) {
            // OK and Cancel use the same listener class, constructed with this fragment and
            // differing only in their selector byte.
            view.setOnClickListener(new DisclaimerClickListener(this, (byte) 0));
        }

        View cancelButton = v.findViewById(R.id.button_cancel);
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new DisclaimerClickListener(this, (byte) 1));
        }

        CheckBox acceptCheck = (CheckBox) v.findViewById(R.id.accept_check);
        if (acceptCheck != null) {
            // The listener gets the OK button, still held in view, together with the checkbox;
            // view is null here when the layout has no OK button.
            acceptCheck.setOnClickListener(new OverflowClickListener(view, acceptCheck, (byte) 2));
        }

        TextView disclaimerText = (TextView) v.findViewById(R.id.disclaimer_text);

        String company;
        // Falls back to the literal "Company" when no account is current.
        AccountRecord account = AccountsBase.getInstance().accountCurrent();
        if (account != null) {
            company = account.company;
        } else {
            company = "Company";
        }

        try {
            // The string resource is used as a format pattern, with the company as its only
            // argument.
            CharSequence stamp = getText(R.string.one_click_disclaimer);
            if (disclaimerText != null) {
                disclaimerText.setText(
                        String.format(stamp.toString(), company)
                );
            }
        } catch (IllegalFormatException | NullPointerException exception) {
            // When the pattern does not match its argument or a null turns up, the text is not
            // shown and the screen continues through continueAfterDisclaimer.
            continueAfterDisclaimer();
        }

        // The view lifecycle owner is available here because the view has just been created.
        LifecycleOwner owner = getViewLifecycleOwner();
        // The coroutine is tied to the view lifecycle, not the fragment's.
        CoroutineBuilders.launch(
                LifecycleOwnerKt.getLifecycleScope(owner),
                null,
                null,
                new DisclaimerContinuation(this, null, (byte) 1),
                3
        );
    }

    @Override
    public final void injectDependencies() {
        // The first call pulls the shared FragmentHolder and PopupHost from the application
        // component and creates a ThemeHelper; later calls do nothing.
        if (!injected) {
            injected = true;
            AppComponent component = ((ApplicationComponent) (OneClickDisclaimerInjector) generatedComponent()).appComponent;
            viewModelFactory = (FragmentHolder) component.fragmentHolderProvider.get();
            popupManager = (PopupHost) component.popupHostProvider.get();
            stateSaver = new ThemeHelper((byte) 16);
        }
    }

    @Override
    public final Context getContext() {
        // With no host context and the fix not disabled, this returns null like a detached
        // fragment; otherwise the wrapper is built if needed and returned.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @NonNull
    @Override
    public final String getScreenTag() {
        // Tag that identifies this screen to the toolbar base class.
        return "one_click_disclaimer";
    }
}
