/*
 * Keeps the personal data page's view model in step with one confirmation code field. Only
 * afterTextChanged acts. On every change it fetches the fragment's view model, stores the text in
 * the phone or e-mail code holder that kind selects, and runs the matching check with the same
 * string. The other two callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import net.syronix.metatrader5.ui.accounts.fragments.PersonalDataFragment;

/**
 * Watches a confirmation code field of the personal data page: kind 1 the phone code, kind 0 the
 * e-mail code. Each change is stored in the view model and checked against the code that was sent,
 * which sets or clears that field's error.
 */
public final class ConfirmationCodeWatcher implements TextWatcher {
    public final PersonalDataFragment fragment;
    public final byte kind;

    public ConfirmationCodeWatcher(PersonalDataFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        RegistrationViewModel viewModel = fragment.getViewModel();
        // A null Editable counts as an empty code, so the holder is still set and the check still
        // runs.
        String code = s != null ? s.toString() : "";
        // Only kind 1 selects the phone; 0 and every other value go to the e-mail code.
        switch (kind) {
            case 1:
                viewModel.getPhoneVerifyCode().setValue(code);
                viewModel.verifyPhoneCode(code);
                return;
            default:
                viewModel.getEmailVerifyCode().setValue(code);
                viewModel.verifyEmailCode(code);
        }
    }
}
