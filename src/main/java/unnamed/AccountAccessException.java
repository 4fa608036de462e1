package unnamed;

/** The server refused access to the account (HTTP 403), as against other request failures. */
public final class AccountAccessException extends Exception {
    public AccountAccessException() {
        super("HTTP code: 403");
    }
}
