/*
 * Collects two login flows for a LoginFragment, with the flow chosen by kind. Kind 0 handles
 * one-off login results, showing an error, clearing or focusing the matching input, or finishing
 * the login. It returns Unit, or null for a result type it does not know, after logging that. Any
 * other kind renders a LoginViewState: status text, the busy flag, progress visibility and then
 * the control state.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import android.view.View;

import net.syronix.common.ui.TextInput;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.ui.accounts.fragments.LoginFragment;
import kotlinx.coroutines.flow.FlowCollector;

public final class LoginStateHandler implements FlowCollector {
    public final byte kind;
    public final LoginFragment fragment;

    public LoginStateHandler(LoginFragment loginFragment, byte b) {
        this.kind = b;
        this.fragment = loginFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        byte b = this.kind;
        Unit unit = Unit.INSTANCE;
        LoginFragment loginFragment = this.fragment;
        switch (b) {
            case 0:
                // The instanceof chain is tried in order, so each result takes exactly one branch.
                Callback callback = (Callback) obj;
                if (callback instanceof PasswordRequired) {
                    // The password is cleared and focused, and the error shown, only when J0 and
                    // the password input are both present; otherwise this result has no visible
                    // effect.
                    View view = loginFragment.J0;
                    if (view != null) {
                        TextInput textInput = (TextInput) view.findViewById(R.id.password);
                        if (textInput != null) {
                            textInput.setText("");
                            textInput.requestFocus();
                            loginFragment.showError(R.string.password_required);
                        }
                    }
                } else if (callback instanceof AuthFailed) {
                    // Here the error is shown first, whatever happens with J0, and only the focus
                    // depends on the view.
                    loginFragment.showError(R.string.auth_failed);
                    View view = loginFragment.J0;
                    if (view != null) {
                        View passwordView = view.findViewById(R.id.password);
                        if (passwordView != null) {
                            passwordView.requestFocus();
                        }
                    }
                } else {
                    View view2 = null;
                    if (callback instanceof CertificateError) {
                        CertificateError certificateError = (CertificateError) callback;
                        // The error text comes from the result's own message instead of a string
                        // resource.
                        loginFragment.showError(certificateError.message);
                        View view = loginFragment.J0;
                        if (view != null) {
                            view2 = view.findViewById(R.id.password_certificate);
                        }
                        if (view2 != null) {
                            view2.requestFocus();
                        }
                    } else if (callback instanceof AuthRejected) {
                        // Shows the same string as AuthFailed but moves no focus.
                        loginFragment.showError(R.string.auth_failed);
                    } else if (callback instanceof CertificatePasswordEmpty) {
                        TextInput textInput2 = loginFragment.certificatePasswordInput;
                        if (textInput2 != null) {
                            // The error is set on the certificate password field itself, using the
                            // string z resolves, and nothing happens if that field is null.
                            textInput2.setError(loginFragment.z(R.string.certificate_password_empty));
                        }
                    } else if (callback instanceof LoginCompleted) {
                        loginFragment.onLoginCompleted();
                    } else {
                        Logger3.logUnknown();
                        // Returning null instead of Unit marks the result as unhandled to the
                        // caller of emit.
                        unit = null;
                    }
                }
                return unit;
            default:
                LoginViewState state = (LoginViewState) obj;
                ViewBinder.bind(loginFragment.statusView, state.message);
                LoginStatus status = state.status;
                // Any status other than IDLE counts as busy.
                loginFragment.busy = status != LoginStatus.IDLE;
                View view3 = loginFragment.progressView;
                if (view3 != null) {
                    // 0 is View.VISIBLE and 8 is View.GONE, so the progress view shows only while
                    // busy.
                    view3.setVisibility(loginFragment.busy ? 0 : 8);
                }
                // Runs last, after busy and the progress visibility are set.
                loginFragment.updateControls();
                return unit;
        }
    }
}
