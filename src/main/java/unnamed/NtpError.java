/*
 * Result variant carrying a failure message; toString prints it as NtpError(message=...).
 */
package unnamed;

/**
 * A failed synchronization: every server was tried and none answered.
 */
public final class NtpError extends NtpResult {
    public final String message;

    public NtpError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "NtpError(message=" + this.message + ")";
    }
}
