package net.syronix.payments;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Java front end to the terminal's native payment service: the wallets (payment systems) of the
 * current account, the saved cards and bank accounts, the payments made, and the deposit and
 * withdrawal requests. Requests are answered asynchronously; each returns the id of its
 * operation, or 0 when it could not be sent.
 */
public class PaymentBase {

    /**
     * @return {@code true} when the current account's server offers payments.
     */
    public native boolean isAvailable();

    /**
     * @return the wallets the current account can pay with.
     */
    @NonNull
    public native Wallet[] getWallets();

    /**
     * @return the saved cards and bank accounts of one wallet.
     */
    @NonNull
    public native PaymentAccount[] getAccounts(int walletType, int walletPaymentType, @NonNull String walletLogin);

    /**
     * @return the number of payments in the payment history.
     */
    public native int getPaymentTotal();

    /**
     * @return count payments of the history starting at from, newest first.
     */
    @NonNull
    public native List<Payment> getPayments(int from, int count);

    /**
     * @return the payment with this record id, or {@code null}.
     */
    @Nullable
    public native Payment findPayment(long recordId);

    /**
     * Cancels a payment that is not completed yet.
     */
    public native boolean cancel(long recordId);

    /**
     * Requests a deposit through the wallet.
     *
     * @return the operation id, 0 when the request was not sent.
     */
    public native int deposit(@NonNull String wallet, double amount, @NonNull String currency, @NonNull ArrayList providers, int languageId);

    /**
     * Requests a withdrawal through the wallet.
     *
     * @return the operation id, 0 when the request was not sent.
     */
    public native int withdraw(@NonNull String wallet, double amount, @NonNull String currency, @NonNull ArrayList providers, int languageId);

    /**
     * @return the answer to a finished operation: its payment and, when the payment goes on in a
     * web page, the redirect; {@code null} when the operation failed.
     */
    @Nullable
    public native WalletPayment getWalletPayment(int operationId);

    /**
     * @return the command code of the last operation answered.
     */
    public native int getLastOperation();

    /**
     * @return the invoice last received from the server, or {@code null}.
     */
    @Nullable
    public native InvoiceRecord getInvoiceRecord();

    /**
     * Requests the invoice of a payment from the server; the answer comes with event 80, or 78
     * when it fails.
     *
     * @return the request id that the events carry.
     */
    public native int getInvoice(long recordId);

    /**
     * @return whether the server confirmed the invoice of the payment.
     */
    public native boolean confirmInvoice(long recordId);

    /**
     * @return whether the server rejected the invoice of the payment.
     */
    public native boolean rejectInvoice(long recordId);

    /**
     * Requests that a payment account with the given field values be added to the wallet.
     *
     * @return the operation id, 0 when the request was not sent.
     */
    public native int addAccount(@NonNull String wallet, @NonNull List<PaymentField> fields, @NonNull String currency, int languageId);

    /**
     * Requests that the payment account be removed from its wallet.
     *
     * @return the operation id, 0 when the request was not sent.
     */
    public native int deleteAccount(long accountId);
}
