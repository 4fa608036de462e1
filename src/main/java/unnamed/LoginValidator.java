/*
 * Runs the checks in a fixed order and returns a result that holds the first error, or none.
 */
package unnamed;

import java.util.regex.Pattern;

/**
 * Checks a community login: 3 to 32 characters, a Latin letter first, then Latin letters,
 * digits, '_' or '-'.
 */
public final class LoginValidator {
    public static final int MIN_LENGTH = 3;
    public static final int MAX_LENGTH = 32;
    /**
     * matches() needs the whole string to fit, so "ab c" fails on the space. Length is checked
     * apart from the pattern, so the pattern sets no bound.
     */
    private static final Pattern PATTERN = Pattern.compile("[A-Za-z][A-Za-z0-9_-]*");

    public enum LoginError { ERR_EMPTY, ERR_LENGTH_MIN, ERR_LENGTH_MAX, ERR_NOT_MATCH_PATTERN }

    /** The outcome: valid, or the first rule the login breaks. */
    public static final class LoginValidationResult {
        public final boolean valid;
        public final LoginError error;

        LoginValidationResult(LoginError error) {
            // valid is derived from error, so the two cannot disagree.
            this.valid = error == null;
            this.error = error;
        }
    }

    public LoginValidationResult validate(String login) {
        if (login == null || login.isEmpty()) {
            return new LoginValidationResult(LoginError.ERR_EMPTY);
        }
        // "ab" stops here with ERR_LENGTH_MIN, before the pattern runs. "1abc" passes both length
        // checks and fails the pattern on its leading digit.
        if (login.length() < MIN_LENGTH) {
            return new LoginValidationResult(LoginError.ERR_LENGTH_MIN);
        }
        if (login.length() > MAX_LENGTH) {
            return new LoginValidationResult(LoginError.ERR_LENGTH_MAX);
        }
        if (!PATTERN.matcher(login).matches()) {
            return new LoginValidationResult(LoginError.ERR_NOT_MATCH_PATTERN);
        }
        return new LoginValidationResult(null);
    }
}
