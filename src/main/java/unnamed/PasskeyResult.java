package unnamed;

/**
 * The outcome of a passkey operation handed back to the passkeys screen.
 */
public interface PasskeyResult {
}
