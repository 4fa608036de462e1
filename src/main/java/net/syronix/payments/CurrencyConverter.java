package net.syronix.payments;

import androidx.annotation.NonNull;

/**
 * Java front end to the terminal's native currency conversion, from the quotes of the current
 * account's server.
 */
public class CurrencyConverter {

    /**
     * @return the rate at which an amount in {@code to} is bought for {@code from}, so that
     * amount * rate is in {@code from}; 0 when the server quotes no pair that links the two.
     */
    public native double getRateBuy(@NonNull String from, @NonNull String to);
}
