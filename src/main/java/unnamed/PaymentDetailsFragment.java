/*
 * Dialog fragment showing one payment's details. On attach it builds a wrapped component context
 * and injects its entry point once. onViewCreated reads the payment id from the arguments, binds
 * the labels and buttons, and starts two coroutines. One runs on the view lifecycle and receives
 * the action buttons, spacer and invoice views; the other runs in the view model's scope on the IO
 * dispatcher and is given the payment id. The helper methods turn actions and resource ids into
 * text and show or hide label pairs.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import net.syronix.metatrader5.R;
import net.syronix.payments.PaymentAction;

public final class PaymentDetailsFragment extends BaseDialogFragment implements ComponentManagerHolder {
    public FragmentHolder entryPoint;
    /**
     * Set from ContextRetention.shouldRetain when the wrapper is built. getContext uses it to
     * decide whether to return the wrapper while the base context is null.
     */
    public boolean contextAvailable = false;
    public final Object componentLock = new Object();
    /**
     * volatile, so a manager created by one thread is fully visible to threads that read the field
     * without the lock.
     */
    public volatile ComponentManager componentManager;
    public boolean injected = false;
    public final ChartDataViewModel viewModel = new ChartDataViewModel();
    public InflaterContextWrapper componentContext;
    public ImageView paymentTypeIcon;
    public TextView amountView;
    public ImageView providerIcon;
    public TextView providerText;
    public TextView bankNameLabel;
    public TextView bankNameText;
    public TextView bankAccountLabel;
    public TextView bankAccountText;
    public TextView cardLabel;
    public TextView cardText;
    public TextView amountValue;
    public TextView commissionText;
    public TextView transactionText;
    public TextView transactionTypeText;
    public TextView startedText;
    public TextView completedText;
    public ImageView stateIcon;
    public TextView stateText;
    public TextView dealLabel;
    public TextView dealText;
    public TextView commentLabel;
    public TextView commentText;

    public final void initContext() {
        // Built only once; later calls keep the first wrapper.
        if (this.componentContext == null) {
            Context context = super.getContext();
            this.componentContext = new InflaterContextWrapper(context, this);
            this.contextAvailable = ContextRetention.shouldRetain(super.getContext());
        }
    }

    public final void injectIfNeeded() {
        // The flag is set before the lookup, so injection is attempted at most once per fragment
        // instance.
        if (!this.injected) {
            this.injected = true;
            this.entryPoint = (FragmentHolder) ((ApplicationComponent) ((PaymentDetailsInjector) generatedComponent())).singletonComponent.fragmentHolderProvider.get();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        InflaterContextWrapper inflaterContextWrapper = this.componentContext;
        // A fragment re-attached to a different activity fails here, because an existing wrapper
        // must unwrap to the same activity.
        Preconditions3.checkArgument(inflaterContextWrapper == null || ComponentManager.unwrap(inflaterContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        injectIfNeeded();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        injectIfNeeded();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_payment_details, viewGroup, false);
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Cloning the inflater with the wrapper makes views inflated by this fragment see the
        // component context instead of the plain one.
        return onGetLayoutInflater.cloneInContext(new InflaterContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked creation: the unlocked test skips componentLock once the manager exists,
        // and the second test under the lock stops two threads from each building one.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        view.getClass();
        BaseBundle bundle2 = getArguments();
        // Without arguments nothing is bound and no coroutine starts, so every view field stays
        // null.
        if (bundle2 != null) {
            // getLong returns 0 when the key is absent, so a missing PAYMENT_ID is read as payment
            // id 0.
            Long valueOf = Long.valueOf(bundle2.getLong("PAYMENT_ID"));
            this.paymentTypeIcon = (ImageView) view.findViewById(R.id.icon_payment_type);
            this.amountView = (TextView) view.findViewById(R.id.amount);
            this.providerIcon = (ImageView) view.findViewById(R.id.icon_provider);
            this.providerText = (TextView) view.findViewById(R.id.text_provider);
            this.bankNameLabel = (TextView) view.findViewById(R.id.label_bank_name);
            this.bankNameText = (TextView) view.findViewById(R.id.text_bank_name);
            this.bankAccountLabel = (TextView) view.findViewById(R.id.label_bank_account);
            this.bankAccountText = (TextView) view.findViewById(R.id.text_bank_account);
            this.cardLabel = (TextView) view.findViewById(R.id.label_card);
            this.cardText = (TextView) view.findViewById(R.id.text_card);
            this.amountValue = (TextView) view.findViewById(R.id.text_amount);
            this.commissionText = (TextView) view.findViewById(R.id.text_commission);
            this.transactionText = (TextView) view.findViewById(R.id.text_transaction);
            this.transactionTypeText = (TextView) view.findViewById(R.id.text_transaction_type);
            this.startedText = (TextView) view.findViewById(R.id.text_started);
            this.completedText = (TextView) view.findViewById(R.id.text_completed);
            this.stateIcon = (ImageView) view.findViewById(R.id.icon_state);
            this.stateText = (TextView) view.findViewById(R.id.text_state);
            this.dealLabel = (TextView) view.findViewById(R.id.label_deal);
            this.dealText = (TextView) view.findViewById(R.id.text_deal);
            this.commentLabel = (TextView) view.findViewById(R.id.label_comment);
            this.commentText = (TextView) view.findViewById(R.id.text_comment);
            Button button = (Button) view.findViewById(R.id.button_complete);
            Button button2 = (Button) view.findViewById(R.id.button_confirm);
            Button button3 = (Button) view.findViewById(R.id.button_reject);
            Space space = (Space) view.findViewById(R.id.space_reject_confirm);
            TextView textView = (TextView) view.findViewById(R.id.label_invoice);
            TextView textView2 = (TextView) view.findViewById(R.id.button_invoice);
            // The byte 0, 1 or 2 is the only thing that differs between the listeners for the
            // complete, confirm and reject buttons.
            button.setOnClickListener(new ActionClickListener3(this, (byte) 0));
            button2.setOnClickListener(new ActionClickListener3(this, (byte) 1));
            button3.setOnClickListener(new ActionClickListener3(this, (byte) 2));
            Paint paint = textView2.getPaint();
            if (paint != null) {
                paint.setUnderlineText(true);
            }
            textView2.setOnClickListener(new ItemIdClickListener(this, valueOf, (byte) 3));
            LifecycleOwner viewModelOwner = getViewLifecycleOwner();
            Lifecycle lifecycle = viewModelOwner.getLifecycle();
            // Scoped to the view lifecycle, so this coroutine is cancelled when the view is
            // destroyed, even if the fragment itself remains.
            CoroutineBuilders.createCoroutineDefault(LifecycleKt.getCoroutineScope(lifecycle), null, null, new FragmentSetupCoroutine(this, button, button2, space, button3, textView, textView2, null, (byte) 1), 3);
            ChartDataViewModel paymentViewModel = this.viewModel;
            // The id is stored on the view model before the load starts, so the coroutine in the
            // view model's scope runs with it already set.
            paymentViewModel.lastPaidAt = valueOf;
            CoroutineBuilders.createCoroutineDefault(ViewModelScopes.getViewModelScope(paymentViewModel), IoContext.dispatcher, null, new PaymentLoadBlock(paymentViewModel, valueOf, null, (byte) 2), 2);
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The default factory is passed through ViewModelFactories.wrap together with this
        // fragment.
        return ViewModelFactories.wrap(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        // The dialog is a new ActionSheetDialog on the host activity; requireActivity throws if
        // the fragment is not attached.
        return new ActionSheetDialog(requireActivity());
    }

    @Override
    public final Context getContext() {
        // Returns null only when there is no base context and retention was not enabled; otherwise
        // it builds the wrapper if needed and returns it.
        if (super.getContext() == null && !this.contextAvailable) {
            return null;
        }
        initContext();
        return this.componentContext;
    }

    public final String getActionText(PaymentAction paymentAction) {
        String string;
        switch (paymentAction) {
            case DEPOSIT:
                string = getString(R.string.payments_html_deposit);
                string.getClass();
                break;
            case WITHDRAWAL:
                string = getString(R.string.payments_html_withdraw);
                string.getClass();
                break;
            case ACCOUNT:
                string = getString(R.string.payments_html_card_verification);
                string.getClass();
                break;
            default:
                // Actions other than deposit, withdrawal and account are logged and give null, so
                // callers must handle a missing text.
                Logger3.log();
                return null;
        }
        return string;
    }

    /**
     * Closes the details sheet (PaymentEventHandler: after an invoice is confirmed, rejected or
     * cancelled, or before a payment redirect opens its web view).
     */
    public final void closeScreen() {
        dismiss();
    }

    /**
     * The text of a string resource, for the payment state shown on the sheet.
     */
    public final String resolveString(int resId) {
        return getString(resId);
    }

    public static void setVisibilityAndText(String str, TextView textView, TextView textView2) {
        // 8 and 0 are View.GONE and View.VISIBLE. A null or empty string hides both views and any
        // other string shows them. The second view's text is set either way, so an empty string
        // hides the label and also clears the text.
        int i = (str == null || str.length() == 0) ? 8 : 0;
        if (textView != null) {
            textView.setVisibility(i);
        }
        if (textView2 != null) {
            textView2.setVisibility(i);
            textView2.setText(str);
        }
    }
}
