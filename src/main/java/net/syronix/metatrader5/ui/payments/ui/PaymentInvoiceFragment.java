/*
 * Displays one payment invoice in a WebView and offers toolbar actions to save it as a PDF, reject
 * it, or confirm it, all through a lazily created Loader2 view model. onViewCreated reads the
 * PAYMENT_ID argument into the view model's invoiceId and starts the invoice load on the IO
 * dispatcher. A view-scoped job runs alongside it. The menu and the title both read invoiceId, and
 * the menu also reads the payment's current state, to decide what to show. Saving goes through a
 * document-creation intent whose result is handled by the launcher registered in onCreate.
 * Publisher listeners for payments and invoices are active only between onResume and onPause.
 */
package net.syronix.metatrader5.ui.payments.ui;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlinx.coroutines.Dispatchers;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import net.syronix.metatrader5.R;
import net.syronix.payments.InvoiceRecord;
import net.syronix.payments.Payment;
import net.syronix.payments.PaymentState;
import net.syronix.ui.Publisher;

import unnamed.ApplicationComponent;
import unnamed.PopupHost;
import unnamed.ToolbarFragment;
import unnamed.InvoiceViewJob;
import unnamed.ComponentManager;
import unnamed.CoroutineBuilders;
import unnamed.ComponentHost2;
import unnamed.AppComponent;
import unnamed.ViewModelScopes;
import unnamed.StringFormatter;
import unnamed.FragmentRouteResolver;
import unnamed.InvoiceLoadJob;
import unnamed.AttrResolver;
import unnamed.InvoiceConfirmationJob;
import unnamed.ArrayUtils;
import unnamed.Loader2;
import unnamed.Lazy2;
import unnamed.UiHelper;
import unnamed.TintedIconStateFactory;
import unnamed.ContextRetention;
import unnamed.ClassReference;
import unnamed.LazyValues;
import unnamed.LazyViewModel;
import androidx.activity.result.ActivityResultLauncher;
import unnamed.ThemeHelper;
import unnamed.InflaterContextWrapper;
import unnamed.ResultHandler;
import unnamed.FragmentHolder;
import dagger.hilt.internal.Preconditions;
import unnamed.ClassReferences;
import unnamed.Preconditions4;
import kotlin.LazyThreadSafetyMode;
import unnamed.SourceProvider;
import unnamed.LazyValueSupplier;

public final class PaymentInvoiceFragment extends ToolbarFragment {

    public final LazyViewModel viewModelLazy;

    /**
     * View model.
     */
    public final Loader2 getViewModel() {
        // The first call creates the view model through viewModelLazy; later calls return the same
        // instance, cast to the Loader2 class given in the constructor.
        return (Loader2) viewModelLazy.getValue();
    }

    /**
     * Web view.
     */
    public WebView webView;

    /**
     * Select document file launcher.
     */
    public ActivityResultLauncher fileChooserLauncher;

    /**
     * Only builds the lazy supplier chain; the view model is created on the first getViewModel
     * call. LazyThreadSafetyMode.NONE leaves the store lazy unsynchronized.
     */
    public PaymentInvoiceFragment() {
        SourceProvider provider = new SourceProvider(this, (byte) 18);
        SourceProvider ownerProducer = new SourceProvider(provider, (byte) 19);
        Lazy2 storeProducer = LazyValues.create(LazyThreadSafetyMode.NONE, ownerProducer);
        ClassReference viewModelClass = ClassReferences.get(Loader2.class);
        LazyValueSupplier storeProvider = new LazyValueSupplier(storeProducer, (byte) 26);
        LazyValueSupplier extrasProducer = new LazyValueSupplier(storeProducer, (byte) 27);
        this.viewModelLazy = new LazyViewModel(
                viewModelClass,
                storeProvider,
                new FragmentRouteResolver(this, storeProducer, (byte) 19),
                extrasProducer
        );
    }

    /**
     * Built once by ensureContextWrapper and kept for the fragment's lifetime.
     */
    public InflaterContextWrapper contextWrapper;

    /**
     * Result of ContextRetention.isAttached at wrapper creation; it lets getContext return the
     * wrapper even when super.getContext is null.
     */
    public boolean hasParentContext = false;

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
        // A repeat attach must resolve to the same activity as the existing wrapper, otherwise
        // checkState throws with the given message.
        Preconditions.checkState(
                wrapper == null || ComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        );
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
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate keeps the registration ahead of the STARTED state, as the
        // Activity Result API requires; the menu's download branch depends on this field being
        // set.
        this.fileChooserLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ResultHandler(this, (byte) 3)
        );
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = ArrayUtils.inflate(inflater, R.layout.fragment_invoice, container, false);
        return root;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater defaultInflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater carries the wrapper context into every view this fragment inflates.
        return defaultInflater.cloneInContext(new InflaterContextWrapper(defaultInflater, this));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id;

        id = item.getItemId();
        // Download needs both an invoiceId and a matching record in recordStore; if either is
        // missing, the click is consumed with no other action.
        if (id == R.id.menu_invoice_download) {
            Loader2 viewModel = getViewModel();
            Long nr = viewModel.invoiceId;
            InvoiceRecord item2 = nr != null ? viewModel.recordStore.get(nr) : null;
            if (item2 == null) {
                return true;
            }
            Intent intent = new Intent("android.intent.action.CREATE_DOCUMENT");
            intent.addCategory("android.intent.category.OPENABLE");
            intent.setType("application/pdf");
            // The suggested file name is built from the payment's record id together with the
            // "invoice-" and ".pdf" pieces.
            intent.putExtra("android.intent.extra.TITLE", ArrayUtils.concat(item2.getPayment().getRecordId(), "invoice-", ".pdf"));

            ActivityResultLauncher launcher = this.fileChooserLauncher;
            if (launcher != null) {
                launcher.launch(intent);
            } else {
                // A null launcher means onCreate has not run; this branch never returns normally,
                // and the throw null ends it even if the call returns.
                Preconditions4.throwUninitialized("fileChooser");
                throw null;
            }
        } else if (id == R.id.menu_invoice_reject) {
            Loader2 viewModel2 = getViewModel();
            // Reject and confirm start the same job class in the view model scope on the IO
            // dispatcher and differ only in the last constructor argument, so they continue if the
            // view is destroyed.
            CoroutineBuilders.createCoroutineDefault(ViewModelScopes.getViewModelScope(viewModel2), Dispatchers.getIO(), null, new InvoiceConfirmationJob(viewModel2, null, (byte) 1), 2);
        } else if (id == R.id.menu_invoice_confirm) {
            Loader2 viewModel3 = getViewModel();
            CoroutineBuilders.createCoroutineDefault(ViewModelScopes.getViewModelScope(viewModel3), Dispatchers.getIO(), null, new InvoiceConfirmationJob(viewModel3, null, (byte) 0), 2);
        } else {
            // Unknown ids return false so other handlers can process the item.
            return false;
        }
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // String.valueOf of a null invoiceId gives the text "null", which happens when no
        // arguments were supplied.
        String nr = String.valueOf(getViewModel().invoiceId);
        String res = formatString(new Object[]{nr}, R.string.payments_html_invoice);
        setTitle2(res);

        Loader2 viewModel = getViewModel();
        // Paired with the unsubscribe calls in onPause using the same listener fields, so events
        // are delivered only while the fragment is resumed.
        Publisher.subscribe(78, viewModel.paymentListener);
        Publisher.subscribe(80, viewModel.invoiceListener);
    }

    @Override
    public final void onPause() {
        super.onPause();
        Loader2 viewModel = getViewModel();
        Publisher.unsubscribe(78, viewModel.paymentListener);
        Publisher.unsubscribe(80, viewModel.invoiceListener);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.webView = view.findViewById(R.id.web_view);
        LifecycleOwner owner = getViewLifecycleOwner();

        // Runs in the view lifecycle scope and is cancelled when the view is destroyed.
        CoroutineBuilders.createCoroutineDefault(LifecycleOwnerKt.getLifecycleScope(owner), null, null, new InvoiceViewJob(this, null, (byte) 1), 3);

        BaseBundle args = getArguments();
        if (args != null) {
            // getLong returns 0 when the key is missing, so arguments without PAYMENT_ID still set
            // invoiceId to 0 and start a load.
            long invoiceId = args.getLong("PAYMENT_ID");
            Loader2 viewModel = getViewModel();
            viewModel.invoiceId = Long.valueOf(invoiceId);
            CoroutineBuilders.createCoroutineDefault(
                    ViewModelScopes.getViewModelScope(viewModel),
                    Dispatchers.getIO(), null, new InvoiceLoadJob(viewModel, invoiceId, null, (byte) 3), 2
            );
        }
    }

    public boolean injected9 = false;

    @Override
    public final void injectDependencies() {
        // The flag keeps injection to a single run across both onAttach overloads.
        if (this.injected9) {
            return;
        }
        this.injected9 = true;
        ComponentHost2 host = (ComponentHost2) generatedComponent();
        AppComponent holder = ((ApplicationComponent) host).appComponent;
        this.viewModelFactory = (FragmentHolder) holder.fragmentHolderProvider.get();
        this.popupManager = (PopupHost) holder.popupHostProvider.get();
        this.stateSaver = new ThemeHelper((byte) 16);
    }

    @Override
    public final Context getContext() {
        // Gives null only when both the framework context and the recorded parent context are
        // absent; otherwise the lazily built wrapper is returned.
        if (super.getContext() == null && !this.hasParentContext) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final void onCreateMenuItems(Menu menu, MenuInflater inflater) {
        // The download item is always added; it gets a state-list icon tinted trade blue when
        // enabled and with the theme's disabled icon color when disabled.
        MenuItem item = menu.add(0, R.id.menu_invoice_download, 0, R.string.payments_html_download_pdf);
        Context context = getContext();
        StateListDrawable icon = new StateListDrawable();
        int color = context.getColor(R.color.trade_blue);
        Drawable enabledIcon = context.getDrawable(R.drawable.ic_download);
        // mutate gives this drawable its own state, so the color filter does not change other uses
        // of the same resource.
        enabledIcon.mutate();
        PorterDuff.Mode mode;
        enabledIcon.setColorFilter(new PorterDuffColorFilter(color, mode = PorterDuff.Mode.SRC_ATOP));
        int[] enabledState = TintedIconStateFactory.ENABLED_STATE_SET;
        icon.addState(enabledState, enabledIcon);
        int disabledColor = UiHelper.resolveTypedColor(context,
                AttrResolver.resolveAttribute(context, R.attr.mt5ColorIconDisabled, "Can't get disabled icon color attribute"));
        Drawable disabledIcon = context.getDrawable(R.drawable.ic_download);
        StringFormatter.applyTint(disabledIcon, disabledColor, mode);
        int[] disabledState = TintedIconStateFactory.DISABLED_STATE_SET;
        icon.addState(disabledState, disabledIcon);
        item.setIcon(icon);
        // SHOW_AS_ACTION_ALWAYS combined with WITH_TEXT keeps the item in the toolbar, with its
        // title shown when there is room.
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);

        // Reject invoice
        Loader2 viewModel = getViewModel();
        // Reject is offered only when the payment exists and its state is WAITING or comes before
        // it in PaymentState declaration order, because enum compareTo compares ordinals.
        if (viewModel.invoiceId != null) {
            Payment payment = viewModel.repository.findPayment(viewModel.invoiceId.longValue());
            if (payment != null &&
                    payment.getState().compareTo(PaymentState.WAITING) <= 0
            ) {
                MenuItem item2 = menu.add(0, R.id.menu_invoice_reject, 0, R.string.payments_html_reject);
                Context context2 = getContext();
                StateListDrawable icon2 = new StateListDrawable();
                int color2 = context2.getColor(R.color.trade_red);
                Drawable enabledIcon2 = context2.getDrawable(R.drawable.ic_remove);
                enabledIcon2.mutate();
                PorterDuff.Mode mode2;
                enabledIcon2.setColorFilter(new PorterDuffColorFilter(color2, mode2 = PorterDuff.Mode.SRC_ATOP));
                // Reuses the enabled and disabled state sets from the download icon, so all three
                // items switch icons on the same states.
                icon2.addState(enabledState, enabledIcon2);
                int disabledColor2 = UiHelper.resolveTypedColor(context2,
                        AttrResolver.resolveAttribute(context2, R.attr.mt5ColorIconDisabled, "Can't get disabled icon color attribute"));
                Drawable disabledIcon2 = context2.getDrawable(R.drawable.ic_remove);
                StringFormatter.applyTint(disabledIcon2, disabledColor2, mode2);
                icon2.addState(disabledState, disabledIcon2);
                item2.setIcon(icon2);
                item2.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
            }
        }

        // Confirm invoice
        Loader2 viewModel2 = getViewModel();
        if (viewModel2.invoiceId != null) {
            Payment payment = viewModel2.repository.findPayment(viewModel2.invoiceId.longValue());
            // Confirm uses the same enum-order test with PROCESSING as the limit, so the two items
            // can appear independently; both are decided only when the menu is built.
            if (payment != null &&
                    payment.getState().compareTo(PaymentState.PROCESSING) <= 0
            ) {
                MenuItem item2 = menu.add(0, R.id.menu_invoice_confirm, 0, R.string.payments_html_confirm);
                Context context2 = getContext();
                StateListDrawable icon2 = new StateListDrawable();
                int color2 = context2.getColor(R.color.trade_green);
                Drawable enabledIcon2 = context2.getDrawable(R.drawable.ic_done);
                enabledIcon2.mutate();
                PorterDuff.Mode mode2;
                enabledIcon2.setColorFilter(new PorterDuffColorFilter(color2, mode2 = PorterDuff.Mode.SRC_ATOP));
                icon2.addState(enabledState, enabledIcon2);
                int disabledColor2 = UiHelper.resolveTypedColor(context2,
                        AttrResolver.resolveAttribute(context2, R.attr.mt5ColorIconDisabled, "Can't get disabled icon color attribute"));
                Drawable disabledIcon2 = context2.getDrawable(R.drawable.ic_done);
                StringFormatter.applyTint(disabledIcon2, disabledColor2, mode2);
                icon2.addState(disabledState, disabledIcon2);
                item2.setIcon(icon2);
                item2.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
            }
        }

    }

    @Override
    public final String getScreenTag() {
        // Fixed tag that identifies this screen.
        return "payment_invoice";
    }

}
