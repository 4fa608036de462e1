package unnamed;

/**
 * Outcome of a clock synchronization against the NTP servers: NtpSuccess or NtpError.
 */
public abstract class NtpResult {
}
