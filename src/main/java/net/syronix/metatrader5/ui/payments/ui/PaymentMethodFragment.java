/*
 * Runs the deposit or withdrawal screen, where the user picks a payment card, enters an amount and
 * chooses a currency. The fragment owns the views, while a lazily created PaymentController holds
 * the operation type, the current selection and the balance. onAttach wraps the context and
 * injects dependencies, and the router must be set by then. onViewCreated sets the operation type
 * from the arguments, binds views and listeners, then launches coroutines in the view and
 * controller scopes. onStart and onStop attach and detach the controller's listeners on Publisher
 * around the visible period.
 */
package net.syronix.metatrader5.ui.payments.ui;

import kotlin.Pair;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import android.app.Activity;
import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Iterator;

import net.syronix.analytics.Analytics;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.AccountsBase;
import net.syronix.metatrader5.types.AccountRecord;
import net.syronix.metatrader5.ui.blocks.PaymentButton;
import net.syronix.ui.Publisher;

import unnamed.AccountState;
import unnamed.ActionClickListener4;
import unnamed.AmountTextWatcher;
import unnamed.AppComponent;
import unnamed.ApplicationComponent;
import unnamed.ArrayUtils;
import unnamed.LazyViewModel;
import unnamed.CardsScrollListener;
import unnamed.ClassReferences;
import unnamed.ClassReference;
import unnamed.ComponentManager;
import unnamed.ContextRetention;
import unnamed.ControllerCoroutine;
import unnamed.CoroutineBuilders;
import unnamed.DisplayUtils2;
import unnamed.FragmentCoroutine;
import unnamed.FragmentHolder;
import unnamed.FragmentRouteResolver;
import unnamed.InflaterContextWrapper;
import unnamed.Lazy2;
import unnamed.LazyValues;
import kotlin.LazyThreadSafetyMode;
import unnamed.PaymentActionHandler;
import unnamed.LazyValueSupplier;
import unnamed.PaymentController;
import unnamed.PaymentFilter;
import unnamed.PaymentMethodAdapter;
import unnamed.PaymentMethodFragmentInjector;
import unnamed.PaymentSyncCoroutine;
import unnamed.PopupHost;
import unnamed.Preconditions4;
import unnamed.ProviderSelector;
import unnamed.SourceProvider;
import unnamed.SpinnerSelectionListener;
import dagger.hilt.internal.Preconditions;
import unnamed.ThemeHelper;
import unnamed.ToolbarFragment;
import unnamed.ViewCoroutine;
import unnamed.ViewModelScopes;

public final class PaymentMethodFragment extends ToolbarFragment {
    public RecyclerView recyclerCards;
    public PaymentMethodAdapter cardsAdapter;
    public PaymentButton paymentButton;
    public LinearLayout fieldsContainer;
    public EditText editAmount;
    public TextView amountError;
    public TextView availableFunds;
    public TextView conversionHint;
    public TextView bottomDisclaimer;
    public Spinner spinnerCurrencies;
    public ArrayAdapter adapterCurrencies;
    public boolean isReady;
    public InflaterContextWrapper contextWrapper;
    public FragmentHolder router;
    /**
     * Set from the host's base context the first time the wrapper is built; getContext() reads it
     * to decide whether to return null.
     */
    public boolean hasContext = false;
    /**
     * Guard flag that makes injectDependencies() do its work once, although both onAttach
     * overloads call it.
     */
    public boolean injected10 = false;
    public final LazyViewModel viewModelLazy;
    /**
     * Maps a kotlin Pair of wallet and account to its ProviderSelector; Pair compares by value, so
     * two distinct AccountState objects with the same wallet and account share one entry.
     */
    public final HashMap cache;

    /**
     * The PaymentController is resolved lazily through viewModelLazy, so nothing is created until
     * getViewModel() is first called; the lazy owner runs with LazyThreadSafetyMode.NONE and is not
     * synchronized.
     */
    public PaymentMethodFragment() {
        super();
        SourceProvider provider = new SourceProvider(this, (byte) 22);
        SourceProvider ownerProvider = new SourceProvider(provider, (byte) 23);
        Lazy2 lazyOwner = LazyValues.create(LazyThreadSafetyMode.NONE, ownerProvider);
        ClassReference kClass = ClassReferences.get(PaymentController.class);
        LazyValueSupplier storeProducer = new LazyValueSupplier(lazyOwner, (byte) 0);
        LazyValueSupplier extrasProducer = new LazyValueSupplier(lazyOwner, (byte) 1);
        FragmentRouteResolver factoryProducer = new FragmentRouteResolver(this, lazyOwner, (byte) 21);
        this.viewModelLazy = new LazyViewModel(kClass, storeProducer, factoryProducer, extrasProducer);
        this.cache = new HashMap<>();
    }

    /**
     * One ProviderSelector is kept per (wallet, account) pair, so repeated calls for the same
     * account return the same instance. Creating a new one needs the injected router and throws if
     * injectDependencies() has not run yet.
     */
    public final ProviderSelector getOrCreateHolder(View view, AccountState accountState) {
        // The key holds only wallet and account, so other differences in accountState do not
        // produce a new holder; a cached holder keeps the view and state it was first built with.
        Pair accountKey = new Pair(accountState.wallet, accountState.account);
        Object holder = this.cache.get(accountKey);
        if (holder == null) {
            Context i0 = requireContext();
            PaymentController viewModel = getViewModel();
            FragmentHolder router = this.router;
            if (router == null) {
                Preconditions4.throwUninitialized("router");
                throw null;
            }
            holder = new ProviderSelector(i0, view, viewModel, router, accountState);
        }
        ProviderSelector providerSelector = (ProviderSelector) holder;
        // Runs on both a hit and a miss; on a hit it just rewrites the entry with the same
        // instance.
        this.cache.put(accountKey, providerSelector);
        return providerSelector;
    }

    /**
     * Every call goes through viewModelLazy; the cast matches the PaymentController class
     * reference passed to LazyViewModel in the constructor.
     */
    public final PaymentController getViewModel() {
        return (PaymentController) this.viewModelLazy.getValue();
    }

    /**
     * Runs only once per fragment; hasContext records whether the base context is retained, and
     * getContext() relies on that after the base context is gone.
     */
    public final void ensureContextWrapper() {
        // The null check makes the wrapper get built once; later calls return without touching
        // hasContext.
        if (this.contextWrapper == null) {
            Context base = super.getContext();
            this.contextWrapper = new InflaterContextWrapper(base, this);
            // Uses super.getContext() so it inspects the host's own context rather than the
            // wrapper this class returns from getContext().
            this.hasContext = ContextRetention.retainsContext(super.getContext());
        }
    }

    /**
     * Fills the passed state from the controller before handing it to updateRequest. For example,
     * with operationType WITHDRAWAL and a current item whose amount is 50.0, the state gets
     * deposit = false and amount = 50.0. With no current item the amount is 0.0.
     */
    public final void prepareItem(AccountState mediatorValue) {
        PaymentController viewModel = getViewModel();
        mediatorValue.deposit = viewModel.operationType == PaymentFilter.DEPOSIT;
        AccountState currentItem = viewModel.currentItem;
        mediatorValue.amount = currentItem != null ? currentItem.amount : 0.0d;
        viewModel.updateRequest(mediatorValue);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        InflaterContextWrapper contextWrapper = this.contextWrapper;
        // The first attach passes because the wrapper is still null; a later attach must come from
        // the same activity the wrapper already points to, or checkState throws with this message.
        Preconditions.checkState(contextWrapper == null || ComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureContextWrapper();
        injectDependencies();
    }

    /**
     * Colours the available funds text by comparing the entered amount with the trade balance.
     * With a balance of 100 and an amount of 150 it uses the error colour, and with an amount of
     * 80 the normal text colour. A balance of exactly 0 always gives the error colour, even for an
     * amount of 0.
     */
    public final void updateAvailableFundsColor() {
        AccountState currentItem = getViewModel().currentItem;
        double amount = currentItem != null ? currentItem.amount : 0.0d;

        double tradeBalance = getViewModel().getTradeBalance();
        int color = R.color.text;
        if (tradeBalance == (double) 0 || amount > tradeBalance) {
            color = R.color.payment_available_funds_error_text_color;
        }

        TextView view = this.availableFunds;
        if (view == null) {
            Preconditions4.throwUninitialized("tvAvailableFunds");
            throw null;
        }

        view.setTextColor(requireContext().getColor(color));
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Same steps as the Activity overload but without the re-attach check; repeats are no-ops
        // because of the null check and the injected10 flag.
        ensureContextWrapper();
        injectDependencies();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return ArrayUtils.inflate(inflater, R.layout.fragment_payment_method, container, false);
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater outerInflater = super.onGetLayoutInflater(bundle);
        // Views inflated through this clone see an InflaterContextWrapper built around the outer
        // inflater as their context.
        return outerInflater.cloneInContext(new InflaterContextWrapper(outerInflater, this));
    }

    @Override
    public final void onStart() {
        super.onStart();
        AccountRecord record = AccountsBase.getInstance().accountCurrent();
        // The title is the current account's company, or null when there is no current account.
        setTitle2(record != null ? record.company : null);
        int res = getViewModel().isDeposit()
                ? R.string.payments_html_deposit
                : R.string.payments_html_withdraw;
        String action = getString(res);
        AccountRecord account = getViewModel().getCurrentAccount();
        // String.valueOf on a null Long gives the text "null", so without an account the subtitle
        // is the action string, a space and "null". With login 12345 it is the action string, a
        // space and 12345.
        String login = String.valueOf(account != null ? Long.valueOf(account.login) : null);
        setSubtitle(String.format("%s %s", action, login));
        PaymentController viewModel = getViewModel();
        // These eight subscriptions are matched one for one by the unsubscribes in onStop, using
        // the same ids and the same listener fields; a listener added here must also be removed
        // there.
        Publisher.subscribe(85, viewModel.event85Listener);
        Publisher.subscribe(77, viewModel.event77Listener);
        Publisher.subscribe(78, viewModel.event78Listener);
        Publisher.subscribe(79, viewModel.event79Listener);
        Publisher.subscribe(76, viewModel.event76Listener);
        Publisher.subscribe(80, viewModel.event80Listener);
        Publisher.subscribe(1, viewModel.event1Listener);
        Publisher.subscribe(29, viewModel.event29Listener);
    }

    @Override
    public final void onStop() {
        super.onStop();
        PaymentController viewModel = getViewModel();
        // Unsubscribes exactly what onStart subscribed, so the controller's listeners receive
        // events only between onStart and onStop.
        Publisher.unsubscribe(85, viewModel.event85Listener);
        Publisher.unsubscribe(77, viewModel.event77Listener);
        Publisher.unsubscribe(78, viewModel.event78Listener);
        Publisher.unsubscribe(79, viewModel.event79Listener);
        Publisher.unsubscribe(76, viewModel.event76Listener);
        Publisher.unsubscribe(80, viewModel.event80Listener);
        Publisher.unsubscribe(1, viewModel.event1Listener);
        Publisher.unsubscribe(29, viewModel.event29Listener);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments are treated as an empty bundle, which leaves the operation type at
        // NONE.
        BaseBundle args = getArguments();
        if (args == null) {
            args = new Bundle();
        }
        PaymentController viewModel = getViewModel();
        // Resolve the operation type from the "ACTION" argument
        PaymentFilter filter = null;
        // Picks the first PaymentFilter entry whose value equals the ACTION int. If ACTION is
        // absent, or holds a value no entry has, filter stays null and the operation type becomes
        // NONE.
        if (args.containsKey("ACTION")) {
            int action = args.getInt("ACTION");
            Iterator iterator = PaymentFilter.entries.iterator();
            while (iterator.hasNext()) {
                PaymentFilter candidate = (PaymentFilter) iterator.next();
                if (candidate.value == action) {
                    filter = candidate;
                    break;
                }
            }
        }
        viewModel.operationType = filter == null ? PaymentFilter.NONE : filter;

        availableFunds = (TextView) view.findViewById(R.id.tv_available_funds);
        // The funds line is shown only for WITHDRAWAL while DisplayUtils2.restricted is false;
        // every other case hides it with GONE.
        availableFunds.setVisibility(
                getViewModel().operationType == PaymentFilter.WITHDRAWAL && !DisplayUtils2.restricted
                        ? View.VISIBLE : View.GONE);
        // The funds coroutine starts only when the line is visible and runs in the view lifecycle
        // scope, so it ends with the view.
        if (availableFunds.getVisibility() == View.VISIBLE) {
            LifecycleOwner owner = getViewLifecycleOwner();
            CoroutineBuilders.createCoroutineDefault(LifecycleOwnerKt.getLifecycleScope(owner), null, null,
                    new FragmentCoroutine(this, null, (byte) 26), 3);
        }

        PaymentController controller = getViewModel();
        // Only non-deposit operations start this sync coroutine, and it runs in the controller's
        // scope rather than the view's.
        if (!controller.isDeposit()) {
            CoroutineBuilders.createCoroutineDefault(ViewModelScopes.getViewModelScope(controller), null, null,
                    new PaymentSyncCoroutine(controller, null, (byte) 3), 3);
        }

        ((TextView) view.findViewById(R.id.tv_amount_title))
                .setText(getViewModel().isDeposit() ? getString(R.string.payments_html_deposit) : getString(R.string.payments_html_withdraw));
        TextView currentCurrency = (TextView) view.findViewById(R.id.tv_current_currency);
        AccountRecord record = getViewModel().getCurrentAccount();
        String currency;
        // Falls back to an empty label when there is no current account or its currency is null.
        if (record == null || (currency = record.currency) == null) {
            currency = "";
        }
        currentCurrency.setText(currency);
        currentCurrency.setOnClickListener(new ActionClickListener4(this, (byte) 11));

        editAmount = (EditText) view.findViewById(R.id.edit_amount);
        editAmount.addTextChangedListener(new AmountTextWatcher(this, (byte) 1));
        amountError = (TextView) view.findViewById(R.id.tv_amount_error);
        conversionHint = (TextView) view.findViewById(R.id.tv_conversion_hint);
        conversionHint.setText(getViewModel().isDeposit() ? R.string.payments_html_amount_converted
                : R.string.payments_html_amount_will_be_converted_withdraw);

        spinnerCurrencies = (Spinner) view.findViewById(R.id.spinner_selected_currency);
        // The currency adapter starts empty here; the spinner shows items only once something adds
        // them.
        adapterCurrencies = new ArrayAdapter<>(requireContext(), R.layout.spinner_item);
        adapterCurrencies.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerCurrencies.setAdapter(adapterCurrencies);
        spinnerCurrencies.setOnItemSelectedListener(new SpinnerSelectionListener(this, (byte) 6));

        recyclerCards = (RecyclerView) view.findViewById(R.id.recycler_cards);
        recyclerCards.getContext();
        // Lays the payment cards out in one horizontal, non-reversed row.
        recyclerCards.setLayoutManager(
                new LinearLayoutManager(recyclerCards.getContext(), RecyclerView.HORIZONTAL, false));
        recyclerCards.addOnScrollListener(new CardsScrollListener(this));
        PaymentMethodAdapter adapter = new PaymentMethodAdapter((byte) 0);
        cardsAdapter = adapter;
        // The shared PaymentActionHandler is told apart by its tag: 1 for item clicks, 2 for
        // secondary clicks and 0 for the payment button.
        adapter.itemClickListener = new PaymentActionHandler(this, (byte) 1);
        adapter.secondaryClickListener = new PaymentActionHandler(this, (byte) 2);
        recyclerCards.setAdapter(adapter);

        paymentButton = (PaymentButton) view.findViewById(R.id.payment_button);
        // The button keeps the tag 0 handler, and the tap listener below calls it with the current
        // item.
        paymentButton.setClickListener(new PaymentActionHandler(this, (byte) 0));
        // A tap pays the request the button shows, the one chosen.
        paymentButton.setOnClickListener(v -> {
            // With no current item a tap does nothing.
            if (getViewModel().currentItem != null)
                paymentButton.getClickListener().f(getViewModel().currentItem);
        });
        bottomDisclaimer = (TextView) view.findViewById(R.id.tv_bottom_disclaimer);
        fieldsContainer = (LinearLayout) view.findViewById(R.id.fields_container);

        // The analytics event name depends on isDeposit(), so NONE and WITHDRAWAL both report a
        // withdrawal view.
        Analytics.sendEvent(getViewModel().isDeposit() ? "Payments Deposit View" : "Payments Withdrawal View");
        LifecycleOwner owner = getViewLifecycleOwner();
        // This coroutine is bound to the view lifecycle owner. The controller coroutine below
        // lives in the view model scope instead.
        CoroutineBuilders.createCoroutineDefault(LifecycleOwnerKt.getLifecycleScope(owner), null, null,
                new ViewCoroutine(this, view, null, (byte) 1), 3);
        PaymentController model = getViewModel();
        CoroutineBuilders.createCoroutineDefault(ViewModelScopes.getViewModelScope(model), null, null,
                new ControllerCoroutine(model, null, (byte) 8), 3);
    }

    @Override
    public final void injectDependencies() {
        if (!this.injected10) {
            this.injected10 = true;
            AppComponent appComponent = ((ApplicationComponent) ((PaymentMethodFragmentInjector) generatedComponent())).appComponent;
            // viewModelFactory and router are both taken from routerProvider; navigation in this
            // class goes through router.
            this.viewModelFactory = (FragmentHolder) appComponent.routerProvider.get();
            this.popupManager = (PopupHost) appComponent.popupHostProvider.get();
            this.stateSaver = new ThemeHelper((byte) 16);
            this.router = (FragmentHolder) appComponent.routerProvider.get();
        }
    }

    @Override
    public final Context getContext() {
        // Returns null only when the host has no context and none was retained at wrapping time.
        // Otherwise it builds the wrapper if needed and returns it.
        if (super.getContext() == null && !this.hasContext) {
            return null;
        }

        this.ensureContextWrapper();

        return this.contextWrapper;
    }

    @Override
    public final String getScreenTag() {
        return "PaymentMethodFragment";
    }
}
