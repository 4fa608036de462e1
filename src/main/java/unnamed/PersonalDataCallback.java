/*
 * A Function1 that the personal data page calls with each new value of one input. The kind fixed
 * at construction picks which view model value is set, and every call returns Unit.
 */
package unnamed;

import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.syronix.metatrader5.ui.accounts.fragments.PersonalDataFragment;

/**
 * Takes a value of the personal data page into the registration: kinds 0, 2, 3, 4 and 5 the text
 * of the email, first, last and middle name and phone fields; kind 1 the language picked in the
 * language list, handed back through the page's saved state. The view model keeps the first name
 * in login, the last name in password and the middle name in firstName (its validators: the first
 * two are required names, the third an optional one).
 */
public final class PersonalDataCallback implements Function1 {
    public final PersonalDataFragment fragment;
    public final byte kind;

    public PersonalDataCallback(PersonalDataFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        RegistrationViewModel viewModel = fragment.getViewModel();
        // Any kind not listed, 5 included, sets the phone. The value must be a String for 0, 2, 3,
        // 4 and the default, and a Locale for 1, or the cast throws ClassCastException. A null
        // value passes every cast and is set as it is.
        switch (kind) {
            case 0:
                viewModel.email.setValue((String) value);
                break;
            case 1:
                viewModel.locale.setValue((Locale) value);
                break;
            case 2:
                viewModel.login.setValue((String) value);
                break;
            case 3:
                viewModel.password.setValue((String) value);
                break;
            case 4:
                viewModel.firstName.setValue((String) value);
                break;
            default:
                viewModel.phone.setValue((String) value);
                break;
        }
        return Unit.INSTANCE;
    }
}
