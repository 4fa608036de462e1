/*
 * Dialog for choosing the chart colour theme and the light, dark or automatic mode. onViewCreated
 * wires the radio group, the mode toggle group and the buttons to listener classes. It then seeds
 * the ThemeViewModel from the current theme and the "UI.Theme" setting, and launches an observer
 * coroutine that lasts as long as the view. showTheme and showMode push values back into the
 * views, and onThemeChanged closes the dialog and recreates the activity. The rest supplies a Hilt
 * component, a wrapped context and a Hilt view-model factory.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;

import kotlin.Lazy;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.JvmClassMappingKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import com.google.android.material.button.MaterialButtonToggleGroup;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;

import net.syronix.metatrader5.R;
import net.syronix.tools.Settings;

public final class ThemeDialogFragment extends BaseDialogFragment implements ComponentManagerHolder {

    /**
     * Volatile so that the double-checked creation in generatedComponent publishes a fully built
     * manager to other threads.
     */
    public volatile ComponentManager componentManager;
    public RadioButton classicRadio;
    public RadioButton blueRadio;
    public MaterialButtonToggleGroup modeToggleGroup;
    /**
     * Set by ensureContext; when true, getContext keeps returning the wrapped context even after
     * the base context is gone.
     */
    public boolean contextReady = false;
    public final Object lock = new Object();
    /**
     * Shared by both onAttach overloads so that the component is requested only on the first
     * attach.
     */
    public boolean injected = false;

    /**
     * Resolved on first getValue from this fragment's store, using the Hilt-wrapped factory and
     * the default creation extras.
     */
    public final Lazy<ThemeViewModel> viewModelDelegate;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_theme, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // Each view is null-checked, so a missing id skips only its own wiring.
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle(R.string.settings_choose_theme);
        }

        classicRadio = view.findViewById(R.id.theme_classic);
        blueRadio = view.findViewById(R.id.theme_blue);
        RadioGroup radioGroup = view.findViewById(R.id.theme_radio_group);
        if (radioGroup != null) {
            radioGroup.setOnCheckedChangeListener(new ThemeCheckedChangeListener(this));
        }

        modeToggleGroup = view.findViewById(R.id.mode_toggle_group);
        if (modeToggleGroup != null) {
            CheckedChangeListener checkedChangeListener = new CheckedChangeListener(this, (byte) 0);
            modeToggleGroup.addOnButtonCheckedListener(checkedChangeListener);
        }

        Button cancelButton = view.findViewById(R.id.button_cancel);
        if (cancelButton != null) {
            // Cancel and apply share ClickActionListener and are told apart by the byte 0 or 1.
            cancelButton.setOnClickListener(new ClickActionListener(this, (byte) 0));
        }

        Button applyButton = view.findViewById(R.id.button_apply);
        if (applyButton != null) {
            applyButton.setOnClickListener(new ClickActionListener(this, (byte) 1));
        }

        // The coroutine runs in the view lifecycle scope, so it is cancelled when the dialog's
        // view is destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StatusObserver(this, (byte) 3));

        // The view model is seeded only after the listeners are attached.
        ThemeViewModel viewModel = getViewModel();
        ChartStyle theme = ThemeHelper.getTheme();
        viewModel.themeState.setValue(theme);

        // Example: 1 gives LIGHT, 2 gives DARK; a missing setting (−1) or any other value gives
        // AUTO.
        int themeId = Settings.getInt("UI.Theme", -1);

        ThemeMode themeMode;

        switch (themeId) {
            case 1:
                themeMode = ThemeMode.LIGHT;
                break;
            case 2:
                themeMode = ThemeMode.DARK;
                break;
            default:
                themeMode = ThemeMode.AUTO;
                break;
        }
        viewModel.modeState.setValue(themeMode);
    }

    public ThemeDialogFragment() {
        // Method references defer reading the store, factory and extras until the view model is
        // first requested.
        viewModelDelegate = new ViewModelLazy<>(JvmClassMappingKt.getKotlinClass(ThemeViewModel.class),
                this::getViewModelStore, this::getDefaultViewModelProviderFactory, this::getDefaultViewModelCreationExtras);
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        InflaterContextWrapper inflaterContextWrapper = this.componentContext;

        // A second attach to a different activity fails here, because the component and context
        // wrapper are tied to the first one.
        Preconditions.checkArgument(inflaterContextWrapper == null || ComponentManager.findActivity(inflaterContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        // The wrapper must exist before the component is created.
        ensureContext();
        if (!injected) {
            injected = true;
            // The dialog has no members to inject; the component is only made.
            generatedComponent();

        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Same as the Activity overload, but without the check against a different activity.
        super.onAttach(context);
        ensureContext();
        if (!injected) {
            injected = true;
            generatedComponent();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater baseInflater = super.onGetLayoutInflater(bundle);
        // Views inflated by this dialog receive an InflaterContextWrapper built from the base
        // inflater and this fragment.
        return baseInflater.cloneInContext(new InflaterContextWrapper(baseInflater, this));
    }

    @Override
    public final Context getContext() {
        // Returns null when detached unless contextReady is set; otherwise it returns the wrapper,
        // creating it first if needed.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        ensureContext();
        return componentContext;
    }

    public InflaterContextWrapper componentContext;

    public final void ensureContext() {
        // The wrapper is built only once and is kept after detach.
        if (componentContext == null) {
            componentContext = new InflaterContextWrapper(super.getContext(), this);
            // Read from the base context at the time the wrapper is made.
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // The first read skips the lock; the second read under the lock stops two threads from
        // each creating a manager.
        ComponentManager componentManager = this.componentManager;
        if (componentManager == null) {
            Object componentLock = this.lock;
            synchronized (componentLock) {
                componentManager = this.componentManager;
                if (componentManager == null) {
                    componentManager = new ComponentManager(this);
                    this.componentManager = componentManager;
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so Hilt can supply view models for this fragment.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final ThemeViewModel getViewModel() {
        return viewModelDelegate.getValue();
    }

    /**
     * Checks the radio button of the given colour theme; null (not read yet) checks none.
     */
    public final void showTheme(ChartStyle style) {
        // Also does nothing before onViewCreated has bound the radios.
        if (style == null || classicRadio == null || blueRadio == null) {
            return;
        }
        // Setting both radios leaves exactly one checked for CLASSIC or BLUE, and neither for any
        // other style.
        classicRadio.setChecked(style == ChartStyle.CLASSIC);
        blueRadio.setChecked(style == ChartStyle.BLUE);
    }

    /**
     * Checks the light or dark button; AUTO leaves both unchecked.
     */
    public final void showMode(ThemeMode mode) {
        // Does nothing before the toggle group is bound or when the mode is null.
        if (mode == null || modeToggleGroup == null) {
            return;
        }
        if (mode == ThemeMode.LIGHT) {
            modeToggleGroup.check(R.id.mode_light);
        } else if (mode == ThemeMode.DARK) {
            modeToggleGroup.check(R.id.mode_dark);
        } else {
            modeToggleGroup.clearChecked();
        }
    }

    /**
     * The choice was applied: the dialog closes and the activity is created again in the new
     * theme.
     */
    public final void onThemeChanged() {
        Activity activity = getActivity();
        dismiss();
        // Recreate is skipped when the fragment has no activity.
        if (activity != null) {
            activity.recreate();
        }
    }
}
