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

import com.google.android.material.button.MaterialButtonToggleGroup;

import net.syronix.metatrader5.R;
import net.syronix.tools.Settings;

public final class ThemeDialogFragment extends BaseDialogFragment implements ComponentManagerHolder {

    public volatile ComponentManager componentManager;
    public RadioButton classicRadio;
    public RadioButton blueRadio;
    public MaterialButtonToggleGroup modeToggleGroup;
    public boolean contextReady = false;
    public final Object lock = new Object();
    public boolean injected = false;

    public final AuthManager viewModelDelegate;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_theme, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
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
            modeToggleGroup.onButtonCheckedListeners.add(checkedChangeListener);
        }

        Button cancelButton = view.findViewById(R.id.button_cancel);
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new ClickActionListener(this, (byte) 0));
        }

        Button applyButton = view.findViewById(R.id.button_apply);
        if (applyButton != null) {
            applyButton.setOnClickListener(new ClickActionListener(this, (byte) 1));
        }

        FragmentViewModelOwner lifecycleOwner = this.getViewLifecycleOwner();
        lifecycleOwner.initialize();

        CoroutineBuilders.createCoroutineDefault(Preconditions4.lifecycleScope(lifecycleOwner.lifecycleRegistry), null, null, new StatusObserver(this, null, (byte) 3), 3);

        ThemeViewModel viewModel = getViewModel();
        StateCell stateFlowImpl = viewModel.themeState;
        ChartStyle theme = ThemeHelper.getTheme();
        stateFlowImpl.getClass();
        stateFlowImpl.updateState(null, theme);

        StateCell stateFlowImpl2 = viewModel.modeState;
        viewModel.settings.getClass();
        int themeId = Settings.getInt("UI.Theme", -1);
        stateFlowImpl2.getClass();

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
        stateFlowImpl2.updateState(null, themeMode);
    }

    public ThemeDialogFragment() {
        FragmentProvider fragmentProvider = new FragmentProvider(this, (byte) 11);
        FragmentProvider ownerProvider = new FragmentProvider(fragmentProvider, (byte) 12);
        LazyValue owner = Lazies.create(LazyMode.NONE, ownerProvider);
        KClassReference viewModelClass = ClassReference2.of(ThemeViewModel.class);
        OwnerValueProducer storeProducer = new OwnerValueProducer(owner, (byte) 20);
        OwnerValueProducer extrasProducer = new OwnerValueProducer(owner, (byte) 21);
        FactoryProducer factoryProducer = new FactoryProducer(this, owner, (byte) 3);
        viewModelDelegate = new AuthManager(viewModelClass, storeProducer, factoryProducer, extrasProducer);
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        superCalled = true;
        InflaterContextWrapper inflaterContextWrapper = this.componentContext;

        Preconditions3.checkArgument(inflaterContextWrapper == null || ComponentManager.unwrapContext(inflaterContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        ensureContext();
        if (!injected) {
            injected = true;
            ((ThemeDialogFragmentInjector) generatedComponent()).getClass();

        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        ensureContext();
        if (!injected) {
            injected = true;
            ThemeDialogFragmentInjector injector = (ThemeDialogFragmentInjector) generatedComponent();
            injector.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater baseInflater = super.onGetLayoutInflater(bundle);
        return baseInflater.cloneInContext(new InflaterContextWrapper(baseInflater, this));
    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        ensureContext();
        return componentContext;
    }

    public InflaterContextWrapper componentContext;

    public final void ensureContext() {
        if (componentContext == null) {
            componentContext = new InflaterContextWrapper(super.getContext(), this);
            contextReady = ContextRetention.retain(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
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
    public final ViewModelFactory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.wrap(this, super.getDefaultViewModelProviderFactory());
    }

    public final ThemeViewModel getViewModel() {
        return (ThemeViewModel) viewModelDelegate.getValue();
    }
}
