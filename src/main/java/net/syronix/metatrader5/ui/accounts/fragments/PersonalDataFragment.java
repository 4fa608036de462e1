/*
 * Collects personal details for opening a demo or real account and writes them into a lazily
 * created RegistrationViewModel that all callbacks share. onViewCreated reads the broker arguments
 * and seeds the view model from the AccountRegistration singleton and the device locale. It then
 * binds views, fills the spinner adapters, attaches listeners and switches field visibility on the
 * DEMO flag. onResume sets the titles and observes a language result delivered through the back
 * stack entry's saved state. onStart and onStop pair the Publisher subscription for the view
 * model's status listener, and onPause removes an open date picker dialog.
 */
package net.syronix.metatrader5.ui.accounts.fragments;

import kotlin.collections.CollectionsKt;
import androidx.lifecycle.ViewModelLazy;
import kotlin.jvm.internal.Reflection;
import androidx.lifecycle.ViewModelKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import net.syronix.metatrader5.ui.common.MetaTraderSpinner;
import net.syronix.channels.MaterialCheckedView;
import net.syronix.metatrader5.ui.common.RobotoTextView;
import net.syronix.common.ui.StackedWidget;
import net.syronix.common.ui.TextInput;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.types.ServerRecord;
import net.syronix.metatrader5.ui.accounts.controls.AgreementsList;
import net.syronix.metatrader5.ui.accounts.controls.BrokerServerView;
import net.syronix.metatrader5.ui.accounts.controls.ValueField;
import net.syronix.tools.Settings;
import net.syronix.ui.Publisher;

import unnamed.HintTouchListener;
import unnamed.AccountType;
import unnamed.ObserverAdapter;
import androidx.lifecycle.LiveData;
import unnamed.ServerSpinnerAdapter;
import unnamed.PersonalDataCallback;
import unnamed.PersonalDataClickListener;
import unnamed.RegistrationViewModel;
import unnamed.TypedDelegate;
import unnamed.PersonalDataListener;
import unnamed.FragmentRouteResolver;
import unnamed.SpinnerSelectionListener;
import unnamed.HintArrayAdapter;
import unnamed.LazyValueSupplier;
import unnamed.ServerSelectionListener;
import unnamed.FragmentRouter;
import androidx.navigation.fragment.NavHostFragment;
import net.syronix.channels.LanguageListFragment;
import unnamed.DateTimeDialog;
import unnamed.AlertDialogParams;
import unnamed.SuspendTask;
import unnamed.Lazy2;
import unnamed.LazyValues;
import unnamed.PersonalDataSuspend;
import unnamed.ConfirmationCodeWatcher;
import unnamed.AccountRegistration;
import unnamed.CodePageLanguage;
import unnamed.sr2;
import kotlin.LazyThreadSafetyMode;
import unnamed.LocaleUtils;
import unnamed.ClickListener2;
import unnamed.BaseHiltFragment;
import unnamed.SourceProvider;
import unnamed.TextInputUtils;

/**
 * View fields are assigned only in onViewCreated by findViewById, so each stays null until then or
 * when the layout lacks that id; every use below therefore checks for null first.
 */
public final class PersonalDataFragment extends BaseHiltFragment {
    public ScrollView scrollView;
    public BrokerServerView brokerServerView;
    public TextInput firstNameField;
    public TextInput lastNameField;
    public TextInput middleNameField;
    public TextInput phoneField;
    public TextInput emailField;
    public TextInput phoneConfirmationField;
    public TextInput emailConfirmationField;
    public MetaTraderSpinner genderSpinner;
    public RobotoTextView confirmationHintView;
    public View confirmationBlock;
    public View loaderView;
    public RobotoTextView confirmationSentHint;
    public Spinner serverSpinner;
    public View subPageParamsView;
    public StackedWidget accountDetails;
    public MaterialCheckedView hedgeCheckView;
    public Spinner groupSpinner;
    public ValueField countryField;
    public Spinner leverageSpinner;
    public Spinner depositSpinner;
    public AgreementsList agreementsList;
    public Button allocButton;
    public ValueField birthDateField;
    public ValueField languageField;
    public TypedDelegate scrollHelper;
    public boolean hasPendingLoad;
    public int pageState = 1;
    public HintArrayAdapter accountTypeAdapter;
    public HintArrayAdapter serverAdapter;
    public HintArrayAdapter leverageAdapter;
    public ServerSpinnerAdapter depositAdapter;
    /**
     * Resolves to the RegistrationViewModel on the first getViewModel call, not at construction,
     * so the fragment can be built before it is attached.
     */
    public final ViewModelLazy viewModelLazy;
    /**
     * Built once per fragment instance; the agreements list below gets its own separate
     * PersonalDataListener instances rather than this one.
     */
    public final PersonalDataListener activityObserver;

    public PersonalDataFragment() {
        super((byte) 4);

        // The owner producer wraps this fragment, and the store producer wraps the owner producer,
        // so the store is reached through the owner.
        SourceProvider ownerProducer = new SourceProvider(this, (byte) 24);
        SourceProvider storeProducer = new SourceProvider(ownerProducer, (byte) 25);

        // NONE means the value is computed once without locking, so the first access must happen
        // on a single thread; both suppliers and the route resolver share this one lazy, so store,
        // factory and extras all come from the same entry.
        final Lazy2 backStackEntry = LazyValues.create(LazyThreadSafetyMode.NONE, storeProducer);
        // ViewModelLazy takes the view model class, then the store producer, the factory producer
        // and the extras producer, in that order.
        viewModelLazy = new ViewModelLazy(
                Reflection.getOrCreateKotlinClass(RegistrationViewModel.class),
                new LazyValueSupplier(backStackEntry, (byte) 14),
                new FragmentRouteResolver(this, backStackEntry, (byte) 22),
                new LazyValueSupplier(backStackEntry, (byte) 15)
        );

        activityObserver = new PersonalDataListener(this);
    }

    /**
     * Null-tolerant helper; GONE also removes the view from layout, unlike INVISIBLE, so the
     * following fields move up.
     */
    public static void hide(View view) {
        if (view != null) view.setVisibility(View.GONE);
    }

    /**
     * Null-tolerant counterpart of hide that makes the view visible again.
     */
    public static void show2(View view) {
        if (view != null) view.setVisibility(View.VISIBLE);
    }

    @Override
    public final String getScreenTag() {
        return "personal_data";
    }

    @Override
    public final void onResume() {
        super.onResume();

        Bundle args = getArguments();
        // Missing arguments fall back to an empty Bundle, whose getBoolean returns false, so the
        // real-account title is shown when DEMO is absent.
        setTitleResource((args == null ? new Bundle() : args).getBoolean("DEMO")
                ? R.string.open_demo_account_title
                : R.string.open_real_account_title);
        setSubtitle(getString(R.string.personal_info));

        // Reads the saved-state LiveData of the personal data back stack entry under
        // LanguageListFragment's result key; a value stored there by another destination reaches
        // this fragment when it resumes.
        final LiveData backStackEntry =
                NavHostFragment.findNavController(this).getBackStackEntry(R.id.nav_account_personal_data).getSavedStateHandle()
                        .getLiveData(LanguageListFragment.RESULT_KEY);
        final LifecycleOwner lifecycleOwner = getViewLifecycleOwner();

        // Bound to the view lifecycle owner, so LiveData stops delivering to this observer once
        // the fragment's view is destroyed.
        backStackEntry.observe(lifecycleOwner, new ObserverAdapter(new PersonalDataCallback(this, (byte) 1), (byte) 2));
    }

    /**
     * Static so it needs only a Context: it resolves the message text, stores it on the builder's
     * parameters, adds an OK button and then calls l() on the builder.
     */
    public static void showErrorDialog(final int messageId, final Context context) {
        sr2 materialAlertDialogBuilder = new sr2(context);

        final String messageText = context.getString(messageId);

        ((AlertDialogParams) materialAlertDialogBuilder.b).message = messageText;
        materialAlertDialogBuilder.t(R.string.ok, new ClickListener2((byte) 21));

        materialAlertDialogBuilder.l();
    }

    public final RegistrationViewModel getViewModel() {
        return (RegistrationViewModel) viewModelLazy.getValue();
    }

    /**
     * Linear search of the deposit adapter for the given amount; with items 100, 500 and 1000 and
     * deposit 500 it selects position 1. When nothing matches, or the views are not yet bound, the
     * current selection is left unchanged.
     */
    public final void selectDepositItem(int deposit) {
        if (depositSpinner == null) return;
        ServerSpinnerAdapter adapter = depositAdapter;
        if (adapter == null) return;
        int count = depositSpinner.getCount();
        for (int i = 0; i < count; i += 1) {
            Object item = adapter.getItem(i);
            Integer value = (Integer) item;
            if (value == deposit) {
                depositSpinner.setSelection(i);
                return;
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_account_register_personal, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();

        if (bundle == null) {
            bundle = new Bundle();
        }

        RegistrationViewModel viewModel = getViewModel();

        // Both keys must be present in the arguments; requireNonNull throws NullPointerException
        // otherwise, and empty arguments also fail here.
        String name = bundle.getString("BROKER_NAME");
        Objects.requireNonNull(name);
        ArrayList<ServerRecord> list = bundle.getParcelableArrayList("SERVERS");
        Objects.requireNonNull(list);
        // The DEMO flag is stored as hedgeMode, which drives the field visibility and button label
        // chosen below.
        viewModel.hedgeMode = bundle.getBoolean("DEMO");
        viewModel.servers.setValue(list);
        // The first server becomes the default selection; an empty list leaves the server value
        // null and skips the icon load.
        ServerRecord server = (ServerRecord) CollectionsKt.firstOrNull(list);
        viewModel.getServer().setValue(server);

        if (server != null && server.icon != null) {
            String icon = server.icon;
            // Runs in the view model's scope, so the icon task outlives a view recreation and is
            // cancelled only when the view model is cleared.
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SuspendTask(viewModel, icon, null, (byte) 5));
        }

        // Restores earlier entries from the shared registration state; null or empty strings are
        // skipped so they never overwrite values already in the view model.
        AccountRegistration s = AccountRegistration.getInstance();

        if (!(s.firstName == null || s.firstName.length() == 0)) {
            viewModel.login.setValue(s.firstName);
        }
        if (!(s.lastName == null || s.lastName.length() == 0)) {
            viewModel.password.setValue(s.lastName);
        }
        if (!(s.middleName == null || s.middleName.length() == 0)) {
            viewModel.firstName.setValue(s.middleName);
        }

        if (s.birthDate != null) {
            viewModel.birthTimestamp.setValue(s.birthDate);
        }
        if (!(s.phone == null || s.phone.length() == 0)) {
            viewModel.phone.setValue(s.phone);
        }
        if (!(s.email == null || s.email.length() == 0)) {
            viewModel.email.setValue(s.email);
        }

        // Zero is treated as not set, so it never selects entry 0. Any index outside the entries
        // range maps to UNKNOWN; with three entries, a stored 5 gives UNKNOWN.
        if (s.accountType != 0) {
            final int index = s.accountType;
            AccountType accountType;
            if (index >= 0 && index < AccountType.getEntries().size()) {
                accountType = (AccountType) AccountType.getEntries().get(index);
            } else {
                accountType = AccountType.UNKNOWN;
            }
            viewModel.accountType.setValue(accountType);
        }

        final String str = s.language;
        Locale localeResult = null;

        CodePageLanguage[] languages = LocaleUtils.languages;
        final Locale[] locales = Locale.getAvailableLocales();

        // first available locale whose English display name matches the saved language
        for (int i = 0, n = locales.length; i < n;) {
            Locale locale = locales[i];
            if (localeResult == null && str != null && locale.getDisplayName(Locale.ENGLISH).equals(str)) {
                localeResult = locale;
                break; // exit the loop
            }
            ++i; // increment loop variable after use
        }

        // With no match, the current locale is reduced to its language alone; en-US becomes a
        // locale with only the tag "en".
        if (localeResult == null) {
            Locale locale = LocaleUtils.getCurrentLocale();
            localeResult = Locale.forLanguageTag(locale.getLanguage());
        }
        viewModel.locale.setValue(localeResult);

        String country = s.country;
        // An empty saved country falls back to the "Status" setting, whose default is the current
        // locale's English country name, such as "United States".
        if (country == null || country.length() == 0) {
            country = Settings.getString("Status", LocaleUtils.getCurrentLocale().getDisplayCountry(Locale.ENGLISH));
        }
        viewModel.residence.setValue(country);

        // Leverage is copied even when zero, whereas deposit is copied only when positive, so a
        // zero deposit keeps the view model's existing value.
        viewModel.leverage.setValue(s.leverage);

        if (s.deposit > 0) {
            viewModel.getDeposit().setValue(s.deposit);
        }

        // Account type and server adapters are created before the views are bound so the spinners
        // can receive them during binding.
        accountTypeAdapter = new HintArrayAdapter(requireContext(), R.layout.record_register_spinner, R.id.param_title);

        serverAdapter = new HintArrayAdapter(requireContext(), R.layout.record_register_spinner, R.id.param_title);

        serverAdapter.setDropDownViewResource(R.layout.record_dropdown);
        serverAdapter.setHint(R.string.server);

        scrollView = view.findViewById(R.id.scroll_view);
        brokerServerView = view.findViewById(R.id.server_info);
        firstNameField = view.findViewById(R.id.first_name);
        lastNameField = view.findViewById(R.id.last_name);
        middleNameField = view.findViewById(R.id.middle_name);
        languageField = view.findViewById(R.id.language);
        birthDateField = view.findViewById(R.id.birth_date);
        phoneField = view.findViewById(R.id.phone);
        emailField = view.findViewById(R.id.email);

        genderSpinner = view.findViewById(R.id.gender);
        confirmationHintView = view.findViewById(R.id.confirmation_hint);
        confirmationBlock = view.findViewById(R.id.confirmation_block);
        loaderView = view.findViewById(R.id.loader);
        confirmationSentHint = view.findViewById(R.id.confirmation_sent_hint);
        View personalDataHint = view.findViewById(R.id.personal_data_hint);
        subPageParamsView = view.findViewById(R.id.sub_page_account_params);
        accountDetails = view.findViewById(R.id.account_details);
        hedgeCheckView = view.findViewById(R.id.is_hedge);
        groupSpinner = view.findViewById(R.id.group);
        countryField = view.findViewById(R.id.country);
        leverageSpinner = view.findViewById(R.id.leverage);
        depositSpinner = view.findViewById(R.id.deposit);
        View webSiteFallback = view.findViewById(R.id.web_site_fallback);
        agreementsList = view.findViewById(R.id.agreements_demo);
        allocButton = view.findViewById(R.id.alloc_demo);

        // The deposit spinner uses its own adapter; selectDepositItem reads amounts back from it
        // as Integer items.
        depositAdapter = new ServerSpinnerAdapter(view.getContext());
        if (depositSpinner != null) {
            depositSpinner.setAdapter(depositAdapter);
        }
        if (depositSpinner != null) {
            depositSpinner.setOnTouchListener(new HintTouchListener(this, (byte) 2));
        }
        if (depositSpinner != null) {
            depositSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, (byte) 1));
        }

        phoneConfirmationField = view.findViewById(R.id.phone_confirmation);
        emailConfirmationField = view.findViewById(R.id.email_confirmation);

        // The account-details widget always starts on its first page when the view is created.
        if (accountDetails != null) {
            accountDetails.setCurrentPage(0);
        }
        if (firstNameField != null) {
            // Both name fields show a length hint formatted with 2, and the same figure appears in
            // their accessibility descriptions.
            firstNameField.setRightHint(getString(R.string.text_length_hint, 2));
        }
        if (firstNameField != null) {
            firstNameField.setContentDescription(getString(R.string.content_desc_first_name_text_length_hint, 2));
        }
        if (firstNameField != null) {
            TextInputUtils.onTextChanged(firstNameField, new PersonalDataCallback(this, (byte) 2));
        }
        if (lastNameField != null) {
            lastNameField.setRightHint(getString(R.string.text_length_hint, 2));
        }
        if (lastNameField != null) {
            lastNameField.setContentDescription(getString(R.string.content_desc_last_name_text_length_hint, 2));
        }
        if (lastNameField != null) {
            TextInputUtils.onTextChanged(lastNameField, new PersonalDataCallback(this, (byte) 3));
        }

        RegistrationViewModel viewModel2 = getViewModel();
        if (middleNameField != null) {
            // The middle name field is hidden in demo mode and shown for real accounts.
            middleNameField.setVisibility(viewModel2.hedgeMode ? View.GONE : View.VISIBLE);
        }
        if (middleNameField != null) {
            TextInputUtils.onTextChanged(middleNameField, new PersonalDataCallback(this, (byte) 4));
        }
        if (phoneField != null) {
            TextInputUtils.onTextChanged(phoneField, new PersonalDataCallback(this, (byte) 5));
        }
        if (emailField != null) {
            TextInputUtils.onTextChanged(emailField, new PersonalDataCallback(this, (byte) 0));
        }

        // The gender options are added in the order unknown, male, female after the hint is set.
        HintArrayAdapter genderAdapter = new HintArrayAdapter(requireContext(), R.layout.record_register_spinner, R.id.param_title);

        genderAdapter.setDropDownViewResource(R.layout.record_dropdown);
        genderAdapter.setHint(R.string.gender);
        genderAdapter.add(getString(R.string.gender_unknown));
        genderAdapter.add(getString(R.string.gender_male));
        genderAdapter.add(getString(R.string.gender_female));
        if (genderSpinner != null) {
            genderSpinner.setAdapter(genderAdapter);
        }
        if (genderSpinner != null) {
            genderSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, (byte) 2));
        }

        if (genderSpinner != null) {
            genderSpinner.setVisibility(getViewModel().hedgeMode ? View.GONE : View.VISIBLE);
        }

        leverageAdapter = new HintArrayAdapter(requireContext(), R.layout.record_register_spinner, R.id.param_title);
        leverageAdapter.setDropDownViewResource(R.layout.record_dropdown);
        if (leverageAdapter != null) {
            leverageAdapter.setHint(R.string.leverage);
        }
        if (leverageSpinner != null) {
            leverageSpinner.setAdapter(leverageAdapter);
        }

        // Both colours are resolved here once and handed to the coroutine launched below.
        int error_color = requireContext().getColor(R.color.verify_error);

        int checked_color = requireContext().getColor(R.color.verify_ok);

        // Each confirmation field gets its own watcher; the byte argument is passed to the watcher
        // as given.
        ConfirmationCodeWatcher mPhoneListener = new ConfirmationCodeWatcher(this, (byte) 1);

        if (phoneConfirmationField != null) {
            phoneConfirmationField.addTextWatcher(mPhoneListener);
        }

        ConfirmationCodeWatcher mEmailListener = new ConfirmationCodeWatcher(this, (byte) 0);

        if (emailConfirmationField != null) {
            emailConfirmationField.addTextWatcher(mEmailListener);
        }

        // Launched in the view lifecycle scope, so it is cancelled when the view is destroyed and
        // restarted by the next onViewCreated.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PersonalDataSuspend(this, checked_color, error_color, null, (byte) 2));

        // The server spinner is looked up only here, after the coroutine has started, so that
        // coroutine can still see a null spinner field.
        serverSpinner = view.findViewById(R.id.server_register);
        if (serverSpinner != null) {
            serverSpinner.setAdapter(serverAdapter);
        }
        if (serverSpinner != null) {
            serverSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, (byte) 0));
        }
        if (groupSpinner != null) {
            // The group spinner has its own selection listener class, separate from the shared
            // SpinnerSelectionListener used by the other spinners.
            groupSpinner.setOnItemSelectedListener(new ServerSelectionListener(this));
        }

        if (hedgeCheckView != null) {
            hedgeCheckView.setOnClickListener(new PersonalDataClickListener(this, (byte) 0));
        }
        if (birthDateField != null) {
            birthDateField.setOnClickListener(new PersonalDataClickListener(this, (byte) 1));
        }
        if (countryField != null) {
            countryField.setOnClickListener(new PersonalDataClickListener(this, (byte) 2));
        }
        if (languageField != null) {
            languageField.setOnClickListener(new PersonalDataClickListener(this, (byte) 3));
        }
        if (webSiteFallback != null) {
            webSiteFallback.setOnClickListener(new PersonalDataClickListener(this, (byte) 4));
        }

        if (agreementsList != null) {
            // Item clicks, accept clicks and item checks each get a separate PersonalDataListener
            // bound to this fragment.
            agreementsList.setOnItemClickListener(new PersonalDataListener(this));
        }
        if (agreementsList != null) {
            agreementsList.setOnAcceptClickListener(new PersonalDataListener(this));
        }
        if (agreementsList != null) {
            agreementsList.setOnItemCheckListener(new PersonalDataListener(this));
        }

        if (allocButton != null) {
            allocButton.setOnClickListener(new PersonalDataClickListener(this, (byte) 5));
        }

        if (accountTypeAdapter != null) {
            accountTypeAdapter.setDropDownViewResource(R.layout.record_dropdown);
        }
        if (accountTypeAdapter != null) {
            accountTypeAdapter.setHint(R.string.account_type);
        }
        // The account type choices are shown in the group spinner.
        if (groupSpinner != null) {
            groupSpinner.setAdapter(accountTypeAdapter);
        }

        // Demo mode hides the language field and the personal data hint; real accounts show both.
        if (getViewModel().hedgeMode) {
            hide(languageField);
            if (personalDataHint != null) {
                personalDataHint.setVisibility(View.GONE);
            }
        } else {
            show2(languageField);
            personalDataHint.setVisibility(View.VISIBLE);
        }

        // Demo registration finishes on this screen, so the button reads register; for real
        // accounts it reads next.
        int buttonTextId = getViewModel().hedgeMode ? R.string.register : R.string.next;
        if (allocButton != null) {
            allocButton.setText(buttonTextId);
        }

        // Demo accounts pick leverage and deposit here and hide the country; real accounts show
        // the country and hide both spinners.
        if (getViewModel().hedgeMode) {
            hide(countryField);
            show2(leverageSpinner);
            show2(depositSpinner);
        } else {
            show2(countryField);
            hide(leverageSpinner);
            hide(depositSpinner);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Subscribes the view model's status listener to event 1028 on every start; onStop removes
        // it, so the two calls stay balanced.
        Publisher.subscribe(1028, getViewModel().statusListener);
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Reads the activity through the router's Reference; get() returns null once the reference
        // is cleared, and then nothing is dismissed.
        final Reference activityRef = ((FragmentRouter) viewModelFactory).activityRef;
        FragmentActivity activity = activityRef != null ? (FragmentActivity) activityRef.get() : null;
        final FragmentManager fm = activity != null ? activity.getSupportFragmentManager() : null;
        if (fm == null) return;

        final Fragment dateFragment = fm.findFragmentByTag("dialog");
        // Only a fragment tagged "dialog" whose class is exactly DateTimeDialog is removed;
        // subclasses and other dialogs under that tag are left open.
        if (dateFragment == null || !DateTimeDialog.class.equals(dateFragment.getClass())) {
            return;
        }

        if (dateFragment instanceof DialogFragment) {
            ((DialogFragment) dateFragment).dismiss();
        } else {
            // commitAllowingStateLoss avoids the IllegalStateException a plain commit throws if
            // the activity state has already been saved.
            FragmentTransaction ft = fm.beginTransaction();
            ft.remove(dateFragment);
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        RegistrationViewModel viewModel = getViewModel();
        // Mirrors the subscription made in onStart, so the status listener receives events only
        // while the fragment is started.
        Publisher.unsubscribe(1028,
                viewModel.statusListener);

        // The server listener is removed only if it is registered for event 49, so stopping before
        // any server request leaves Publisher untouched.
        if (Publisher.hasHandler(49, viewModel.serverListener)) {
            Publisher.unsubscribe(49, viewModel.serverListener);
        }
    }
}
