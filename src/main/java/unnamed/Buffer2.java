/*
 * Holds the dialog's state as flows. The UI writes the two texts and calls onFirstTextChanged and
 * validate as they change, and refresh recomputes acceptable from the current flow values. The
 * minimum length and the login are read from AccountsBase once, when the model is built, so later
 * account changes do not reach an open dialog.
 */
package unnamed;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.AccountsBase;
import net.syronix.metatrader5.types.AccountRecord;

/**
 * View model of the certificate password dialog: the password typed twice, the error of each
 * field, and whether the pair can be accepted.
 */
public final class Buffer2 extends CloseableStore {
    /**
     * The shortest password accepted, the terminal's minimum password length.
     */
    public final int passwordLength;
    /**
     * Login of the current account as text, or null without one; the strength indicator weighs
     * the password against it.
     */
    public final String login;
    public final MutableStateFlow<String> firstText = StateFlowKt.MutableStateFlow("");
    public final MutableStateFlow<String> secondText = StateFlowKt.MutableStateFlow("");
    /**
     * The first field's password as the dialog shows it.
     */
    public final StateFlow<String> keysState = FlowKt.asStateFlow(firstText);
    /**
     * Null means the field has no error.
     */
    public final MutableStateFlow<ErrorMessage2> firstError = StateFlowKt.MutableStateFlow(null);
    public final MutableStateFlow<ErrorMessage2> secondError = StateFlowKt.MutableStateFlow(null);
    /**
     * True once the password is long enough and both fields match.
     */
    public final MutableStateFlow<Boolean> acceptable = StateFlowKt.MutableStateFlow(false);

    public Buffer2() {
        AccountsBase accounts = AccountsBase.getInstance();
        this.passwordLength = accounts.accountsMinPassword();
        AccountRecord account = accounts.accountCurrent();
        this.login = account == null ? null : Long.toString(account.login);
    }

    /**
     * An empty first password sets its error; any other text clears it.
     */
    public final void onFirstTextChanged(String text) {
        // Only emptiness is checked here; length counts only in refresh.
        firstError.setValue(text.isEmpty() ? new ErrorMessage2(R.string.certificate_password_empty) : null);
    }

    /**
     * The confirmation is checked only once something is typed in it.
     */
    public final void validate(String first, String second) {
        // E.g. first "abc", second "ab": mismatch, so the error is set. An empty second field
        // gives no error even though the fields differ.
        boolean mismatch = second != null && !second.isEmpty() && !second.equals(first);
        secondError.setValue(mismatch ? new ErrorMessage2(R.string.certificate_password_not_match) : null);
    }

    public final void refresh() {
        String first = firstText.getValue();
        // Reads firstText and secondText, not the arguments validate got, so the flows must be
        // updated first. E.g. with a minimum of 8, "password1" typed twice gives true and "pass"
        // twice gives false.
        acceptable.setValue(first.length() >= passwordLength && first.equals(secondText.getValue()));
    }
}
