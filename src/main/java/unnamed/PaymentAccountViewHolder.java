/*
 * Shows one saved payment account in a list row. A bank line is used when the bank name and the
 * account are both non-empty, and otherwise the card number with its MM/yy expiry. The row also
 * gets the currency, the provider icon and a selected or plain background. Click handlers on the
 * row and the remove icon pass the AccountState to the adapter with codes 0 and 1. bind does
 * nothing when the state has no account.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;

import net.syronix.metatrader5.R;
import net.syronix.payments.PaymentAccount;

public final class PaymentAccountViewHolder extends BasePaymentViewHolder {
    public final ImageView iv_image;
    public final ImageView iv_remove;
    public final TextView tv_card_expiration;
    public final TextView tv_card_number;
    public final TextView tv_currency;
    public final PaymentMethodAdapter adapter;
    
    public PaymentAccountViewHolder(PaymentMethodAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.iv_image = (ImageView) view.findViewById(R.id.iv_image);
        this.iv_remove = (ImageView) view.findViewById(R.id.iv_remove);
        this.tv_currency = (TextView) view.findViewById(R.id.tv_currency);
        this.tv_card_number = (TextView) view.findViewById(R.id.tv_card_number);
        this.tv_card_expiration = (TextView) view.findViewById(R.id.tv_card_expiration);
    }
    
    @Override
    public void bind(AccountState account_state) {
        final PaymentAccount account = account_state.account;
        if (account == null) {
            return;
        }
        // The bank branch needs both strings to be non-empty; a bank account with an empty bank
        // name falls through to the card branch.
        if ((account.getBankAccount().length() > 0) && (account.getBankName().length() > 0)) {
            final TextView tv_card_number = this.tv_card_number;
            final String bankName = account.getBankName();
            String shortAccount;
            if (account.getBankAccount().length() > 0) {
                final String bankAccount = account.getBankAccount();
                int end = bankAccount.length() - 1;
                int start = 0;
                boolean startFound = false;
                // strip '=' and ' ' from both ends
                while (start <= end) {
                    // One loop trims both ends. It moves start right past padding until a real
                    // character is found, then moves end left past padding. An all-padding value
                    // such as "==" leaves start past end and yields "".
                    final char ch = bankAccount.charAt(!startFound ? start : end);
                    final boolean padding = ch == '=' || ch == ' ';
                    if (!startFound) {
                        if (!padding) {
                            startFound = true;
                            continue;
                        }
                        start++;
                        continue;
                    }
                    if (!padding) {
                        break;
                    }
                    end--;
                }
                // For example, " 1234567890123==" trims to "1234567890123".
                shortAccount = bankAccount.substring(start, end + 1);
                // keep the first and last four characters of long numbers
                if (shortAccount.length() > 8) {
                    // For the 13-character "1234567890123", tailStart is 9, so the text becomes
                    // "1234…0123". Values of 8 or fewer characters are shown whole.
                    final int tailStart = shortAccount.length() - 4;
                    if (tailStart < 4) {
                        Logger2.error("End index (" + tailStart + ") is less than start index (4).");
                        return;
                    }
                    shortAccount = new StringBuilder()
                            .append(shortAccount, 0, 4)
                            .append((CharSequence) "\u2026")
                            .append(shortAccount, tailStart, shortAccount.length())
                            .toString();
                }
            } else {
                shortAccount = "";
            }
            // This shows "<bank name> <account>", for example "Bank 1234…0123", and empties the
            // expiry line so no date from an earlier bind stays.
            tv_card_number.setText(String.format("%s %s", Arrays.copyOf(new Object[]{bankName, shortAccount}, 2)));
            this.tv_card_expiration.setText("");
        } else {
            this.tv_card_number.setText(account.getCardNumber());
            TextView tv_card_expiration = this.tv_card_expiration;
            // The expiry is taken as seconds since the epoch and scaled to milliseconds for
            // SimpleDateFormat. It is formatted as two-digit month and year in the default locale.
            final long cardExpiration = account.getCardExpiration() * 1000L;
            tv_card_expiration.setText(
                    new SimpleDateFormat(
                            "MM/yy",
                            Locale.getDefault()
                    ).format(
                            cardExpiration
                    )
            );
        }
        this.tv_currency.setText(account.getCurrency());
        this.iv_image.setImageResource(
                PaymentIcons.getProviderIcon(account.getWalletType())
        );
        boolean selected = account_state.selected;
        // The background is set on every bind, so a reused row does not keep the selected look.
        int resource = (selected ? R.drawable.payment_method_selected_bg : R.drawable.payment_method_bg);
        View itemView = this.itemView;
        itemView.setBackgroundResource(
                resource
        );
        // Both listeners get the same AccountState: code 0 goes on the row and code 1 on the
        // remove icon.
        View.OnClickListener listener = new PaymentActionClickListener(
                this.adapter,
                account_state,
                (byte) 0
        );
        itemView.setOnClickListener(
                listener
        );
        PaymentActionClickListener listener2 = new PaymentActionClickListener(
                this.adapter,
                account_state,
                (byte) 1
        );
        this.iv_remove.setOnClickListener(
                listener2
        );
    }
}
