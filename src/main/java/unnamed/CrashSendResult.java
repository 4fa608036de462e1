/*
 * Lists the three outcomes that sending a crash dump can report.
 */
package unnamed;

/**
 * Outcome of sending a crash dump: SUCCESS once it is sent or no longer wanted, RETRY after a
 * transient failure, FAILURE when it is not to be tried again.
 */
public enum CrashSendResult {
    SUCCESS,
    FAILURE,
    RETRY
}
