/*
 * Takes password text typed on the migration screen and writes it into one of three view-model
 * fields. The kind selects the field: 0 for the certificate password, 1 for the new password, and
 * anything else for the confirmation. Each field then gets its error recomputed, and the screen
 * state is refreshed.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.ui.accounts.fragments.MigrationFragment;

public final class PasswordInputListener extends InputFieldListener {
    public final byte kind;
    public final MigrationFragment fragment;

    public PasswordInputListener(MigrationFragment fragment, byte kind) {
        // The base listener is fixed to its own kind 2, separate from this class's kind.
        super((byte) 2);
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onPasswordSubmitted(String password) {
        byte kind = this.kind;
        MigrationFragment fragment = this.fragment;
        // A null error value means the field is valid, and it clears any shown message.
        ErrorMessage2 error = null;
        // Throws NullPointerException on a null password before any state is touched.
        password.getClass();
        switch (kind) {
            case 0:
                {
                    AccountsMigrationParams params = fragment.getViewModel();
                    VersionState state = params.certificatePassword;
                    // State, error and refresh change only when Intrinsics.areEqual returns false for the stored
                    // and incoming values.
                    if (!Intrinsics.areEqual((String) state.getValue(), password)) {
                        state.updateState(null, password);
                        // An empty certificate password yields certificate_password_empty; any
                        // non-empty value clears the error.
                        params.certificatePasswordError.setValue(password.length() == 0 ? new ErrorMessage2(R.string.certificate_password_empty) : error);
                        params.refreshState();
                    }
                    return;
                }
            case 1:
                {
                    AccountsMigrationParams params = fragment.getViewModel();
                    VersionState state = params.newPassword;
                    if (!Intrinsics.areEqual((String) state.getValue(), password)) {
                        state.updateState(null, password);
                        // Whatever validatePassword returns becomes the new-password error.
                        params.newPasswordError.setValue(params.validatePassword(password));
                        params.refreshState();
                    }
                    return;
                }
            default:
                {
                    AccountsMigrationParams params = fragment.getViewModel();
                    VersionState state = params.passwordConfirmation;
                    if (!Intrinsics.areEqual((String) state.getValue(), password)) {
                        state.updateState(null, password);
                        // The confirmation is compared against the current new-password value.
                        // Only this branch sets the confirmation error, so editing the new
                        // password alone leaves that error as last computed.
                        params.passwordConfirmationError.setValue(!Intrinsics.areEqual((String) params.newPassword.getValue(), password) ? new ErrorMessage2(R.string.certificate_password_not_match)
                                : error);
                        params.refreshState();
                    }
                    return;
                }
        }
    }
}
