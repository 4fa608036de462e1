/*
 * A holder of static factories that cannot be instantiated; a failure is an empty StatusMessage
 * rather than null.
 */
package unnamed;

/**
 * Results of chat requests that report through a StatusMessage.
 */
public final class ChatResult {
    private ChatResult() {
    }

    /**
     * A request that could not be made or did not succeed.
     */
    public static StatusMessage failure() {
        return StatusMessage.empty();
    }
}
