/*
 * Builds the finance-details step of an account registration form and prefills it from earlier
 * input. The constructor only wires a lazy `LazyViewModel`, so the `ServerEditViewModel` is
 * created on the first `getViewModel()` call. `onViewCreated` looks up each input, fills the four
 * spinners with string-resource choices and attaches listeners, each tagged with a small index. It
 * then launches `FinanceDataCoroutine` in the view lifecycle scope. Next it copies the "SERVER"
 * and "GROUP" arguments into the view model. Last, it pushes stored registration values into
 * view-model state holders, skipping values that are zero or not positive.
 */
package net.syronix.metatrader5.ui.accounts.fragments;

import unnamed.OwnerProvider;
import unnamed.LazyValues;
import unnamed.ClassReference;
import unnamed.ClassReferences;
import unnamed.LazyViewModel;
import kotlin.LazyThreadSafetyMode;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collection;
import java.util.Locale;

import net.syronix.metatrader5.ui.common.MetaTraderSpinner;
import net.syronix.common.ui.TextInput;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.types.ServerLabelInfo;
import net.syronix.metatrader5.types.ServerRecord;
import net.syronix.metatrader5.ui.accounts.controls.ValueField;
import net.syronix.tools.Settings;

import unnamed.AccountRegistration;
import unnamed.BaseHiltFragment;
import unnamed.CoroutineBuilders;
import unnamed.FinanceClickListener;
import unnamed.FinanceDataCoroutine;
import unnamed.FinanceItemSelectedListener;
import unnamed.FinanceTextWatcher;
import unnamed.FragmentRouteResolver;
import androidx.lifecycle.LifecycleOwnerKt;
import unnamed.HintArrayAdapter;
import unnamed.Lazy2;
import unnamed.LazyValueSupplier;
import unnamed.ListUtils;
import unnamed.LocaleUtils;
import unnamed.ServerEditViewModel;
import unnamed.TextInputBinder;

/**
 * Every view field stays null until `onViewCreated` assigns it. A field also stays null if the
 * layout lacks that id, so every later use is guarded.
 */
public final class FinanceDataFragment extends BaseHiltFragment {
    /**
     * Nothing is resolved until `getValue()` runs. That happens through `getViewModel()` in
     * `onViewCreated`, after the fragment is attached.
     */
    public final LazyViewModel viewModelDelegate;

    public TextInput annualIncome;
    public TextInput netWorth;
    public TextInput annualDeposit;
    public TextInput taxId;
    public MetaTraderSpinner employmentStatus;
    public MetaTraderSpinner employmentIndustry;
    public MetaTraderSpinner educationLevel;
    public MetaTraderSpinner sourceOfWealth;
    public ValueField nationality;

    public FinanceDataFragment() {
        super((byte) 1);
        OwnerProvider ownerProducer = new OwnerProvider(this, (byte) 26);
        OwnerProvider storeOwnerProducer = new OwnerProvider(ownerProducer, (byte) 27);
        // `LazyThreadSafetyMode.NONE` creates the store owner without any locking. It must
        // therefore be first read from a single thread, as the lifecycle callbacks that use it
        // are.
        Lazy2 storeOwner = LazyValues.create(LazyThreadSafetyMode.NONE, storeOwnerProducer);
        ClassReference viewModelClass = ClassReferences.get(ServerEditViewModel.class);
        LazyValueSupplier storeProducer = new LazyValueSupplier(storeOwner, (byte) 4);
        LazyValueSupplier extrasProducer = new LazyValueSupplier(storeOwner, (byte) 5);
        FragmentRouteResolver factoryProducer = new FragmentRouteResolver(this, storeOwner, (byte) 8);
        // The view-model class, store producer, factory producer and extras producer are only
        // captured here. The view model itself is built on the first `getValue()`.
        viewModelDelegate = new LazyViewModel(viewModelClass, storeProducer, factoryProducer, extrasProducer);
    }

    public final ServerEditViewModel getViewModel() {
        // The cast assumes the delegate was built for `ServerEditViewModel`, as the constructor
        // does.
        return (ServerEditViewModel) viewModelDelegate.getValue();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // `attachToRoot` is false because the fragment manager adds the returned view to the
        // container itself. Passing the container still lets the root's layout params apply.
        return inflater.inflate(R.layout.fragment_account_register_finances, container, false);
    }

    @Override
    public final void onResume() {
        // Title and subtitle are set on every resume, not once at view creation. Coming back to
        // this screen from another one therefore restores its own header.
        super.onResume();
        setTitleResource(R.string.open_real_account_title);
        setSubtitle(getString(R.string.personal_info));
    }

    @Override
    public final void onViewCreated(
            View view,
            Bundle savedInstanceState
    ) {
        super.onViewCreated(view, savedInstanceState);

        nationality = view.findViewById(R.id.nationality);
        if (nationality != null) {
            // Tag 0 is the click listener for the nationality field. Tag 1 is used for the
            // experience link further down, so both share one listener class.
            nationality.setOnClickListener(new FinanceClickListener(this, (byte) 0));
        }

        taxId = view.findViewById(R.id.tax_id);
        if (taxId != null) {
            // Caps the tax id at 63 characters.
            taxId.setMaxLengthFilter(63);
        }

        employmentStatus = view.findViewById(R.id.employment_status);
        if (employmentStatus != null) {
            // The adapter shows the hint text before a choice is made. Positions follow the order
            // of `addAll`: for this spinner position 0 is the "select" entry and position 1 is
            // unemployment.
            HintArrayAdapter adapter = new HintArrayAdapter(
                    requireContext(),
                    R.layout.record_register_spinner,
                    R.id.param_title
            );

            adapter.setDropDownViewResource(R.layout.record_dropdown);
            adapter.setHint(R.string.employment);
            adapter.addAll((Collection) ListUtils.listOf(new String[]{
                    getString(R.string.param_select),
                    getString(R.string.employment_unemployment),
                    getString(R.string.employment_employment),
                    getString(R.string.employment_business),
                    getString(R.string.employment_retired),
                    getString(R.string.employment_student)
            }));
            employmentStatus.setAdapter(adapter);
        }

        // The listener is attached after `setAdapter`, so selection callbacks see the adapter
        // already filled. Tag 0 marks employment status.
        if (employmentStatus != null) {
            employmentStatus.setOnItemSelectedListener(new FinanceItemSelectedListener(this, (byte) 0));
        }

        employmentIndustry = view.findViewById(R.id.employment_industry);
        if (employmentIndustry != null) {
            HintArrayAdapter adapter = new HintArrayAdapter(
                    requireContext(),
                    R.layout.record_register_spinner,
                    R.id.param_title
            );

            adapter.setDropDownViewResource(R.layout.record_dropdown);
            adapter.setHint(R.string.employment_industry);
            // This list starts with a "none" entry rather than "select", so position 0 here means
            // no industry. The last position is "other".
            adapter.addAll((Collection) ListUtils.listOf(new String[]{
                    getString(R.string.param_none),
                    getString(R.string.employment_industry_agri),
                    getString(R.string.employment_industry_arch),
                    getString(R.string.employment_industry_tech),
                    getString(R.string.employment_industry_manage),
                    getString(R.string.employment_industry_education),
                    getString(R.string.employment_industry_gov),
                    getString(R.string.employment_industry_health),
                    getString(R.string.employment_industry_tourism),
                    getString(R.string.employment_industry_it),
                    getString(R.string.employment_industry_security),
                    getString(R.string.employment_industry_manufacturing),
                    getString(R.string.employment_industry_marketing),
                    getString(R.string.employment_industry_science),
                    getString(R.string.employment_industry_engineering),
                    getString(R.string.employment_industry_logistic),
                    getString(R.string.param_other)
            }));
            employmentIndustry.setAdapter(adapter);
        }

        if (employmentIndustry != null) {
            // Tag 1 marks the employment industry spinner.
            employmentIndustry.setOnItemSelectedListener(new FinanceItemSelectedListener(this, (byte) 1));
        }

        educationLevel = view.findViewById(R.id.education_level);
        if (educationLevel != null) {
            HintArrayAdapter adapter = new HintArrayAdapter(
                    requireContext(),
                    R.layout.record_register_spinner,
                    R.id.param_title
            );

            adapter.setDropDownViewResource(R.layout.record_dropdown);
            adapter.setHint(R.string.education_level);
            adapter.addAll((Collection) ListUtils.listOf(new String[]{
                    getString(R.string.param_select),
                    getString(R.string.param_none),
                    getString(R.string.education_high),
                    getString(R.string.education_bachelor),
                    getString(R.string.education_master),
                    getString(R.string.education_phd)
            }));
            educationLevel.setAdapter(adapter);
        }

        if (educationLevel != null) {
            // Tag 2 marks the education level spinner.
            educationLevel.setOnItemSelectedListener(new FinanceItemSelectedListener(this, (byte) 2));
        }

        annualIncome = view.findViewById(R.id.annual_income);
        if (annualIncome != null) {
            // Each amount field gets its own watcher. Tags 0, 1 and 2 mark annual income, net
            // worth and annual deposit.
            TextInputBinder.bind(annualIncome, new FinanceTextWatcher(this, (byte) 0));
        }

        netWorth = view.findViewById(R.id.net_worth);
        if (netWorth != null) {
            TextInputBinder.bind(netWorth, new FinanceTextWatcher(this, (byte) 1));
        }

        sourceOfWealth = view.findViewById(R.id.source_of_wealth);
        if (sourceOfWealth != null) {
            // Same adapter setup as the other spinners. The last entry is "other".
            HintArrayAdapter adapter = new HintArrayAdapter(
                    getContext(),
                    R.layout.record_register_spinner,
                    R.id.param_title
            );

            adapter.setDropDownViewResource(R.layout.record_dropdown);
            adapter.setHint(R.string.source_of_wealth);
            adapter.addAll((Collection) ListUtils.listOf(new String[]{
                    getString(R.string.param_select),
                    getString(R.string.source_of_wealth_employment),
                    getString(R.string.source_of_wealth_savings),
                    getString(R.string.source_of_wealth_gifts),
                    getString(R.string.param_other)
            }));
            sourceOfWealth.setAdapter(adapter);
        }

        if (sourceOfWealth != null) {
            // Tag 3 marks the source-of-wealth spinner.
            sourceOfWealth.setOnItemSelectedListener(new FinanceItemSelectedListener(this, (byte) 3));
        }

        annualDeposit = view.findViewById(R.id.annual_deposit);
        if (annualDeposit != null) {
            TextInputBinder.bind(annualDeposit, new FinanceTextWatcher(this, (byte) 2));
        }

        View experiencePreliminary = view.findViewById(R.id.experience_preliminary);
        if (experiencePreliminary != null) {
            experiencePreliminary.setOnClickListener(new FinanceClickListener(this, (byte) 1));
        }

        // The coroutine runs in the view lifecycle's scope, so it is cancelled when this view is
        // destroyed, even if the fragment itself lives on.
        CoroutineBuilders.launch(
                LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()),
                null,
                null,
                new FinanceDataCoroutine(this, null, (byte) 16),
                3
        );

        // An empty bundle stands in for missing arguments. The two `getParcelable` calls then
        // return null instead of failing on a null bundle.
        Bundle arguments = getArguments();
        if (arguments == null) {
            arguments = new Bundle();
        }

        ServerEditViewModel viewModel = getViewModel();
        ServerRecord server = (ServerRecord) arguments.getParcelable("SERVER");
        ServerLabelInfo.Group group = (ServerLabelInfo.Group) arguments.getParcelable("GROUP");
        // Server and group are written even when null, so a missing argument clears any earlier
        // value in the view model.
        viewModel.serverRecord = server;
        viewModel.labelGroup = group;

        // Prefill the form with previously entered registration data
        AccountRegistration registration = AccountRegistration.getInstance();
        // The current locale's country name in English is the default when "Status" is not stored.
        // For example, a `en_US` locale gives "United States".
        String country = Settings.getString("Status", LocaleUtils.currentLocale().getDisplayCountry(Locale.ENGLISH));
        viewModel.descriptionValue.updateState(null, country);

        int employmentStatusValue = registration.employment;
        // Zero counts as "not entered", so the view model's own value is left alone in that case.
        // Any nonzero stored choice is pushed into the view-model state.
        if (employmentStatusValue != 0) {
            viewModel.countValue.updateState(null, employmentStatusValue);
        }
        int employmentIndustryValue = registration.industry;
        if (employmentIndustryValue != 0) {
            viewModel.priorityValue.updateState(null, employmentIndustryValue);
        }
        int educationLevelValue = registration.education;
        if (educationLevelValue != 0) {
            viewModel.portValue.updateState(null, educationLevelValue);
        }
        int sourceOfWealthValue = registration.incomeSource;
        if (sourceOfWealthValue != 0) {
            viewModel.timeoutValue.updateState(null, sourceOfWealthValue);
        }
        long annualIncomeValue = registration.annualIncome;
        // Only positive amounts prefill the form. Zero or negative stored values leave `sizeValue`
        // unchanged, and the same rule holds for net worth and annual deposit below.
        if (annualIncomeValue > 0L) {
            viewModel.sizeValue.updateState(null, annualIncomeValue);
        }
        long netWorthValue = registration.netWorth;
        if (netWorthValue > 0L) {
            viewModel.balanceValue.updateState(null, netWorthValue);
        }
        long annualDepositValue = registration.annualDeposit;
        if (annualDepositValue > 0L) {
            viewModel.offsetValue.updateState(null, annualDepositValue);
        }
    }

    @Override
    public final String getScreenTag() {
        // Fixed tag used to identify this screen.
        return "finance_data";
    }
}
