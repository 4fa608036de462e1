/*
 * Collects two kinds of flow values for a payment details sheet, with id choosing the mode. With
 * id 0, each invoice event either closes the screen or, for a redirect, closes it and then asks
 * the fragment's router to open the payment web view. With any other id, each emitted Payment is
 * rendered into the fragment's title, icons and text views. Optional rows are shown or hidden
 * through PaymentDetailsFragment.setVisibilityAndText. The fragment is the only shared state, and
 * emit reads its views and router on every call.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import net.syronix.metatrader5.R;
import net.syronix.payments.Payment;
import net.syronix.payments.PaymentAction;
import net.syronix.payments.PaymentRedirect;
import net.syronix.payments.PaymentState;
import kotlin.Unit;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.coroutines.Continuation;

public final class PaymentEventHandler implements FlowCollector {
    /**
     * Chosen at construction: 0 selects invoice event handling, and any other value selects
     * payment rendering.
     */
    public final byte id;
    public final PaymentDetailsFragment screen;

    public PaymentEventHandler(PaymentDetailsFragment paymentDetailsFragment, byte b) {
        this.id = b;
        this.screen = paymentDetailsFragment;
    }

    @Override
    public final Object emit(Object object, Continuation continuation) {
        // Returned on every handled path; only an unrecognized invoice event replaces it with
        // null.
        Unit result = Unit.INSTANCE;
        PaymentDetailsFragment paymentDetailsFragment = this.screen;
        switch (this.id) {
            case 0: {
                InvoiceEvent invoiceEvent = (InvoiceEvent) object;
                // Confirmed, rejected and cancelled invoices all just close the screen. An
                // InvoiceException matches none of the inner branches, so it changes nothing and
                // still returns Unit.
                if (invoiceEvent instanceof InvoiceConfirmedEvent) {
                    paymentDetailsFragment.closeScreen();
                } else if (invoiceEvent instanceof InvoiceRejectedEvent) {
                    paymentDetailsFragment.closeScreen();
                } else if (!(invoiceEvent instanceof InvoiceException)) {
                    if (invoiceEvent instanceof InvoiceCancelEvent) {
                        paymentDetailsFragment.closeScreen();
                    } else if (invoiceEvent instanceof PaymentRedirectEvent) {
                        PaymentRedirect paymentRedirect = ((PaymentRedirectEvent) invoiceEvent).redirect;
                        // The screen is closed first, and the redirect then travels in the bundle
                        // under the key arg_payment_redirect.
                        paymentDetailsFragment.closeScreen();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("arg_payment_redirect", paymentRedirect);
                        // When DisplayUtils2.densityChecked is set the destination goes into
                        // content_right; otherwise it goes into content.
                        int containerId = DisplayUtils2.densityChecked ? R.id.content_right : R.id.content;
                        FragmentHolder fragmentHolder = paymentDetailsFragment.entryPoint;
                        // A missing router is reported through Preconditions4.throwUninitialized
                        // with the name router. If that call returns, throw null raises a
                        // NullPointerException, so navigate never runs with a null router.
                        if (fragmentHolder == null) {
                            Preconditions4.throwUninitialized("router");
                            throw null;
                        }
                        ((FragmentRouter) fragmentHolder).navigate(containerId, R.id.nav_payment_web_view, bundle, null);
                    } else {
                        // Any other event type is logged and makes emit return null instead of
                        // Unit.
                        Logger3.log();
                        result = null;
                    }
                }
                return result;
            }
            default: {
                Payment payment = (Payment) object;
                // A null payment leaves every view as it is, and emit still returns Unit.
                if (payment != null) {
                    String timeString;
                    // Only a positive creation time yields a subtitle; zero or a negative value
                    // leaves the second title argument null.
                    if (payment.getCreatedAt() > 0L) {
                        long createdAt = payment.getCreatedAt();
                        timeString = ChartDataViewModel.formatTimeOrDash(createdAt);
                    } else {
                        timeString = null;
                    }
                    Dialog dialog = paymentDetailsFragment.getDialog();
                    ActionSheetDialog actionSheetDialog;
                    // Titles are set only when the fragment's dialog is an ActionSheetDialog. With
                    // no dialog or another dialog type, the header is left untouched.
                    if (dialog instanceof ActionSheetDialog) {
                        actionSheetDialog = (ActionSheetDialog) dialog;
                    } else {
                        actionSheetDialog = null;
                    }
                    if (actionSheetDialog != null) {
                        actionSheetDialog.setTitles(paymentDetailsFragment.getActionText(payment.getAction()), timeString);
                    }
                    int n = PaymentIcons.getMethodIcon(payment.getPaymentType(), payment.getWalletType());
                    // Each view field is checked for null and skipped when absent, so rendering
                    // still fills whichever views exist.
                    ImageView paymentTypeIcon = paymentDetailsFragment.paymentTypeIcon;
                    if (paymentTypeIcon != null) {
                        paymentTypeIcon.setImageResource(n);
                    }
                    TextView amountView = paymentDetailsFragment.amountView;
                    if (amountView != null) {
                        PaymentAction action = payment.getAction();
                        String sign;
                        // Switching on a null action would throw a NullPointerException.
                        // Withdrawals get a minus, deposits a plus and any other action no sign. A
                        // deposit therefore reads as a plus, the trimmed amount, a space and the
                        // currency code.
                        switch (action) {
                            case WITHDRAWAL:
                                sign = "-";
                                break;
                            case DEPOSIT:
                                sign = "+";
                                break;
                            default:
                                sign = "";
                                break;
                        }
                        String string3 = FormatUtils.formatFixedTrimmed(payment.getUserAmount(), payment.getUserCurrencyDigits(), 0);
                        String userCurrency = payment.getUserCurrency();
                        amountView.setText(new StringBuilder(sign).append(string3).append(" ").append(userCurrency).toString());
                    }
                    ImageView providerIcon = paymentDetailsFragment.providerIcon;
                    if (providerIcon != null) {
                        providerIcon.setImageResource(PaymentIcons.getProviderIcon(payment.getWalletType()));
                    }
                    TextView providerText = paymentDetailsFragment.providerText;
                    if (providerText != null) {
                        providerText.setText(payment.getWalletName());
                    }
                    TextView amountValue = paymentDetailsFragment.amountValue;
                    if (amountValue != null) {
                        double userAmount = payment.getUserAmount();
                        int userCurrencyDigits = payment.getUserCurrencyDigits();
                        String formattedUserAmount = ChartDataViewModel.formatValue(payment.getUserCurrency(), userAmount, userCurrencyDigits);
                        StringBuilder builder = new StringBuilder(formattedUserAmount);
                        // The wallet amount is added in parentheses only when the wallet currency
                        // differs from the user currency. For example, a user currency of EUR and
                        // a wallet currency of USD gives the EUR amount followed by the USD amount
                        // in brackets. Equal currencies give the user amount alone.
                        if (!Preconditions4.areEqual(payment.getUserCurrency(), payment.getWalletCurrency())) {
                            double walletAmount = payment.getWalletAmount();
                            int walletCurrencyDigits = payment.getWalletCurrencyDigits();
                            builder.append(" ("
                                    + ChartDataViewModel.formatValue(payment.getWalletCurrency(), walletAmount, walletCurrencyDigits) + ")");
                        }
                        amountValue.setText(builder.toString());
                    }
                    TextView commissionText = paymentDetailsFragment.commissionText;
                    if (commissionText != null) {
                        double userCommission = payment.getUserCommission();
                        int userCurrencyDigits = payment.getUserCurrencyDigits();
                        String formattedUserCommission = ChartDataViewModel.formatValue(payment.getUserCurrency(), userCommission, userCurrencyDigits);
                        StringBuilder builder = new StringBuilder(formattedUserCommission);
                        // Commissions follow the same currency rule as the amount row, using the
                        // commission values instead.
                        if (!Preconditions4.areEqual(payment.getUserCurrency(), payment.getWalletCurrency())) {
                            double walletCommission = payment.getWalletCommission();
                            int walletCurrencyDigits = payment.getWalletCurrencyDigits();
                            builder.append(" ("
                                    + ChartDataViewModel.formatValue(payment.getWalletCurrency(), walletCommission, walletCurrencyDigits)
                                    + ")");
                        }
                        commissionText.setText(builder.toString());
                    }
                    TextView transactionText = paymentDetailsFragment.transactionText;
                    if (transactionText != null) {
                        // The record id is shown as its plain decimal string.
                        transactionText.setText(String.valueOf(payment.getRecordId()));
                    }
                    TextView transactionTypeText = paymentDetailsFragment.transactionTypeText;
                    if (transactionTypeText != null) {
                        transactionTypeText.setText(paymentDetailsFragment.getActionText(payment.getAction()));
                    }
                    TextView startedText = paymentDetailsFragment.startedText;
                    if (startedText != null) {
                        // Unlike the title subtitle, the started and completed rows pass the time
                        // to formatTimeOrDash without checking that it is positive.
                        long createdAt = payment.getCreatedAt();
                        startedText.setText(ChartDataViewModel.formatTimeOrDash(createdAt));
                    }
                    TextView completedText = paymentDetailsFragment.completedText;
                    if (completedText != null) {
                        long completedAt = payment.getCompletedAt();
                        completedText.setText(ChartDataViewModel.formatTimeOrDash(completedAt));
                    }
                    ImageView stateIcon = paymentDetailsFragment.stateIcon;
                    if (stateIcon != null) {
                        PaymentState state = payment.getState();
                        PaymentAction action = payment.getAction();
                        int iconId;
                        // The pending-like states and VERIFIED share the pending icon, and the
                        // four failure states share the failed icon. Every other state picks the
                        // withdraw or deposit icon from the action.
                        switch (state) {
                            case INIT:
                            case PROCESSING:
                            case WAITING:
                            case LOCKED:
                            case VERIFIED:
                                iconId = R.drawable.ic_payment_pending;
                                break;
                            case REJECTED:
                            case CANCELED:
                            case FAILED:
                            case REJECTED_NO_REFUND:
                                iconId = R.drawable.ic_payment_failed;
                                break;
                            default:
                                iconId = action == PaymentAction.WITHDRAWAL ? R.drawable.ic_payment_withdraw
                                        : R.drawable.ic_payment_deposit;
                                break;
                        }
                        stateIcon.setImageResource(iconId);
                    }
                    TextView stateText = paymentDetailsFragment.stateText;
                    if (stateText != null) {
                        PaymentState state = payment.getState();
                        int textId;
                        switch (state) {
                            case INIT:
                            case PROCESSING:
                            case WAITING:
                            case LOCKED:
                                textId = R.string.payments_html_pending;
                                break;
                            case REJECTED:
                            case CANCELED:
                            case FAILED:
                            case REJECTED_NO_REFUND:
                                textId = R.string.payments_html_failed;
                                break;
                            // VERIFIED shares the pending icon above but gets its own continue
                            // text here, so the icon and text mappings differ for that state.
                            case VERIFIED:
                                textId = R.string.payments_html_continue;
                                break;
                            default:
                                textId = R.string.payments_html_completed;
                                break;
                        }
                        stateText.setText(paymentDetailsFragment.resolveString(textId));
                    }
                    // Passing null tells setVisibilityAndText that the row has no value. The deal
                    // row gets a value only for a deal id above 0: for example, 0 gives null and
                    // 42 gives "42".
                    PaymentDetailsFragment.setVisibilityAndText(payment.getDealId() > 0L ? String.valueOf(payment.getDealId()) : null,
                            paymentDetailsFragment.dealLabel, paymentDetailsFragment.dealText);
                    // Empty strings become null in the same way. Calling length() needs each
                    // getter to return a non-null string; otherwise a NullPointerException stops
                    // rendering of the remaining rows.
                    String description = payment.getDescription();
                    PaymentDetailsFragment.setVisibilityAndText(description.length() == 0 ? null : description,
                            paymentDetailsFragment.commentLabel, paymentDetailsFragment.commentText);
                    String cardNumber = payment.getCardNumber();
                    PaymentDetailsFragment.setVisibilityAndText(cardNumber.length() == 0 ? null : cardNumber,
                            paymentDetailsFragment.cardLabel, paymentDetailsFragment.cardText);
                    String bankName = payment.getBankName();
                    PaymentDetailsFragment.setVisibilityAndText(bankName.length() == 0 ? null : bankName,
                            paymentDetailsFragment.bankNameLabel, paymentDetailsFragment.bankNameText);
                    String bankAccount = payment.getBankAccount();
                    PaymentDetailsFragment.setVisibilityAndText(bankAccount.length() != 0 ? bankAccount : null,
                            paymentDetailsFragment.bankAccountLabel, paymentDetailsFragment.bankAccountText);
                }
                return result;
            }
        }
    }
}
