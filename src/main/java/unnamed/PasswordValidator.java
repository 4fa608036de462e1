/*
 * validate applies the empty rule before the length rule, so a null password reports ERR_EMPTY.
 * The result's valid flag is true exactly when no error is set.
 */
package unnamed;

/**
 * Checks a password before it is sent: it must not be empty nor longer than MAX_LENGTH.
 */
public final class PasswordValidator {
    public static final int MAX_LENGTH = 128;

    public enum PasswordError { ERR_EMPTY, ERR_LENGTH_MAX }

    /** The outcome: valid, or the rule the password breaks. */
    public static final class PasswordValidationResult {
        public final boolean valid;
        public final PasswordError error;

        PasswordValidationResult(PasswordError error) {
            this.valid = error == null;
            this.error = error;
        }
    }

    public PasswordValidationResult validate(String password) {
        if (password == null || password.isEmpty()) {
            return new PasswordValidationResult(PasswordError.ERR_EMPTY);
        }
        // The length counts UTF-16 chars, so 128 characters pass and 129 fail; a character outside
        // the BMP counts as two.
        if (password.length() > MAX_LENGTH) {
            return new PasswordValidationResult(PasswordError.ERR_LENGTH_MAX);
        }
        return new PasswordValidationResult(null);
    }
}
