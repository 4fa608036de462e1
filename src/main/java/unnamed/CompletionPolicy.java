/*
 * Immutable options made of a delay, a retry flag and a complete-without-failure flag, with shared
 * presets for immediate, delayed and complete-without-failure handling.
 */
package unnamed;

public final class CompletionPolicy {
    public static final CompletionPolicy COMPLETE_WITHOUT_FAILURE;
    public static final CompletionPolicy DELAYED;
    public static final CompletionPolicy IMMEDIATE;
    public final short delay;
    public final boolean completeWithoutFailure;
    public final boolean shouldRetry;

    static {
        CompletionPolicy completionPolicy = new CompletionPolicy(0L, false, false);
        IMMEDIATE = completionPolicy;
        DELAYED = new CompletionPolicy(500L, true, false);
        new CompletionPolicy(100L, true, false);
        COMPLETE_WITHOUT_FAILURE = new CompletionPolicy(0L, false, true);
    }

    public CompletionPolicy(long delay, boolean shouldRetry, boolean completeWithoutFailure) {
        this.shouldRetry = shouldRetry;
        // The delay is narrowed to short, so only values up to 32767 keep their meaning; 500 stays
        // 500, but 40000 would wrap to -25536.
        this.delay = (short) (int) delay;
        if (completeWithoutFailure) {
            // Passing !shouldRetry makes this requirement fail only when both flags are true; the
            // COMPLETE_WITHOUT_FAILURE preset therefore keeps shouldRetry false.
            CoroutineBuilders.requireMessage("shouldRetry must be false when completeWithoutFailure is set to true", !shouldRetry);
        }
        this.completeWithoutFailure = completeWithoutFailure;
    }
}
