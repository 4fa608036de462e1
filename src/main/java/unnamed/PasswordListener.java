/*
 * A single-method callback; PasswordConfirmListener is its implementation here.
 */
package unnamed;

/**
 * Receives the password typed into a password dialog when it is confirmed.
 */
public interface PasswordListener {
    void onPasswordEntered(String password);
}
