/*
 * Builds a payments screen for the current trading account. It adds a deposit card and a
 * withdrawal card, and each card shows one icon for each distinct payment type among the wallets
 * that allow that action. It also sets up a recycler list with a multi-type adapter.
 * navigateToPayment records an analytics event and routes to the payment method destination,
 * putting the chosen filter's value under the ACTION key; openPendingAction reads that same key
 * back from the fragment arguments to jump there directly. All data comes through a lazily created
 * view model, whose four listeners are registered with Publisher in onStart and removed in onStop.
 */
package net.syronix.metatrader5.ui.payments.ui;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.navigation.NavOptions;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.syronix.analytics.Analytics;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.AccountsBase;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.terminal.TerminalHistory;
import net.syronix.metatrader5.terminal.TerminalTrade;
import net.syronix.metatrader5.types.AccountRecord;
import net.syronix.metatrader5.types.TradeInfoRecord;
import net.syronix.payments.Wallet;
import net.syronix.ui.Publisher;

import unnamed.MultiTypeListAdapter;
import unnamed.CoroutineBuilders;
import unnamed.PaymentsAgreementDialog;
import unnamed.FragmentRouteResolver;
import unnamed.FragmentRouter;
import unnamed.OverflowClickListener;
import unnamed.ArrayUtils;
import unnamed.PaymentsCallback;
import unnamed.Lazy2;
import unnamed.SeparatorOffsetListener;
import unnamed.ClassReference;
import unnamed.LazyValues;
import unnamed.PaymentListContinuation;
import unnamed.PaymentFilter;
import unnamed.FragmentHolder;
import unnamed.LazyViewModel;
import unnamed.ClassReferences;
import unnamed.Preconditions4;
import kotlin.LazyThreadSafetyMode;
import unnamed.Throttle;
import unnamed.BaseHiltFragment;
import unnamed.DisplayUtils2;
import unnamed.SourceProvider;
import unnamed.LazyValueSupplier;

/**
 * Views are reached through rootView, so onCreateView must run before onViewCreated or
 * addPaymentButtons touch any child view.
 */
public final class PaymentListFragment extends BaseHiltFragment {
  /**
   * Built in the constructor but resolved only on the first getValue; getViewModel is the typed
   * accessor used everywhere else.
   */
  public final LazyViewModel        viewModel;
  /**
   * Assigned only in onCreateView; every reader throws if it is still null, so view work must come
   * after inflation.
   */
  public View           rootView;
  public FragmentHolder router;
  public TextView       accountBalance;
  public RecyclerView   recyclerPayments;
  public ViewFlipper    historyFlipper;
  /**
   * Created in onViewCreated, with a PaymentsCallback on this fragment as its item click listener.
   */
  public MultiTypeListAdapter paymentsAdapter;

  /**
   * Each call goes through the lazy holder, so the first call creates the view model and later
   * calls return that same instance; the cast relies on the model class registered in the
   * constructor.
   */
  public final Throttle getViewModel() {
    return (Throttle) viewModel.getValue();
  }

  /**
   * Builds one card for the given filter and appends it to payment_buttons, or adds nothing when
   * withdrawable funds are zero or no wallet supports the action. Example: a deposit with wallets
   * of payment types 2, 2 and 7 gives one card with two icons.
   */
  public final void addPaymentButtons(PaymentFilter paymentFilter) {
    // Withdrawal is offered only when there are free funds on the account
    if (paymentFilter == PaymentFilter.WITHDRAWAL) {
      getViewModel();
      TradeInfoRecord rec = new TradeInfoRecord();
      TerminalTrade th = Terminal.getInstance();
      // Without a terminal instance the record stays as it was constructed, and its fields decide
      // the result below.
      if (th != null) th.tradeGetInfo(rec);
      double balance = rec.balance;
      // With nonzero margin the withdrawable amount is the smaller of balance and free margin, so
      // a balance of 1000 with free margin of 800 gives 800. With zero margin the balance is used
      // as it is.
      if (rec.margin != 0.0) {
        balance = Math.min(rec.balance, rec.marginFree);
      }
      // A negative amount is clamped to zero, so a balance of -50 with no margin also returns
      // without a withdrawal card.
      if (balance < 0.0) balance = 0.0;
      if (balance == 0.0) {
        return;
      }
    }

    Throttle model = getViewModel();
    List<Wallet> wallets = new ArrayList<>();
    for (Wallet wallet : model.paymentsManager.getWallets()) {
      // Bitwise test: a wallet passes when its action flags share at least one bit with the
      // filter's value.
      if ((wallet.getActions() & paymentFilter.value) != 0) wallets.add(wallet);
    }

    // one icon per payment type
    List<Wallet> uniqueWallets = new ArrayList<>();
    Set<Integer> set = new HashSet<>();
    for (Wallet wallet : wallets) {
      // Set.add returns false for a repeat, so only the first wallet of each payment type, in
      // getWallets order, gets an icon.
      if (set.add(wallet.getPaymentType())) uniqueWallets.add(wallet);
    }

    // No matching wallet means no card is added at all, rather than an empty one.
    if (uniqueWallets.isEmpty()) return;
    
    LayoutInflater inflater = getLayoutInflater();
    // Inflated with no parent; it is attached to payment_buttons only after all of its icons are
    // in place.
    View inflate = inflater.inflate(R.layout.view_payment_button, null);

    // Any filter other than DEPOSIT gets the withdrawal title, description and icon.
    ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
    ((TextView) constraintLayout.findViewById(R.id.tv_title)).setText(
      getString(paymentFilter == PaymentFilter.DEPOSIT ? R.string.payments_html_deposit : R.string.payments_html_withdraw));
    ((TextView) constraintLayout.findViewById(R.id.tv_description)).setText(
      getString(paymentFilter == PaymentFilter.DEPOSIT ?  R.string.payments_html_deposit_desc : R.string.payments_html_withdraw_desc));
    ((ImageView) constraintLayout.findViewById(R.id.iv_icon)).setImageResource(
      paymentFilter == PaymentFilter.DEPOSIT ? R.drawable.ic_depo : R.drawable.ic_withdrawal);

    View findViewById = constraintLayout.findViewById(R.id.flow_payments_icons);
    //noinspection ConstantConditions
    androidx.constraintlayout.helper.widget.Flow flow = (Flow) findViewById;

    for (Wallet wallet : uniqueWallets) {
      int iconDrawable;

      ImageView imageView = new ImageView(requireContext());
      // A generated id is needed because a ConstraintLayout Flow tracks the views it references by
      // their ids.
      imageView.setId(View.generateViewId());
      imageView.setLayoutParams(new ConstraintLayout.LayoutParams(
        ConstraintLayout.LayoutParams.WRAP_CONTENT,
        getResources().getDimensionPixelSize(R.dimen.payment_list_icon_height)));

      wallet.getClass();
      // Payment types 1 to 54 each map to their own drawable. Type 0 falls through to a second
      // switch on the wallet type, and any other value shows the generic cards icon.
      switch (wallet.getPaymentType()) {
        case 1: {
          iconDrawable = R.drawable.ic_bank_transfer_medium;
          break;
        }
        case 2: {
          iconDrawable = R.drawable.ic_cards;
          break;
        }
        case 3: {
          iconDrawable = R.drawable.ic_alipay_small;
          break;
        }
        case 4: {
          iconDrawable = R.drawable.ic_unionpay_small;
          break;
        }
        case 5: {
          iconDrawable = R.drawable.ic_boleto_small;
          break;
        }
        case 6: {
          iconDrawable = R.drawable.ic_webmoney_small;
          break;
        }
        case 7: {
          iconDrawable = R.drawable.ic_paypal_small;
          break;
        }
        case 8: {
          iconDrawable = R.drawable.ic_directbankingnga_small;
          break;
        }
        case 9: {
          iconDrawable = R.drawable.ic_astropay_small;
          break;
        }
        case 10: {
          iconDrawable = R.drawable.ic_pixpay_small;
          break;
        }
        case 11: {
          iconDrawable = R.drawable.ic_sepa_small;
          break;
        }
        case 12: {
          iconDrawable = R.drawable.ic_picpay_small;
          break;
        }
        case 13: {
          iconDrawable = R.drawable.ic_spei_mexico_small;
          break;
        }
        case 14: {
          iconDrawable = R.drawable.ic_oxxo_mexico_small;
          break;
        }
        case 15: {
          iconDrawable = R.drawable.ic_codi_mexico_small;
          break;
        }
        case 16: {
          iconDrawable = R.drawable.ic_bank_transfers_south_korea_small;
          break;
        }
        case 17: {
          iconDrawable = R.drawable.ic_dana_small;
          break;
        }
        case 18: {
          iconDrawable = R.drawable.ic_ovo_small;
          break;
        }
        case 19: {
          iconDrawable = R.drawable.ic_pse_small;
          break;
        }
        case 20: {
          iconDrawable = R.drawable.ic_pago_efectivo_small;
          break;
        }
        case 21: {
          iconDrawable = R.drawable.ic_efecty_small;
          break;
        }
        case 22: {
          iconDrawable = R.drawable.ic_mbway_small;
          break;
        }
        case 23: {
          iconDrawable = R.drawable.ic_multibanko_small;
          break;
        }
        case 24: {
          iconDrawable = R.drawable.ic_binance_small;
          break;
        }
        case 25: {
          iconDrawable = R.drawable.ic_mobile_payment_small;
          break;
        }
        case 26: {
          iconDrawable = R.drawable.ic_p24_small;
          break;
        }
        case 27: {
          iconDrawable = R.drawable.ic_blik_small;
          break;
        }
        case 28: {
          iconDrawable = R.drawable.ic_gyropay_small;
          break;
        }
        case 29: {
          iconDrawable = R.drawable.ic_mybank_small;
          break;
        }
        case 30: {
          iconDrawable = R.drawable.ic_eps_small;
          break;
        }
        case 31: {
          iconDrawable = R.drawable.ic_payu_small;
          break;
        }
        case 32: {
          iconDrawable = R.drawable.ic_applepay_small;
          break;
        }
        case 33: {
          iconDrawable = R.drawable.ic_googlepay_small;
          break;
        }
        case 34: {
          iconDrawable = R.drawable.ic_ozow_small;
          break;
        }
        case 35: {
          iconDrawable = R.drawable.ic_shopeepay_small;
          break;
        }
        case 36: {
          iconDrawable = R.drawable.ic_alfamart_small;
          break;
        }
        case 37: {
          iconDrawable = R.drawable.ic_linkaja_small;
          break;
        }
        case 38: {
          iconDrawable = R.drawable.ic_qris_small;
          break;
        }
        case 39: {
          iconDrawable = R.drawable.ic_gopay_small;
          break;
        }
        case 40: {
          iconDrawable = R.drawable.ic_fpx_small;
          break;
        }
        case 41: {
          iconDrawable = R.drawable.ic_boost_small;
          break;
        }
        case 42: {
          iconDrawable = R.drawable.ic_duitnow_small;
          break;
        }
        case 43: {
          iconDrawable = R.drawable.ic_promptpay_small;
          break;
        }
        case 44: {
          iconDrawable = R.drawable.ic_vietqr_small;
          break;
        }
        case 45: {
          iconDrawable = R.drawable.ic_momo_small;
          break;
        }
        case 46: {
          iconDrawable = R.drawable.ic_viettelpay_small;
          break;
        }
        case 47: {
          iconDrawable = R.drawable.ic_zalopay_small;
          break;
        }
        case 48: {
          iconDrawable = R.drawable.ic_skrill_small;
          break;
        }
        case 49: {
          iconDrawable = R.drawable.ic_neteller_small;
          break;
        }
        case 50: {
          iconDrawable = R.drawable.ic_direct_banking_small;
          break;
        }
        case 51: {
          iconDrawable = R.drawable.ic_crypto_small;
          break;
        }
        case 52: {
          iconDrawable = R.drawable.ic_kingdom_bank_small;
          break;
        }
        case 53: {
          iconDrawable = R.drawable.ic_sticpay_small;
          break;
        }
        case 54: {
          iconDrawable = R.drawable.ic_maya_small;
          break;
        }
        // Wallet types 2 to 8 have dedicated icons; any other wallet type falls back to the cards
        // icon, the same as an unknown payment type.
        case 0: {
          // no payment type: the icon is chosen by the wallet type
          switch (wallet.getType()) {
            case 2: {
              iconDrawable = R.drawable.ic_ecommpay_small;
              break;
            }
            case 3: {
              iconDrawable = R.drawable.ic_aps_small;
              break;
            }
            case 4: {
              iconDrawable = R.drawable.ic_astropay_small;
              break;
            }
            case 5: {
              iconDrawable = R.drawable.ic_eupaymentz_small;
              break;
            }
            case 6: {
              iconDrawable = R.drawable.ic_payment_center_small;
              break;
            }
            case 7: {
              iconDrawable = R.drawable.ic_kora_small;
              break;
            }
            case 8: {
              iconDrawable = R.drawable.ic_emerchantpay_small;
              break;
            }
            default: {
              iconDrawable = R.drawable.ic_cards;
              break;
            }
          }
          break;
        }
        default: {
          iconDrawable = R.drawable.ic_cards;
          break;
        }
      }
      imageView.setImageResource(iconDrawable);

      // The icon must be a child of the same ConstraintLayout before the Flow can position it, so
      // addView comes before flow.addView.
      constraintLayout.addView(imageView);
      flow.addView(imageView);
    }

    // The whole card is the click target; the listener is given this fragment and the filter the
    // card was built for.
    constraintLayout.setOnClickListener(new OverflowClickListener(this, paymentFilter, (byte) 4));

    View view3 = rootView;
    // rootView is null only before onCreateView; in that case an exception is thrown and the card
    // is never attached.
    if (view3 == null) { Preconditions4.throwUninitialized("view"); throw null; }
    ((LinearLayout) view3.findViewById(R.id.payment_buttons)).addView(constraintLayout);
  }

  /**
   * Wires up the lazy view model. The producers for the store, extras and factory are all built
   * around one shared lazy store owner, and nothing is created until getViewModel is first called.
   */
  public PaymentListFragment() {
    super((byte) 3);
    SourceProvider ownerProducer = new SourceProvider(this, (byte) 20);
    SourceProvider storeOwnerProducer = new SourceProvider(ownerProducer, (byte) 21);
    // LazyThreadSafetyMode.NONE uses no locking, so this holder must be touched from one thread
    // only.
    Lazy2 storeOwner = LazyValues.create(LazyThreadSafetyMode.NONE, storeOwnerProducer);
    ClassReference modelClass = ClassReferences.get(Throttle.class);
    LazyValueSupplier storeProducer = new LazyValueSupplier(storeOwner, (byte) 28);
    LazyValueSupplier extrasProducer = new LazyValueSupplier(storeOwner, (byte) 29);
    FragmentRouteResolver factoryProducer = new FragmentRouteResolver(this, storeOwner, (byte) 20);
    viewModel = new LazyViewModel(modelClass, storeProducer, factoryProducer, extrasProducer);
  }

  @Override
  public final String getScreenTag() {
    return "PaymentsFragment";
  }

  @Override
  public final boolean isEdgeToEdgeEnabled() {
    return false;
  }

  @Override
  public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
    // Stored in rootView because addPaymentButtons and onViewCreated find views through this field
    // rather than through the view argument.
    rootView = ArrayUtils.inflate(layoutInflater, R.layout.fragment_payments, viewGroup, false);
    return rootView;
  }

  /**
   * Sends the deposit event for DEPOSIT and the withdrawal event for any other filter, then opens
   * the payment method destination with the filter's value under ACTION, which is the key
   * openPendingAction reads.
   */
  public final void navigateToPayment(PaymentFilter paymentFilter) {
    Analytics.sendEvent(paymentFilter == PaymentFilter.DEPOSIT ? "Payments Deposit" : "Payments Withdrawal");
    Bundle bundle = new Bundle();

    bundle.putInt("ACTION",paymentFilter.value);

    // An earlier payment method screen is popped, so only one stays on the back stack.
    NavOptions navOptions = new NavOptions.Builder()
      .setPopUpTo(R.id.nav_payment_method, true, false)
      .build();

    // Picks the container that receives the destination: content_right when the densityChecked
    // flag is set, content otherwise.
    int i = DisplayUtils2.densityChecked ? R.id.content_right : R.id.content;

    FragmentHolder fragmentHolder = router;
    // router must already be set; a null router throws before any navigation happens.
    if (fragmentHolder == null) { Preconditions4.throwUninitialized("router"); throw null; }
    ((FragmentRouter) fragmentHolder).navigate(i, R.id.nav_payment_method, bundle, navOptions);
  }

  /**
   * Opens a payment screen on its own only when densityChecked is set, a terminal exists and
   * payments are agreed. The ACTION argument is matched against each PaymentFilter value. A
   * missing key or a value with no match becomes NONE, and only DEPOSIT or WITHDRAWAL navigate;
   * for example, arguments holding DEPOSIT's value open the deposit flow at once.
   */
  public final void openPendingAction() {
    if (DisplayUtils2.densityChecked) {
      getViewModel();
      TerminalHistory th = Terminal.getInstance();
      if (th != null ? th.isPaymentsAgreed() : false) {
        Bundle bundle = getArguments();
        // Missing arguments are treated like an empty bundle, which ends as NONE and causes no
        // navigation.
        if (bundle == null) bundle = new Bundle();
        PaymentFilter paymentFilter = null;

        if (bundle.containsKey("ACTION")) {
          int action = bundle.getInt("ACTION");

          for (PaymentFilter filter : PaymentFilter.entries) {
            if (filter.value == action) {
              paymentFilter = filter;
              break;
            }
          }
        }
        if (paymentFilter == null) paymentFilter = PaymentFilter.NONE;
        if (paymentFilter == PaymentFilter.DEPOSIT || paymentFilter == PaymentFilter.WITHDRAWAL) {
          navigateToPayment(paymentFilter);
        }
      }
    }
  }

  @Override
  public final void onStart() {
    super.onStart();
    Throttle model = getViewModel();
    // These four subscriptions pair with the unsubscribes in onStop under the same numbers.
    // Changing one side without the other leaves a listener registered after the screen stops.
    Publisher.subscribe(81, model.walletsListener);
    Publisher.subscribe(82, model.historyListener);
    Publisher.subscribe(83, model.transactionsListener);
    Publisher.subscribe(84, model.statusListener);
    lockNavigation();
    getViewModel();
    AccountRecord accountRecord = AccountsBase.getInstance().accountCurrent();
    // The title is the current account's company, or null when there is no current account.
    setTitle2(accountRecord != null ? accountRecord.company : null);
    getViewModel();

    AccountRecord accountRecord2 = AccountsBase.getInstance().accountCurrent();
    // String.valueOf on a null Long yields the text "null", so with no current account the
    // subtitle shows that word.
    setSubtitle(String.valueOf(accountRecord2 != null ? Long.valueOf(accountRecord2.login) : null));

    // The refresh is requested only after all four listeners are registered.
    getViewModel().refresh();
  }

  @Override
  public final void onStop() {
    super.onStop();
    Throttle model = getViewModel();
    Publisher.unsubscribe(81, model.walletsListener);
    Publisher.unsubscribe(82, model.historyListener);
    Publisher.unsubscribe(83, model.transactionsListener);
    Publisher.unsubscribe(84, model.statusListener);
  }

  @Override
  public final void onViewCreated(View view, Bundle bundle) {
    // getClass only dereferences view, so a null view throws at this point.
    view.getClass();
    super.onViewCreated(view, bundle);
    // Runs before any of the view lookups below; it only reads arguments and may navigate.
    openPendingAction();
    View view2 = rootView;
    if (view2 == null) { Preconditions4.throwUninitialized("view"); throw null; }
    View findViewById = view2.findViewById(R.id.tv_account_balance);
    findViewById.getClass();
    accountBalance = (TextView) findViewById;
    View view3 = rootView;
    if (view3 == null) { Preconditions4.throwUninitialized("view"); throw null; }
    AppBarLayout appBarLayout = (AppBarLayout) view3.findViewById(R.id.app_bar_layout);
    View view4 = rootView;
    if (view4 == null) { Preconditions4.throwUninitialized("view"); throw null; }
    // The listener is given the history separator view and is driven by the app bar's offset
    // changes.
    appBarLayout.addOnOffsetChangedListener(new SeparatorOffsetListener(view4.findViewById(R.id.payments_history_separator)));
    // Deposit is added first and then withdrawal, so the cards appear in that order inside
    // payment_buttons.
    addPaymentButtons(PaymentFilter.DEPOSIT);
    addPaymentButtons(PaymentFilter.WITHDRAWAL);
    View view5 = rootView;
    if (view5 == null) { Preconditions4.throwUninitialized("view"); throw null; }
    View findViewById2 = view5.findViewById(R.id.vf_payments_history);
    findViewById2.getClass();
    historyFlipper = (ViewFlipper) findViewById2;
    View view6 = rootView;
    if (view6 == null) { Preconditions4.throwUninitialized("view"); throw null; }
    View findViewById3 = view6.findViewById(R.id.rv_payments_history);
    findViewById3.getClass();
    RecyclerView recyclerView = (RecyclerView) findViewById3;
    recyclerPayments = recyclerView;
    recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
    RecyclerView recyclerView2 = recyclerPayments;
    if (recyclerView2 == null) { Preconditions4.throwUninitialized("recyclerPayments"); throw null; }
    // With no item animator, list updates are applied without change animations.
    recyclerView2.setItemAnimator(null);
    paymentsAdapter = new MultiTypeListAdapter((byte) 5);
    paymentsAdapter.itemClickListener = new PaymentsCallback(this);
    RecyclerView recyclerView3 = recyclerPayments;
    if (recyclerView3 == null) { Preconditions4.throwUninitialized("recyclerPayments"); throw null; }
    recyclerView3.setAdapter(paymentsAdapter);
    Analytics.sendEvent("Payments View");

    getViewModel();
    TerminalHistory  th = Terminal.getInstance();
    // A missing terminal counts the same as not agreed, so the agreement dialog is shown in both
    // cases.
    if (th != null ? !th.isPaymentsAgreed() : true)
    {
      PaymentsAgreementDialog agreementDialog = new PaymentsAgreementDialog();
      // Not cancelable, so back presses and outside taps do not close it; its outcome goes to the
      // PaymentsCallback set on the next line.
      agreementDialog.setCancelable(false);
      agreementDialog.resultListener = new PaymentsCallback(this, agreementDialog);
      agreementDialog.show(getChildFragmentManager(), "AGREE DIALOG");
    }

    LifecycleOwner fragmentViewModelOwner = getViewLifecycleOwner();
    // Both coroutines run in the view lifecycle scope, so they are cancelled when the view is
    // destroyed and launched again for each new view.
    CoroutineBuilders.launch(LifecycleOwnerKt.getLifecycleScope(fragmentViewModelOwner), null, null, new PaymentListContinuation(this, (byte) 1), 3);
    LifecycleOwner fragmentViewModelOwner2 = getViewLifecycleOwner();
    CoroutineBuilders.launch(LifecycleOwnerKt.getLifecycleScope(fragmentViewModelOwner2), null, null, new PaymentListContinuation(this, (byte) 3), 3);
  }
}
