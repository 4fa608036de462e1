/*
 * validate trims the address and runs its checks in order, returning the first one that fails. An
 * empty string therefore gives ERR_EMPTY and never ERR_LENGTH_MIN. getDomain lower-cases the
 * domain, so a black-list entry matches only if it is stored in lower case.
 */
package unnamed;

import android.content.Context;
import android.util.Patterns;

import java.util.Locale;
import java.util.Set;

/**
 * Checks an e-mail address for registration: present, at least MIN_LENGTH characters, an address
 * pattern, and not at a disposable-mail domain of the app's black list.
 */
public final class EmailValidator {
    public static final int MIN_LENGTH = 6;

    public enum EmailValidationResult { VALID, ERR_EMPTY, ERR_LENGTH_MIN, ERR_NOT_MATCH_PATTERN, ERR_FAKE_EMAIL }

    private final Set blackList;

    public EmailValidator(Context context) {
        // The black list is whatever set MultiTypeHolder yields. If that value is null, the domain
        // check in validate is skipped.
        this.blackList = (Set) new MultiTypeHolder(context, new Clock((byte) 0)).value;
    }

    public EmailValidationResult validate(String email) {
        if (email == null || email.trim().isEmpty()) {
            return EmailValidationResult.ERR_EMPTY;
        }
        String address = email.trim();
        if (address.length() < MIN_LENGTH) {
            return EmailValidationResult.ERR_LENGTH_MIN;
        }
        // matches() requires the whole address to fit Android's EMAIL_ADDRESS pattern, not just
        // part of it.
        if (!Patterns.EMAIL_ADDRESS.matcher(address).matches()) {
            return EmailValidationResult.ERR_NOT_MATCH_PATTERN;
        }
        if (this.blackList != null && this.blackList.contains(getDomain(address))) {
            return EmailValidationResult.ERR_FAKE_EMAIL;
        }
        return EmailValidationResult.VALID;
    }

    /** The part after '@', lower case; empty when there is none. */
    public String getDomain(String email) {
        if (email == null) {
            return "";
        }
        int at = email.lastIndexOf('@');
        return at < 0 ? "" : email.substring(at + 1).trim().toLowerCase(Locale.ROOT);
    }
}
