/*
 * entries wraps values() as an unmodifiable list, with NONE first. As an example, an actions mask
 * of 3 holds both the deposit bit 1 and the withdrawal bit 2.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The payment operation a list or screen is filtered to. value is the operation's bit in the
 * actions mask of wallets, methods and fields (deposit 1, withdrawal 2); NONE has no bit.
 */
public enum PaymentFilter {
    NONE(0),
    DEPOSIT(1),
    WITHDRAWAL(2);

    public static final List<PaymentFilter> entries = Collections.unmodifiableList(Arrays.asList(values()));

    public final int value;

    PaymentFilter(int value) {
        this.value = value;
    }
}
