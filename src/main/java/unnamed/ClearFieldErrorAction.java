/*
 * Callback that takes a String and clears the error shown on one of two inputs of an
 * AccountTypeFragment, returning Unit. The input is chosen by the byte given at construction.
 */
package unnamed;

import kotlin.Unit;
import net.syronix.common.ui.TextInput;
import net.syronix.metatrader5.ui.accounts.fragments.account.AccountTypeFragment;

public final class ClearFieldErrorAction implements kw1 {
    public final byte field;
    public final AccountTypeFragment fragment;

    public ClearFieldErrorAction(AccountTypeFragment fragment, byte field) {
        this.field = field;
        this.fragment = fragment;
    }

    // Clears the error of the login input (0) or of the password input (any other value).
    @Override
    public final Object f(Object object) {
        byte b = this.field;
        Object result = Unit.INSTANCE;
        AccountTypeFragment accountTypeFragment = this.fragment;
        // The argument must be a String; anything else fails this cast with ClassCastException,
        // and null fails the getClass() check below.
        String it = (String) object;
        TextInput textInput;
        switch (b) {
            default: {
                it.getClass();
                textInput = accountTypeFragment.passwordInput;
                if (textInput == null) {
                    // The input must be set before the callback runs. If throwUninitialized
                    // returns instead of throwing, throw null raises a NullPointerException, so
                    // setError is never reached with a null input.
                    Preconditions4.throwUninitialized("password");
                    throw null;
                }
                textInput.setError(null);
                return result;
            }
            case 0: {
                it.getClass();
                textInput = accountTypeFragment.loginInput;
                if (textInput == null) {
                    Preconditions4.throwUninitialized("login");
                    throw null;
                }
                textInput.setError(null);
                return result;
            }
        }
    }
}
